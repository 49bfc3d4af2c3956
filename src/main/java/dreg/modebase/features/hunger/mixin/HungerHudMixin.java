/*
 * Takes over the food bar: on entry to the target HUD method it passes the drawing context, player
 * and top and right positions to HungerHudRenderer.
 */
package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerHudRenderer;

import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class HungerHudMixin {
    @Inject(method = "method_58477", at = @At("HEAD"), cancellable = true)
    private void dreg$renderFood(
            class_332 context,
            class_1657 player,
            int top,
            int right,
            CallbackInfo callbackInfo
    ) {
        HungerHudRenderer.render(context, player, top, right);
        // Cancelling at HEAD skips the original body, so the food bar is drawn only once.
        callbackInfo.cancel();
    }
}
