// Stand-in for Minecraft's PlayerEntity: hunger manager, abilities, game mode, messages, and the
// jump, attack, block breaking speed and eating that the mod's mixins hook into.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
	private final class_1702 hungerManager = new class_1702();
	private final class_1656 abilities = new class_1656();
	public boolean creative;
	public boolean spectator;

	protected class_1657(class_1937 world) {
		super(world);
	}

	public class_1702 method_7344() {
		return this.hungerManager;
	}

	public class_1656 method_31549() {
		return this.abilities;
	}

	public boolean method_7337() {
		return this.creative;
	}

	public boolean method_7325() {
		return this.spectator;
	}

	/** Sends a message to the player: to the chat, or to the action bar when overlay is set. */
	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
	}

	/** Jumping adds exhaustion, more when sprinting. */
	public void method_6043() {
		if (this.method_5624()) {
			this.method_7322(0.2F);
		} else {
			this.method_7322(0.05F);
		}
	}

	/** An attackable target takes the bare hand's damage. */
	public void method_7324(class_1297 target) {
		if (target.method_5732()) {
			target.method_5643(new class_1282("player"), 1.0F);
		}
	}

	/** The bare hand's breaking speed, a fifth of it under water. */
	public float method_7351(class_2680 block) {
		return this.method_5777(class_3486.field_15517) ? 0.2F : 1.0F;
	}

	/** Eating a food adds it to the hunger manager. */
	public void method_18866(class_4174 food) {
		this.hungerManager.method_7579(food);
	}

	public void method_7322(float exhaustion) {
		if (!this.creative && !this.method_37908().method_8608()) {
			this.hungerManager.method_7583(exhaustion);
		}
	}

	/** Food can heal a living player who is hurt. */
	public boolean method_7317() {
		return this.getHealth() > 0.0F && this.getHealth() < this.getMaxHealth();
	}
}
