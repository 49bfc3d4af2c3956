/*
 * Intercepts the food-adding call inside method_18866. The player, the hunger state the call was
 * made on and the food component are handed over to HungerManager instead.
 */
package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerManager;

import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_4174;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects vanilla's internal food addition to HungerManager.applyFood, which
 * applies food efficiency to both hunger and saturation.
 */
@Mixin(class_1657.class)
public abstract class PlayerFoodHungerMixin {
    @Redirect(
            method = "method_18866",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1702;method_7579(Lnet/minecraft/class_4174;)V"
            )
    )
    private void dreg$applyFoodEfficiency(class_1702 vanillaHungerManager, class_4174 foodComponent) {
        // The original method_7579 call is not made, so any change to the hunger state happens
        // only inside applyFood.
        HungerManager.applyFood((class_1657) (Object) this, vanillaHungerManager, foodComponent);
    }
}
