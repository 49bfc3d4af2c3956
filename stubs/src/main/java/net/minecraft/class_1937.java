// Stand-in for Minecraft's World: its key, its side and its difficulty.
package net.minecraft;

public class class_1937 {
	/** Stands in for Minecraft's Difficulty. */
	public enum Difficulty {
		PEACEFUL, EASY, NORMAL, HARD
	}

	private final class_5321<class_1937> key;
	private final boolean client;
	public Difficulty difficulty = Difficulty.NORMAL;

	public class_1937(class_5321<class_1937> key, boolean client) {
		this.key = key;
		this.client = client;
	}

	public boolean method_8608() {
		return this.client;
	}

	public class_5321<class_1937> method_27983() {
		return this.key;
	}
}
