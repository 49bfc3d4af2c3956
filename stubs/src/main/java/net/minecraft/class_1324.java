// Stand-in for Minecraft's EntityAttributeInstance: a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1324 {
	private final double baseValue;
	private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

	public class_1324(double baseValue) {
		this.baseValue = baseValue;
	}

	public boolean method_6196(class_2960 id) {
		return this.modifiers.containsKey(id);
	}

	public void method_6200(class_2960 id) {
		this.modifiers.remove(id);
	}

	public void method_26835(class_1322 modifier) {
		if (this.modifiers.putIfAbsent(modifier.id(), modifier) != null) {
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		}
	}

	public double getValue() {
		double value = this.baseValue;
		// Treats every modifier as a total multiplier, whereas Minecraft applies additions and
		// base multipliers first.
		for (class_1322 modifier : this.modifiers.values()) {
			value *= 1.0D + modifier.amount();
		}
		return value;
	}
}
