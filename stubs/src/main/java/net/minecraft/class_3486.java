// Stand-in for Minecraft's FluidTags: tags are named by id here.
package net.minecraft;

public final class class_3486 {
	public static final class_2960 field_15517 = class_2960.method_60656("water");

	private class_3486() {
	}
}
