// Stand-in for Minecraft's BlockState: a state of one block.
package net.minecraft;

public final class class_2680 {
	private final class_2248 block;

	class_2680(class_2248 block) {
		this.block = block;
	}

	public class_2248 method_26204() {
		return this.block;
	}

	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	public float method_26214(class_1937 world, class_2338 pos) {
		return this.block.getHardness();
	}
}
