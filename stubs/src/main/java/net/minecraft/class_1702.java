// Stand-in for Minecraft's HungerManager: food, saturation and exhaustion, and what they do each tick.
package net.minecraft;

public class class_1702 {
	private int field_7756 = 20;
	private float field_7753 = 5.0F;
	private float exhaustion;
	private int tickTimer;

	public void method_7579(class_4174 food) {
		this.method_59684(food.comp_2491(), food.comp_2492());
	}

	/** Adds food up to 20, and saturation up to the new food level. */
	public void method_59684(int nutrition, float saturation) {
		this.field_7756 = class_3532.method_15340(nutrition + this.field_7756, 0, 20);
		this.field_7753 = class_3532.method_15363(saturation + this.field_7753, 0.0F, this.field_7756);
	}

	/**
	 * Every 4 exhaustion takes 1 saturation, or 1 food once saturation is gone. At 18 food a hurt
	 * player heals 1 every 80 ticks; at 0 food starvation deals 1 every 80 ticks while health is
	 * above 10 (easy), above 1 (normal), or always (hard).
	 */
	public void method_7588(class_1657 player) {
		class_1937.Difficulty difficulty = player.method_37908().difficulty;
		if (this.exhaustion > 4.0F) {
			this.exhaustion -= 4.0F;
			if (this.field_7753 > 0.0F) {
				this.field_7753 = Math.max(this.field_7753 - 1.0F, 0.0F);
			} else if (difficulty != class_1937.Difficulty.PEACEFUL) {
				this.field_7756 = Math.max(this.field_7756 - 1, 0);
			}
		}

		if (this.field_7756 >= 18 && player.method_7317()) {
			if (++this.tickTimer >= 80) {
				player.heal(1.0F);
				this.method_7583(6.0F);
				this.tickTimer = 0;
			}
		} else if (this.field_7756 <= 0) {
			if (++this.tickTimer >= 80) {
				if (player.getHealth() > 10.0F || difficulty == class_1937.Difficulty.HARD
						|| player.getHealth() > 1.0F && difficulty == class_1937.Difficulty.NORMAL) {
					player.method_5643(new class_1282("starve"), 1.0F);
				}
				this.tickTimer = 0;
			}
		} else {
			this.tickTimer = 0;
		}
	}

	public boolean method_7587() {
		return this.field_7756 < 20;
	}

	public void method_7583(float exhaustion) {
		this.exhaustion = Math.min(this.exhaustion + exhaustion, 40.0F);
	}

	public int method_7586() {
		return this.field_7756;
	}

	public void method_7580(int foodLevel) {
		this.field_7756 = class_3532.method_15340(foodLevel, 0, 20);
	}

	public float method_7589() {
		return this.field_7753;
	}

	public void method_7581(float saturationLevel) {
		this.field_7753 = class_3532.method_15363(saturationLevel, 0.0F, 20.0F);
	}

	public float getExhaustion() {
		return this.exhaustion;
	}
}
