/*
 * Draws ten food icons from right to left using the food level and the hunger-per-icon value from
 * HungerFeature. Because of this scaling, a larger configured maximum still fits the usual ten
 * icons. When the player has the status effect checked in render, the icons switch to the
 * alternate hunger textures.
 */
package dreg.modebase.features.hunger;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class HungerHudRenderer {
    private static final int ICON_COUNT = 10;

    private static final class_2960 FOOD_EMPTY_TEXTURE = class_2960.method_60656("hud/food_empty");
    private static final class_2960 FOOD_HALF_TEXTURE = class_2960.method_60656("hud/food_half");
    private static final class_2960 FOOD_FULL_TEXTURE = class_2960.method_60656("hud/food_full");
    private static final class_2960 FOOD_EMPTY_HUNGER_TEXTURE = class_2960.method_60656("hud/food_empty_hunger");
    private static final class_2960 FOOD_HALF_HUNGER_TEXTURE = class_2960.method_60656("hud/food_half_hunger");
    private static final class_2960 FOOD_FULL_HUNGER_TEXTURE = class_2960.method_60656("hud/food_full_hunger");

    private HungerHudRenderer() {
    }

    public static void render(class_332 context, class_1657 player, int top, int right) {
        class_1702 hungerManager = player.method_7344();
        int foodLevel = hungerManager.method_7586();
        int hungerPerIcon = HungerFeature.getHungerPerIcon();
        class_2960 emptyTexture = FOOD_EMPTY_TEXTURE;
        class_2960 halfTexture = FOOD_HALF_TEXTURE;
        class_2960 fullTexture = FOOD_FULL_TEXTURE;

        // All three textures are swapped together, so empty, half and full icons always match.
        if (player.method_6059(class_1294.field_5903)) {
            emptyTexture = FOOD_EMPTY_HUNGER_TEXTURE;
            halfTexture = FOOD_HALF_HUNGER_TEXTURE;
            fullTexture = FOOD_FULL_HUNGER_TEXTURE;
        }

        RenderSystem.enableBlend();

        // Icons step 8 pixels left from the right edge and are 9 pixels wide, so neighbours
        // overlap by one pixel.
        for (int slot = 0; slot < ICON_COUNT; slot++) {
            int x = right - slot * 8 - 9;
            // The empty icon is always drawn as a background, and a full or half icon is layered
            // over it.
            context.method_52706(emptyTexture, x, top, 9, 9);

            // With 4 per icon, slot 2 is full at food 12 and half at food 10. With 3 per icon, the
            // half threshold uses integer division, so slot 2 is half at 7.
            int fullThreshold = (slot + 1) * hungerPerIcon;
            int halfThreshold = slot * hungerPerIcon + hungerPerIcon / 2;

            if (foodLevel >= fullThreshold) {
                context.method_52706(fullTexture, x, top, 9, 9);
            } else if (foodLevel >= halfThreshold) {
                context.method_52706(halfTexture, x, top, 9, 9);
            }
        }

        RenderSystem.disableBlend();
    }
}
