/*
 * Multiplies the block-breaking speed result by HungerManager's mining multiplier once the
 * original method has computed it.
 */
package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerManager;

import net.minecraft.class_1657;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the starvation mining penalty to the player's block breaking speed
 * on the server side.
 */
@Mixin(class_1657.class)
public abstract class PlayerMiningSpeedHungerMixin {
    @Inject(method = "method_7351", at = @At("RETURN"), cancellable = true)
    private void dreg$applyHungerPenalty(class_2680 state, CallbackInfoReturnable<Float> callbackInfo) {
        class_1657 player = (class_1657) (Object) this;

        // Hooking at RETURN scales the final computed speed. On the client world it is returned
        // unchanged, and elsewhere 8.0 with a multiplier of 0.25 gives 2.0.
        if (!player.method_37908().method_8608()) {
            callbackInfo.setReturnValue(callbackInfo.getReturnValue() * HungerManager.getMiningSpeedMultiplier(player));
        }
    }
}
