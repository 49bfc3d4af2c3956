// Stand-in for Brigadier's FloatArgumentType: a float no smaller than its minimum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class FloatArgumentType implements ArgumentType<Float> {
	private final float minimum;

	private FloatArgumentType(float minimum) {
		this.minimum = minimum;
	}

	public static FloatArgumentType floatArg(float min) {
		return new FloatArgumentType(min);
	}

	public static float getFloat(CommandContext<?> context, String name) {
		return context.getArgument(name, Float.class);
	}

	@Override
	public Float parse(String word) throws CommandSyntaxException {
		float value;
		try {
			// Float.parseFloat also accepts NaN or a trailing f, which Brigadier's reader refuses.
			value = Float.parseFloat(word);
		} catch (NumberFormatException exception) {
			throw new CommandSyntaxException("Expected float, found '" + word + "'");
		}
		if (value < this.minimum) {
			throw new CommandSyntaxException("Float must not be less than " + this.minimum + ", found " + value);
		}
		return value;
	}
}
