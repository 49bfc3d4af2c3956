/*
 * Registers a "hunger" command, limited by a requires predicate on the command source, with two
 * subcommands that edit HungerConfig at runtime: "set <setting> <value>" and "difficulty
 * <difficulty>". Tab completion offers names from HungerConfig.getSettingNames and
 * HungerDifficulty.getCommandNames. Each executor passes the raw argument to HungerConfig, which
 * validates, stores and saves it, then reports the outcome to the source. After a capacity change,
 * every online player's hunger manager values are written back through its setters.
 */
package dreg.modebase.features.hunger;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1702;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Registers runtime configuration commands. */
public final class HungerCommand {

	private HungerCommand() {
	}

	/**
	 * Only adds a listener to CommandRegistrationCallback.EVENT, so the tree is built each time
	 * that event fires and this must be called before it does.
	 */
	public static void register() {
		// The value argument has a parser lower bound of 0, so negative numbers fail before
		// setValue runs; suggestions are hints only, and any word reaches HungerConfig for
		// checking.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("hunger")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("set")
					.then(class_2170.method_9244("setting", StringArgumentType.word())
					.suggests((context, builder) -> class_2172.method_9265(
						HungerConfig.getSettingNames(), builder))
					.then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.0f))
						.executes(HungerCommand::setValue))))
				.then(class_2170.method_9247("difficulty")
					.then(class_2170.method_9244("difficulty", StringArgumentType.word())
					.suggests((context, builder) -> class_2172.method_9265(
						HungerDifficulty.getCommandNames(), builder))
					.executes(HungerCommand::setDifficulty)))));
	}

	/**
	 * Returns 1 on success and 0 when HungerConfig rejects the name or value, for example
	 * "max_hunger 25.5", which is not a whole number.
	 */
	private static int setValue(CommandContext<class_2168> context) {
		String setting = StringArgumentType.getString(context, "setting");
		float value = FloatArgumentType.getFloat(context, "value");
		if (!HungerConfig.setValue(setting, value)) {
			context.getSource().method_9213(class_2561.method_43470("Invalid hunger setting or value: " + setting));
			return 0;
		}

		// isCapacitySetting lowercases the typed name, so "MAX_HUNGER" also triggers the pass over
		// players.
		if (HungerConfig.isCapacitySetting(setting)) {
			clampOnlinePlayers(context);
		}
		context.getSource().method_9226(() -> class_2561.method_43470(
			"Set " + setting + " to " + value), true);
		return 1;
	}

	private static int setDifficulty(CommandContext<class_2168> context) {
		String difficulty = StringArgumentType.getString(context, "difficulty");
		if (!HungerConfig.setDifficulty(difficulty)) {
			context.getSource().method_9213(class_2561.method_43470("Invalid hunger difficulty: " + difficulty));
			return 0;
		}

		// Reads back the stored difficulty so the message shows its canonical command name and
		// multiplier rather than the word as typed.
		HungerDifficulty selected = HungerConfig.getDifficulty();
		context.getSource().method_9226(() -> class_2561.method_43470(
			"Set hunger difficulty to " + selected.getCommandName()
				+ " (x" + HungerConfig.getDifficultyMultiplier() + ")"), true);
		return 1;
	}

	/**
	 * For each player in the server's player list, calls each of the two hunger manager setters
	 * with the current result of its paired getter.
	 */
	private static void clampOnlinePlayers(CommandContext<class_2168> context) {
		for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
			class_1702 hungerManager = player.method_7344();
			hungerManager.method_7580(hungerManager.method_7586());
			hungerManager.method_7581(hungerManager.method_7589());
		}
	}
}
