// Stand-in for Minecraft's ServerWorld: the server's world, holding block states by position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3218 extends class_1937 {
	private final Map<class_2338, class_2680> blocks = new HashMap<>();

	public class_3218(class_5321<class_1937> key) {
		super(key, false);
	}

	public class_2680 method_8320(class_2338 pos) {
		return this.blocks.getOrDefault(pos, class_2248.AIR.getDefaultState());
	}

	public void setBlockState(class_2338 pos, class_2680 state) {
		this.blocks.put(pos, state);
	}
}
