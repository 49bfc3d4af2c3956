/*
 * Exposes the hunger calculations shared by the feature, the HUD and other callers. It reads
 * thresholds and costs from HungerConfig and the food level from the player's vanilla hunger
 * manager. Exhaustion and eating both change that manager directly, scaled by action cost or by
 * food efficiency.
 */
package dreg.modebase.features.hunger;

import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_4174;

public final class HungerManager {
    private HungerManager() {}

    public static void addExhaustion(class_1657 player, HungerAction action) {
        applyExhaustion(player, action, HungerConfig.getCost(action));
    }

    /**
     * The multiplier scales the configured action cost. Movement passes its distance here, so 2
     * blocks of walking cost twice the walk cost.
     */
    public static void addExhaustion(class_1657 player, HungerAction action, float multiplier) {
        applyExhaustion(player, action, HungerConfig.getCost(action) * multiplier);
    }

    public static float getHungerPercent(class_1657 player) {
        // The level is divided by the configured maximum and clamped to 0 to 1, so a level above
        // the maximum still reads as 1.
        float hunger = (float) player.method_7344().method_7586() / HungerConfig.getMaxHunger();
        return class_3532.method_15363(hunger, 0.0F, 1.0F);
    }

    public static boolean canSprint(class_1657 player) {
        // Sprinting needs a level strictly above the threshold, while regeneration below accepts a
        // level equal to it.
        return player.method_5765() || player.method_31549().field_7478 || player.method_7344().method_7586() > HungerFeature.getSprintThreshold();
    }

    public static boolean canRegenerate(class_1657 player) {
        return player.method_7344().method_7586() >= HungerFeature.getRegenerationThreshold();
    }

    public static HungerState getHungerState(class_1657 player) {
        return HungerState.fromPercent(getHungerPercent(player));
    }

    public static float getMiningSpeedMultiplier(class_1657 player) {
        return switch (getHungerState(player)) {
            case CRITICAL -> 1.0F - HungerConfig.getCriticalMiningPenalty();
            case STARVING -> 1.0F - HungerConfig.getStarvingMiningPenalty();
            default -> 1.0F;
        };
    }

    public static float getAttackDamageMultiplier(class_1657 player) {
        return getHungerState(player) == HungerState.CRITICAL ? 1.0F - HungerConfig.getCriticalAttackPenalty() : 1.0F;
    }

    public static float getFoodEfficiency(class_1657 player) {
        return HungerConfig.getFoodEfficiency(getHungerPercent(player));
    }

    /**
     * Scales nutrition and saturation by the efficiency for the current hunger percent. For
     * example, 0.5 efficiency turns 6 nutrition into 3. The food level is capped at the configured
     * maximum, and saturation is capped at the new food level.
     */
    public static void applyFood(class_1657 player, class_1702 vanillaHungerManager, class_4174 foodComponent) {
        // The update is skipped when the world's method_8608 flag is set, matching the check in
        // applyExhaustion.
        if (player.method_37908().method_8608()) {
            return;
        }

        float efficiency = getFoodEfficiency(player);
        int nutrition = Math.max(0, Math.round(foodComponent.comp_2491() * efficiency));
        float saturation = Math.max(0.0F, foodComponent.comp_2492() * efficiency);
        int foodLevel = Math.min(vanillaHungerManager.method_7586() + nutrition, HungerConfig.getMaxHunger());
        float saturationLevel = Math.min(vanillaHungerManager.method_7589() + saturation, foodLevel);

        vanillaHungerManager.method_7580(foodLevel);
        vanillaHungerManager.method_7581(saturationLevel);

        // The efficiency notice is shown only when food is reduced. It goes to the overlay, for
        // example "Food Efficiency: 50%".
        if (efficiency < 1.0F) {
            player.method_7353(class_2561.method_43470("Food Efficiency: " + Math.round(efficiency * 100.0F) + "%"), true);
        }
    }

    private static void applyExhaustion(class_1657 player, HungerAction action, float amount) {
        // Costs that are NaN, infinite, zero or negative are ignored.
        if (Float.isFinite(amount) && amount > 0.0F && !player.method_37908().method_8608()) {
            player.method_7344().method_7583(amount);
        }
    }
}
