// Stand-in for Minecraft's Entity: position, identity and the movement flags the mod reads.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final UUID uuid = UUID.randomUUID();
	private final class_1937 world;
	private double x;
	private double y = 64.0D;
	private double z;
	public boolean sprinting;
	public boolean swimming;
	public boolean submergedInWater;
	public boolean riding;

	public class_1297(class_1937 world) {
		this.world = world;
	}

	public class_1937 method_37908() {
		return this.world;
	}

	public double method_23317() {
		return this.x;
	}

	public double method_23318() {
		return this.y;
	}

	public double method_23321() {
		return this.z;
	}

	public void setPosition(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public UUID method_5667() {
		return this.uuid;
	}

	public boolean method_5765() {
		return this.riding;
	}

	public boolean method_5624() {
		return this.sprinting;
	}

	public boolean method_5681() {
		return this.swimming;
	}

	public boolean method_5777(class_2960 fluidTag) {
		return this.submergedInWater && fluidTag.equals(class_3486.field_15517);
	}

	/** Whether an attack can hit this entity. */
	public boolean method_5732() {
		return true;
	}

	/** Deals damage; a plain entity has no health and takes none. */
	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	public boolean method_5805() {
		return true;
	}
}
