// Stand-in for Minecraft's InGameHud: draws the vanilla food bar, ten icons of 2 food each.
package net.minecraft;

public class class_329 {
	public void method_58477(class_332 context, class_1657 player, int top, int right) {
		int foodLevel = player.method_7344().method_7586();
		for (int slot = 0; slot < 10; slot++) {
			int x = right - slot * 8 - 9;
			context.method_52706(class_2960.method_60656("hud/food_empty"), x, top, 9, 9);
			if (foodLevel > slot * 2) {
				context.method_52706(class_2960.method_60656(foodLevel > slot * 2 + 1 ? "hud/food_full" : "hud/food_half"), x, top, 9, 9);
			}
		}
	}
}
