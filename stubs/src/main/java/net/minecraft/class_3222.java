// Stand-in for Minecraft's ServerPlayerEntity: the player on the server, who moves and breaks blocks.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	public final class_3225 interactionManager = new class_3225(this);

	public class_3222(MinecraftServer server) {
		super(server.getWorld());
	}

	public class_3218 method_51469() {
		return (class_3218) this.method_37908();
	}

	/** Moves the player by the offset and counts the motion. */
	public void move(double deltaX, double deltaY, double deltaZ) {
		this.setPosition(this.method_23317() + deltaX, this.method_23318() + deltaY, this.method_23321() + deltaZ);
		this.method_54720(deltaX, deltaY, deltaZ);
	}

	/** Vanilla's movement exhaustion: 0.01 a block swimming, 0.1 a horizontal block sprinting. */
	public void method_54720(double deltaX, double deltaY, double deltaZ) {
		if (this.method_5681()) {
			this.method_7322(0.01F * (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ));
		} else if (this.method_5624()) {
			this.method_7322(0.1F * (float) Math.sqrt(deltaX * deltaX + deltaZ * deltaZ));
		}
	}
}
