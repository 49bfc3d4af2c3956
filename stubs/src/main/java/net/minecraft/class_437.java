// Stand-in for Minecraft's Screen: its size, title and widgets. By default a click goes to the
// active widget under the mouse and focuses it, typing goes to the focused widget, and rendering
// draws the visible widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789;
	public int field_22790;
	private final List<class_339> children = new ArrayList<>();
	private class_339 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public final void init(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.textRenderer;
		this.field_22789 = width;
		this.field_22790 = height;
		this.children.clear();
		this.method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T child) {
		this.children.add(child);
		return child;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 child : this.children) {
			if (child.field_22764) {
				child.render(context);
			}
		}
	}

	/**
	 * In this stub, scrolls, drags and releases do nothing; Minecraft's Screen passes them on to
	 * its children.
	 */
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_339 child : this.children) {
			// Any mouse button clicks here and no sound plays, whereas Minecraft's widgets answer
			// only the left button and play a click sound.
			if (child.field_22764 && child.field_22763 && child.isMouseOver(mouseX, mouseY)) {
				this.focused = child;
				child.onClick();
				return true;
			}
		}
		return false;
	}

	public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
		return false;
	}

	public boolean method_25406(double mouseX, double mouseY, int button) {
		return false;
	}

	public boolean method_25400(char character, int modifiers) {
		return this.focused != null && this.focused.charTyped(character);
	}

	public void method_25419() {
		this.field_22787.method_1507(null);
	}
}
