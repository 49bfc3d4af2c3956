// Stand-in for Minecraft's TextFieldWidget: editable text. A click selects the whole text, and
// typing replaces the selection or adds at the end.
package net.minecraft;

public class class_342 extends class_339 {
	private String text = "";
	private int maxLength = 32;
	private boolean selected;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
	}

	public void method_1852(String text) {
		this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
	}

	public String method_1882() {
		return this.text;
	}

	@Override
	protected String getLabel() {
		return this.text;
	}

	@Override
	public void onClick() {
		this.selected = true;
	}

	@Override
	public boolean charTyped(char character) {
		this.method_1852((this.selected ? "" : this.text) + character);
		this.selected = false;
		return true;
	}
}
