/*
 * Two hooks bracket the block-breaking method. The HEAD hook stores the state and hardness at the
 * position. The RETURN hook compares the stored state with the world afterwards to decide whether
 * to add MINE exhaustion. The two unique fields are the only state the hooks share, and each call
 * overwrites them.
 */
package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerAction;
import dreg.modebase.features.hunger.HungerConfig;
import dreg.modebase.features.hunger.HungerFeature;
import dreg.modebase.features.hunger.HungerManager;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Captures the block state and hardness before the block is broken, then
 * charges mining exhaustion scaled by that hardness. Creative mode, blocks that
 * were not actually removed and unbreakable blocks are excluded.
 */
@Mixin(class_3225.class)
public abstract class ServerMiningHungerMixin {
    @Shadow @Final protected class_3222 field_14008;

    /**
     * Stays null until the first call, which is why the RETURN hook checks for null.
     */
    @Unique private class_2680 dreg$minedBlockState;
    @Unique private float dreg$minedBlockHardness;

    @Inject(method = "method_14266", at = @At("HEAD"))
    private void dreg$captureBlock(class_2338 pos, CallbackInfoReturnable<Boolean> callbackInfo) {
        this.dreg$minedBlockState = this.field_14008.method_51469().method_8320(pos);
        // Hardness must be read here, because after removal the state at pos is a different block.
        this.dreg$minedBlockHardness = this.dreg$minedBlockState.method_26214(this.field_14008.method_51469(), pos);
    }

    @Inject(method = "method_14266", at = @At("RETURN"))
    private void dreg$chargeMining(class_2338 pos, CallbackInfoReturnable<Boolean> callbackInfo) {
        // Charging is skipped when the method returned false, or when a block of the same kind is
        // still at pos. It is also skipped when the hardness is negative or non-finite, so a
        // hardness of -1.0F never charges anything.
        if (!callbackInfo.getReturnValue()
                || this.dreg$minedBlockState == null
                || !HungerFeature.canUseHunger(this.field_14008)
                || this.field_14008.method_7337()
                || this.field_14008.method_51469().method_8320(pos).method_27852(this.dreg$minedBlockState.method_26204())
                || !Float.isFinite(this.dreg$minedBlockHardness)
                || this.dreg$minedBlockHardness < 0.0F) {
            return;
        }

        // HungerConfig maps the captured hardness to a multiplier, which is passed as a third
        // argument alongside the MINE action.
        float multiplier = HungerConfig.getMiningHardnessMultiplier(this.dreg$minedBlockHardness);
        HungerManager.addExhaustion(this.field_14008, HungerAction.MINE, multiplier);
    }
}
