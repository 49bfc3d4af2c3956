// Stand-in for Minecraft's StatusEffects: effects are named by id here.
package net.minecraft;

public final class class_1294 {
	public static final class_2960 field_5903 = class_2960.method_60656("hunger");

	private class_1294() {
	}
}
