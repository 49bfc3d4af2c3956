// Stand-in for Minecraft's Block: a block type with a hardness (negative: unbreakable).
package net.minecraft;

public class class_2248 {
	public static final class_2248 AIR = new class_2248(0.0F);

	private final float hardness;
	private final class_2680 defaultState = new class_2680(this);

	public class_2248(float hardness) {
		this.hardness = hardness;
	}

	public float getHardness() {
		return this.hardness;
	}

	public class_2680 getDefaultState() {
		return this.defaultState;
	}
}
