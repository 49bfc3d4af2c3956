// Stand-in for Minecraft's ClientPlayerEntity: the player as the client sees it.
package net.minecraft;

public class class_746 extends class_1657 {
	public class_746(class_1937 world) {
		super(world);
	}

	/** Vanilla lets the client sprint when riding, when able to fly, or with more than 6 food. */
	public boolean method_46743() {
		return this.method_5765() || this.method_7344().method_7586() > 6 || this.method_31549().field_7478;
	}
}
