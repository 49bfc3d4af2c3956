// Stand-in for Minecraft's LivingEntity: health, effects, the movement speed attribute and the
// gliding and climbing flags. The start uses it as the mob that the player attacks.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1309 extends class_1297 {
	private float health = 20.0F;
	private final class_1324 movementSpeed = new class_1324(0.1D);
	public final Set<class_2960> effects = new HashSet<>();
	public boolean fallFlying;
	public boolean climbing;

	public class_1309(class_1937 world) {
		super(world);
	}

	public class_1324 method_5996(class_2960 attribute) {
		return attribute.equals(class_5134.field_23719) ? this.movementSpeed : null;
	}

	public boolean method_6059(class_2960 effect) {
		return this.effects.contains(effect);
	}

	public boolean method_6128() {
		return this.fallFlying;
	}

	public boolean method_6101() {
		return this.climbing;
	}

	public float getHealth() {
		return this.health;
	}

	public void setHealth(float health) {
		this.health = class_3532.method_15363(health, 0.0F, this.getMaxHealth());
	}

	public float getMaxHealth() {
		// Fixed here, whereas Minecraft reads this from the max health attribute.
		return 20.0F;
	}

	public void heal(float amount) {
		// Also raises health from 0, whereas Minecraft heals only a living entity.
		this.health = Math.min(this.health + amount, this.getMaxHealth());
	}

	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (!this.method_5805()) {
			return false;
		}
		this.health = Math.max(this.health - amount, 0.0F);
		return true;
	}

	@Override
	public boolean method_5805() {
		return this.health > 0.0F;
	}
}
