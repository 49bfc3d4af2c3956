/*
 * Ties melee attacks to hunger. On entry to the attack method, ATTACK exhaustion is charged when
 * the feature applies to the player and the target passes method_5732. The damage argument of the
 * target's method_5643 call is then scaled by HungerManager's attack multiplier.
 */
package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerAction;
import dreg.modebase.features.hunger.HungerFeature;
import dreg.modebase.features.hunger.HungerManager;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerAttackHungerMixin {
    /**
     * Runs at HEAD, so the exhaustion is charged before the rest of the attack method runs,
     * whatever it later does.
     */
    @Inject(method = "method_7324", at = @At("HEAD"))
    private void dreg$chargeAttack(class_1297 target, CallbackInfo callbackInfo) {
        class_1657 player = (class_1657) (Object) this;

        if (HungerFeature.canUseHunger(player) && target.method_5732()) {
            HungerManager.addExhaustion(player, HungerAction.ATTACK);
        }
    }

    @ModifyArg(
            method = "method_7324",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1297;method_5643(Lnet/minecraft/class_1282;F)Z"
            ),
            index = 1
    )
    private float dreg$applyAttackPenalty(float damage) {
        class_1657 player = (class_1657) (Object) this;

        // On the client world the damage passes through unscaled. Elsewhere it is multiplied, so
        // 6.0 damage with a multiplier of 0.5 becomes 3.0.
        return player.method_37908().method_8608()
                ? damage
                : damage * HungerManager.getAttackDamageMultiplier(player);
    }
}
