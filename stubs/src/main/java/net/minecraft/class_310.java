// Stand-in for Minecraft's MinecraftClient: the client player, the text renderer and the current
// screen, in a window of 427 by 240 scaled pixels.
package net.minecraft;

public class class_310 {
	public final class_327 textRenderer = new class_327();
	public class_746 field_1724;
	public class_437 field_1755;

	public void method_1507(class_437 screen) {
		this.field_1755 = screen;
		if (screen != null) {
			screen.init(this, 427, 240);
		}
	}
}
