package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerManager;

import net.minecraft.class_1657;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_746.class)
public abstract class ClientPlayerHungerMixin {
    /**
     * Client-side sprint input is predicted immediately, so the client uses the
     * same hunger check as gameplay to decide whether sprinting is allowed.
     */
    @Inject(method = "method_46743", at = @At("HEAD"), cancellable = true)
    private void dreg$checkHungerForSprint(CallbackInfoReturnable<Boolean> callbackInfo) {
        callbackInfo.setReturnValue(HungerManager.canSprint((class_1657) (Object) this));
    }
}
