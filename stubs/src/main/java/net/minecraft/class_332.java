// Stand-in for Minecraft's DrawContext: records each thing it is asked to draw, one line each.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> drawn = new ArrayList<>();

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		this.drawn.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " #" + Integer.toHexString(color));
	}

	public void method_52706(class_2960 texture, int x, int y, int width, int height) {
		this.drawn.add("texture " + texture + " " + x + "," + y + " " + width + "x" + height);
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		this.method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
	}

	public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		// The colour is dropped here, whereas Minecraft draws this text with a shadow in that
		// colour.
		this.drawn.add("text \"" + text.getString() + "\" " + x + "," + y);
	}

	public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
		this.drawn.add("tooltip " + lines.stream().map(class_2561::getString).toList() + " " + x + "," + y);
	}
}
