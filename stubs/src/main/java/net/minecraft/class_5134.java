// Stand-in for Minecraft's EntityAttributes: attributes are named by id here.
package net.minecraft;

public final class class_5134 {
	public static final class_2960 field_23719 = class_2960.method_60656("movement_speed");

	private class_5134() {
	}
}
