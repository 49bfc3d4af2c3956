// Stand-in for Minecraft's EntityAttributeModifier: an id, an amount and how it applies.
package net.minecraft;

public record class_1322(class_2960 id, double amount, class_1323 operation) {
	public enum class_1323 {
		/** Multiplies the attribute's total by 1 + amount. */
		field_6330
	}
}
