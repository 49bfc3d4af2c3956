// Stand-in for Minecraft's ClickableWidget: a box on a screen with a message, that may be visible
// and active.
package net.minecraft;

public abstract class class_339 {
	private int x;
	private int y;
	private final int width;
	private final int height;
	private class_2561 message;
	public boolean field_22764 = true;
	public boolean field_22763 = true;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int method_46427() {
		return this.y;
	}

	public void method_48229(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
	}

	/** What the widget shows, drawn as its label. */
	protected String getLabel() {
		return this.message.getString();
	}

	public void render(class_332 context) {
		context.drawn.add(this.getClass().getSimpleName() + " [" + this.getLabel() + "] " + this.x + "," + this.y
			+ " " + this.width + "x" + this.height + (this.field_22763 ? "" : " inactive"));
	}

	public void onClick() {
	}

	public boolean charTyped(char character) {
		return false;
	}
}
