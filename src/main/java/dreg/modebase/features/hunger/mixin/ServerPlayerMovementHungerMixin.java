package dreg.modebase.features.hunger.mixin;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Removes vanilla's walking/swimming exhaustion for server players.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerMovementHungerMixin {
    /**
     * Every matching exhaustion call inside method_54720 is dropped, whatever amount vanilla
     * passes.
     */
    @Redirect(
            method = "method_54720",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_3222;method_7322(F)V"
            )
    )
    private void dreg$removeVanillaMovementExhaustion(class_3222 player, float vanillaAmount) {
        // Intentionally empty: the vanilla movement exhaustion is dropped.
    }
}
