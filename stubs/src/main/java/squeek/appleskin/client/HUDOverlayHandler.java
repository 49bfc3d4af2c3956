// Stand-in for AppleSkin's HUDOverlayHandler: previews what a held food restores on the HUD.
package squeek.appleskin.client;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public class HUDOverlayHandler {
	public static final HUDOverlayHandler INSTANCE = new HUDOverlayHandler();

	/** Draws the food icons that eating would fill: food up to 20, 2 points an icon, 1 for half. */
	public void drawHungerOverlay(class_332 context, int hungerRestored, int foodLevel, int right, int top) {
		int newFoodLevel = Math.min(foodLevel + hungerRestored, 20);
		for (int slot = 0; slot < 10; slot++) {
			int points = newFoodLevel - slot * 2;
			String icon = points >= 2 ? "full" : points >= 1 ? "half" : null;
			if (icon != null && slot * 2 + 2 > foodLevel) {
				context.method_52706(class_2960.method_60656("hud/food_" + icon), right - slot * 8 - 9, top, 9, 9);
			}
		}
	}

	/** Draws the saturation that eating would give: up to 20, 2 points an icon. */
	public void drawSaturationOverlay(class_332 context, float saturationGained, float saturationLevel, int right, int top) {
		float newSaturation = Math.min(saturationLevel + saturationGained, 20.0F);
		for (int slot = 0; slot < 10; slot++) {
			float points = newSaturation - slot * 2.0F;
			if (points > 0.0F) {
				String icon = points >= 2.0F ? "saturation_full" : "saturation_partial";
				context.method_52706(class_2960.method_60655("appleskin", icon), right - slot * 8 - 9, top, 9, 9);
			}
		}
	}

	/** The estimated health shows when the food after eating lets a hurt player regenerate (18). */
	public boolean shouldShowEstimatedHealth(class_1657 player, int foodAfterEating) {
		return foodAfterEating >= 18 && player.getHealth() < player.getMaxHealth();
	}
}
