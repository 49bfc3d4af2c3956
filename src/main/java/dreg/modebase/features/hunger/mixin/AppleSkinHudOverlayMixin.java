/*
 * Rewrites numeric literals inside an optional third-party HUD handler so its overlays follow this
 * feature's settings. Each handler swaps one literal in one target method for a value read from
 * HungerConfig or HungerFeature on every call, so a changed setting shows on the next draw. With
 * @Pseudo the target class need not exist, so the mixin can apply only when that mod is present.
 */
package dreg.modebase.features.hunger.mixin;

import dreg.modebase.features.hunger.HungerConfig;
import dreg.modebase.features.hunger.HungerFeature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Keeps the optional AppleSkin HUD overlays aligned with the configured max
 * hunger and saturation, points per icon and regeneration threshold.
 */
@Pseudo
@Mixin(targets = "squeek/appleskin/client/HUDOverlayHandler", remap = false)
public abstract class AppleSkinHudOverlayMixin {
    @ModifyConstant(
            method = "drawSaturationOverlay",
            constant = @Constant(floatValue = 20.0F),
            remap = false
    )
    private float dreg$changeSaturationMax(float originalMax) {
        return HungerConfig.getMaxSaturation();
    }

    @ModifyConstant(
            method = "drawSaturationOverlay",
            constant = @Constant(floatValue = 2.0F),
            remap = false
    )
    private float dreg$changeSaturationPointsPerIcon(float originalPoints) {
        // The same per-icon value also feeds the integer hunger overlay, so it is widened to float
        // here for the saturation overlay.
        return HungerFeature.getHungerPerIcon();
    }

    @ModifyConstant(
            method = "drawHungerOverlay",
            constant = @Constant(intValue = 20),
            remap = false
    )
    private int dreg$changeHungerMax(int originalMax) {
        return HungerConfig.getMaxHunger();
    }

    @ModifyConstant(
            method = "drawHungerOverlay",
            constant = @Constant(intValue = 2),
            remap = false
    )
    private int dreg$changeHungerPointsPerIcon(int originalPoints) {
        return HungerFeature.getHungerPerIcon();
    }

    /**
     * Only the first literal 1 in the method is replaced.
     */
    @ModifyConstant(
            method = "drawHungerOverlay",
            constant = @Constant(intValue = 1, ordinal = 0),
            remap = false
    )
    private int dreg$changeHungerHalfIconThreshold(int originalThreshold) {
        // Integer division rounds down, so 2 per icon gives 1, 3 gives 1, and 1 gives 0.
        return HungerFeature.getHungerPerIcon() / 2;
    }

    /**
     * The literal 18 in the estimated-health check becomes the feature's regeneration threshold.
     */
    @ModifyConstant(
            method = "shouldShowEstimatedHealth",
            constant = @Constant(intValue = 18),
            remap = false
    )
    private int dreg$changeEstimatedHealthThreshold(int originalThreshold) {
        return HungerFeature.getRegenerationThreshold();
    }
}
