/*
 * Ranks hunger into five states by comparing a 0-to-1 hunger percent against configured percentage
 * thresholds.
 */
package dreg.modebase.features.hunger;

public enum HungerState {
    HEALTHY,
    NORMAL,
    HUNGRY,
    STARVING,
    CRITICAL;

    /**
     * Thresholds are checked from the top down. HEALTHY includes its bound, while the lower states
     * need a value strictly above theirs, so a value exactly at the critical bound is CRITICAL.
     */
    public static HungerState fromPercent(float hungerPercent) {
        if (hungerPercent >= HungerConfig.getHealthyThresholdPercent() / 100.0F) {
            return HEALTHY;
        }

        if (hungerPercent > HungerConfig.getHungryThresholdPercent() / 100.0F) {
            return NORMAL;
        }

        if (hungerPercent > HungerConfig.getStarvingThresholdPercent() / 100.0F) {
            return HUNGRY;
        }

        if (hungerPercent > HungerConfig.getCriticalThresholdPercent() / 100.0F) {
            return STARVING;
        }

        return CRITICAL;
    }
}
