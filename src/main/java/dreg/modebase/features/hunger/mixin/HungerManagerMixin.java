/*
 * Adapts the hunger state class to a configurable maximum hunger and saturation and to a hunger
 * scale. The shadowed field_7756 holds the food level and field_7753 the saturation level, and
 * both setters now clamp them before storing. The tick method method_7588 is changed so that
 * regeneration also needs HungerManager.canRegenerate, each loss step grows with the scale, and
 * two health-limit literals drop to zero.
 */
package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerConfig;
import dreg.modebase.features.hunger.HungerFeature;
import dreg.modebase.features.hunger.HungerManager;

import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1702.class)
public abstract class HungerManagerMixin {
    @Shadow private int field_7756;
    @Shadow private float field_7753;

    /**
     * Runs after construction, overwriting the food level the constructor assigned so a new state
     * starts at the configured maximum.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void dreg$setDefaultHunger(CallbackInfo callbackInfo) {
        this.field_7756 = HungerConfig.getMaxHunger();
    }

    @ModifyConstant(method = "method_59684", constant = @Constant(intValue = 20))
    private int dreg$changeMaxFoodLevel(int originalMax) {
        return HungerConfig.getMaxHunger();
    }

    @ModifyConstant(method = "method_7587", constant = @Constant(intValue = 20))
    private int dreg$changeFullFoodLevel(int originalMax) {
        return HungerConfig.getMaxHunger();
    }

    @Redirect(method = "method_7588", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1657;method_7317()Z"))
    private boolean dreg$checkRegeneration(class_1657 player) {
        // The hunger check comes first and short-circuits, so method_7317 is called only when
        // canRegenerate is true.
        return HungerManager.canRegenerate(player) && player.method_7317();
    }

    @Redirect(method = "method_7588", at = @At(value = "INVOKE", target = "Ljava/lang/Math;max(FF)F"))
    private float dreg$scaleSaturationLoss(float value, float minimum) {
        // Scale minus one is taken off the first argument before the original floor is applied.
        // With a scale of 3, the value 19 becomes 17, and the result never drops below the minimum
        // argument. A scale of 1 leaves the value unchanged.
        return Math.max(value - (HungerFeature.getHungerScale() - 1), minimum);
    }

    @Redirect(method = "method_7588", at = @At(value = "INVOKE", target = "Ljava/lang/Math;max(II)I"))
    private int dreg$scaleHungerLoss(int value, int minimum) {
        // This is the integer twin of the saturation redirect. For example, a scale of 2 turns the
        // value 5 into 4.
        return Math.max(value - (HungerFeature.getHungerScale() - 1), minimum);
    }

    @ModifyConstant(method = "method_7588", constant = @Constant(floatValue = 10.0F))
    private float dreg$allowStarvationToKillOnEasy(float originalHealthLimit) {
        return 0.0F;
    }

    /**
     * ordinal = 2 selects the third 1.0F literal in the tick method, and the first two are left
     * unchanged.
     */
    @ModifyConstant(method = "method_7588", constant = @Constant(floatValue = 1.0F, ordinal = 2))
    private float dreg$allowStarvationToKillOnNormal(float originalHealthLimit) {
        return 0.0F;
    }

    /**
     * Replaces the setter entirely by clamping the argument to 0 through the configured maximum.
     * With a maximum of 30, -5 stores 0 and 45 stores 30.
     */
    @Inject(method = "method_7580", at = @At("HEAD"), cancellable = true)
    private void dreg$clampFoodLevel(int foodLevel, CallbackInfo callbackInfo) {
        this.field_7756 = class_3532.method_15340(foodLevel, 0, HungerConfig.getMaxHunger());
        callbackInfo.cancel();
    }

    /**
     * Cancelling keeps the original setter from storing an unclamped value afterwards.
     */
    @Inject(method = "method_7581", at = @At("HEAD"), cancellable = true)
    private void dreg$clampSaturationLevel(float saturationLevel, CallbackInfo callbackInfo) {
        this.field_7753 = class_3532.method_15363(saturationLevel, 0.0F, HungerConfig.getMaxSaturation());
        callbackInfo.cancel();
    }
}
