// Stand-in for Minecraft's ServerPlayerInteractionManager: breaks blocks for its player.
package net.minecraft;

public class class_3225 {
	protected final class_3222 field_14008;

	public class_3225(class_3222 player) {
		this.field_14008 = player;
	}

	/** Removes the block at pos; air, and an unbreakable block outside creative, stay. */
	public boolean method_14266(class_2338 pos) {
		class_3218 world = this.field_14008.method_51469();
		class_2680 state = world.method_8320(pos);
		if (state.method_27852(class_2248.AIR) || state.method_26214(world, pos) < 0.0F && !this.field_14008.method_7337()) {
			return false;
		}
		world.setBlockState(pos, class_2248.AIR.getDefaultState());
		return true;
	}
}
