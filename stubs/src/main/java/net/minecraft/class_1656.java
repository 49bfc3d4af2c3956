// Stand-in for Minecraft's PlayerAbilities.
package net.minecraft;

public class class_1656 {
	/** Whether the player may fly. */
	public boolean field_7478;
}
