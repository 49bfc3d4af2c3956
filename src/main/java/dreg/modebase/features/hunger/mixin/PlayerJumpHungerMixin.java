/*
 * Swaps the exhaustion call in the jump method for a fixed JUMP action charge handled by
 * HungerManager.
 */
package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerAction;
import dreg.modebase.features.hunger.HungerFeature;
import dreg.modebase.features.hunger.HungerManager;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the ordinary jump cost with the feature's jump exhaustion.
 */
@Mixin(class_1657.class)
public abstract class PlayerJumpHungerMixin {
    @Redirect(
            method = "method_6043",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1657;method_7322(F)V"
            )
    )
    private void dreg$replaceVanillaJumpExhaustion(class_1657 player, float vanillaAmount) {
        // The vanilla amount is discarded in every case. When canUseHunger is false, no exhaustion
        // is added at all.
        if (HungerFeature.canUseHunger(player)) {
            HungerManager.addExhaustion(player, HungerAction.JUMP);
        }
    }
}
