/*
 * Keeps hunger tuning in process-wide static fields and mirrors them to one JSON file in the
 * Fabric config directory. Every change, whether from a command or from load, goes through
 * setValue, setCost or setDifficulty, which validate each setting on its own, store it, and save
 * the file unless LOADING is set. load applies each listed setting from the file through those
 * same setters, then writes the result back once so the file holds every key. Gameplay code reads
 * the fields through getters, and getCost, getFoodEfficiency and getMiningHardnessMultiplier
 * derive scaled values from them.
 */
package dreg.modebase.features.hunger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dreg.modebase.DregModBase;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** JSON-backed hunger tuning and difficulty. */
public final class HungerConfig {
	/**
	 * Resolved once when the class initializes; load and save both use this single file.
	 */
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("dreghungersystem.json");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Logger LOGGER = LoggerFactory.getLogger(DregModBase.MOD_ID + "/hunger-config");
	/**
	 * True only inside load's try block, so setters called while reading the file skip saving; the
	 * finally block clears it even when parsing throws.
	 */
	private static boolean LOADING;

	/**
	 * These starting values double as defaults: createDefaultValues snapshots them at class
	 * initialization, before load can change them.
	 */
	private static int MAX_HUNGER = 20;
	private static float MAX_SATURATION = 20.0f;
	/**
	 * Percent values are whole numbers from 0 to 100, enforced by isPercentage in setValue.
	 */
	private static int REGENERATION_THRESHOLD_PERCENT = 60;
	private static int SPRINT_THRESHOLD_PERCENT = 30;
	/**
	 * setValue accepts only whole numbers of at least 1 here.
	 */
	private static int PASSIVE_METABOLISM_INTERVAL_TICKS = 1;
	private static HungerDifficulty DIFFICULTY = HungerDifficulty.NORMAL;

	// Hunger state thresholds, penalties and action costs.
	private static int HEALTHY_THRESHOLD_PERCENT = 60;
	/**
	 * Each threshold is checked only against its own 0 to 100 range; setValue does not compare it
	 * with the other thresholds.
	 */
	private static int HUNGRY_THRESHOLD_PERCENT = 30;
	private static int STARVING_THRESHOLD_PERCENT = 15;
	private static int CRITICAL_THRESHOLD_PERCENT = 5;
	/**
	 * Penalties are fractions in the inclusive range 0 to 1, checked by isMultiplier.
	 */
	private static float STARVING_MINING_PENALTY = 0.10f;
	private static float CRITICAL_MINING_PENALTY = 0.15f;
	private static float CRITICAL_ATTACK_PENALTY = 0.10f;
	/**
	 * Base per-action costs before the difficulty multiplier in getCost; setCost keeps them finite
	 * and non-negative.
	 */
	private static float IDLE_COST = 0.004166667f;
	private static float WALK_COST = 0.08f;
	private static float SPRINT_COST = 0.18f;
	private static float JUMP_COST = 0.12f;
	private static float SPRINT_JUMP_COST = 0.30f;
	private static float MINE_COST = 0.10f;
	private static float ATTACK_COST = 0.12f;
	private static float SWIM_COST = 0.14f;
	private static float CLIMB_COST = 0.11f;
	/**
	 * Floor applied to block hardness before the square root; setValue requires it to stay above
	 * 0.
	 */
	private static float MINIMUM_MINING_HARDNESS = 0.10f;
	// Upper bound for the square-root hardness scaling of mining cost.
	private static float MAX_MINING_HARDNESS_MULTIPLIER = 4.0f;

	/**
	 * Four percent cut points select among five multipliers, the last one covering anything above
	 * the final cut point; the arrays are final but their entries change through setValue.
	 */
	private static final int[] FOOD_EFFICIENCY_THRESHOLDS = {65, 75, 85, 95};
	private static final float[] FOOD_EFFICIENCY_MULTIPLIERS = {1.0f, 0.90f, 0.75f, 0.50f, 0.25f};

	/**
	 * The nine names match the nine HungerAction constants, and each also appears in
	 * SETTING_NAMES.
	 */
	private static final List<String> COST_NAMES = List.of(
			"idle_cost", "walk_cost", "sprint_cost", "jump_cost",
			"sprint_jump_cost", "mine_cost", "attack_cost", "swim_cost",
			"climb_cost");

	/**
	 * Canonical lowercase names; each needs a case in getNumericSetting, or class initialization
	 * and save throw IllegalArgumentException. Aliases accepted by setValue, such as regen_when,
	 * are not listed, so their values are saved under the canonical name.
	 */
	private static final List<String> SETTING_NAMES = List.of(
			"max_hunger", "max_saturation", "heal_when", "sprint_when",
			"passive_metabolism_interval_ticks", "healthy_when",
			"hungry_when", "starving_when", "critical_when",
			"starving_mining_penalty", "critical_mining_penalty",
			"critical_attack_penalty", "minimum_mining_hardness",
			"max_mining_hardness_multiplier", "idle_cost", "walk_cost",
			"sprint_cost", "jump_cost", "sprint_jump_cost", "mine_cost",
			"attack_cost", "swim_cost", "climb_cost");

	/**
	 * The trailing digit of each name is parsed into an array index by the food efficiency
	 * setters, so the names must keep that suffix.
	 */
	private static final List<String> FOOD_EFFICIENCY_SETTING_NAMES = List.of(
			"food_efficiency_threshold_1", "food_efficiency_threshold_2",
			"food_efficiency_threshold_3", "food_efficiency_threshold_4",
			"food_efficiency_multiplier_1", "food_efficiency_multiplier_2",
			"food_efficiency_multiplier_3", "food_efficiency_multiplier_4",
			"food_efficiency_multiplier_5");

	/**
	 * Must stay below every field and list it reads: static initializers run in textual order, so
	 * placed earlier getSettingNames would hit null lists and the snapshot would miss the starting
	 * values.
	 */
	private static final Map<String, Float> DEFAULT_VALUES = createDefaultValues();

	private HungerConfig() {
	}

	/**
	 * Looks up the lowercased name in the startup snapshot; null, unknown names and aliases give
	 * NaN.
	 */
	public static float getDefaultValue(String setting) {
		if (setting == null) {
			return Float.NaN;
		}
		return DEFAULT_VALUES.getOrDefault(setting.toLowerCase(Locale.ROOT), Float.NaN);
	}

	/**
	 * Saves immediately unless a load is in progress.
	 */
	public static void resetDifficulty() {
		DIFFICULTY = HungerDifficulty.NORMAL;
		saveIfNeeded();
	}

	/**
	 * A missing file is created from the current values; otherwise each setting is applied only
	 * when its JSON value is a number that passes setValue, so bad or absent entries keep their
	 * current value.
	 */
	public static void load() {
		if (!Files.exists(CONFIG_PATH)) {
			save();
			return;
		}

		boolean loaded = false;
		LOADING = true;
		try {
			// Malformed text makes parseString throw, and a non-object root throws just below;
			// both reach the catch with loaded still false.
			JsonElement parsed = JsonParser.parseString(Files.readString(CONFIG_PATH));
			if (!parsed.isJsonObject()) {
				throw new IOException("Root value must be a JSON object");
			}
			JsonObject config = parsed.getAsJsonObject();
			for (String setting : getSettingNames()) {
				loadNumericSetting(config, setting);
			}

			// Difficulty is applied only when it is a JSON string; an unknown name leaves the
			// current difficulty in place.
			JsonElement difficulty = config.get("difficulty");
			if (difficulty != null && difficulty.isJsonPrimitive()
					&& difficulty.getAsJsonPrimitive().isString()) {
				setDifficulty(difficulty.getAsString());
			}
			loaded = true;
		} catch (Exception exception) {
			LOGGER.error("Could not load hunger config from {}", CONFIG_PATH, exception);
		} finally {
			LOADING = false;
		}

		// Normalize missing or invalid fields without replacing a config we could not parse.
		if (loaded) {
			save();
		}
	}

	/**
	 * Rewrites the whole file from the current field values, creating the directory if needed; an
	 * I/O failure is logged, not thrown, so callers cannot tell whether the write succeeded.
	 */
	public static void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			JsonObject config = new JsonObject();
			for (String setting : getSettingNames()) {
				config.addProperty(setting, getNumericSetting(setting));
			}
			config.addProperty("difficulty", DIFFICULTY.getCommandName());
			Files.writeString(CONFIG_PATH, GSON.toJson(config));
		} catch (IOException exception) {
			LOGGER.error("Could not save hunger config to {}", CONFIG_PATH, exception);
		}
	}

	/**
	 * Missing or non-numeric entries are skipped; numeric ones can still be rejected by setValue,
	 * whose false result is ignored here.
	 */
	private static void loadNumericSetting(JsonObject config, String setting) {
		JsonElement value = config.get(setting);
		if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
			setValue(setting, value.getAsFloat());
		}
	}

	/**
	 * Accepts only canonical lowercase names, widening the int fields to float; any other name
	 * throws.
	 */
	private static float getNumericSetting(String setting) {
		return switch (setting) {
			case "max_hunger" -> MAX_HUNGER;
			case "max_saturation" -> MAX_SATURATION;
			case "heal_when" -> REGENERATION_THRESHOLD_PERCENT;
			case "sprint_when" -> SPRINT_THRESHOLD_PERCENT;
			case "passive_metabolism_interval_ticks" -> PASSIVE_METABOLISM_INTERVAL_TICKS;
			case "healthy_when" -> HEALTHY_THRESHOLD_PERCENT;
			case "hungry_when" -> HUNGRY_THRESHOLD_PERCENT;
			case "starving_when" -> STARVING_THRESHOLD_PERCENT;
			case "critical_when" -> CRITICAL_THRESHOLD_PERCENT;
			case "starving_mining_penalty" -> STARVING_MINING_PENALTY;
			case "critical_mining_penalty" -> CRITICAL_MINING_PENALTY;
			case "critical_attack_penalty" -> CRITICAL_ATTACK_PENALTY;
			case "minimum_mining_hardness" -> MINIMUM_MINING_HARDNESS;
			case "max_mining_hardness_multiplier" -> MAX_MINING_HARDNESS_MULTIPLIER;
			case "idle_cost" -> IDLE_COST;
			case "walk_cost" -> WALK_COST;
			case "sprint_cost" -> SPRINT_COST;
			case "jump_cost" -> JUMP_COST;
			case "sprint_jump_cost" -> SPRINT_JUMP_COST;
			case "mine_cost" -> MINE_COST;
			case "attack_cost" -> ATTACK_COST;
			case "swim_cost" -> SWIM_COST;
			case "climb_cost" -> CLIMB_COST;
			case "food_efficiency_threshold_1" -> FOOD_EFFICIENCY_THRESHOLDS[0];
			case "food_efficiency_threshold_2" -> FOOD_EFFICIENCY_THRESHOLDS[1];
			case "food_efficiency_threshold_3" -> FOOD_EFFICIENCY_THRESHOLDS[2];
			case "food_efficiency_threshold_4" -> FOOD_EFFICIENCY_THRESHOLDS[3];
			case "food_efficiency_multiplier_1" -> FOOD_EFFICIENCY_MULTIPLIERS[0];
			case "food_efficiency_multiplier_2" -> FOOD_EFFICIENCY_MULTIPLIERS[1];
			case "food_efficiency_multiplier_3" -> FOOD_EFFICIENCY_MULTIPLIERS[2];
			case "food_efficiency_multiplier_4" -> FOOD_EFFICIENCY_MULTIPLIERS[3];
			case "food_efficiency_multiplier_5" -> FOOD_EFFICIENCY_MULTIPLIERS[4];
			default -> throw new IllegalArgumentException("Unknown hunger setting: " + setting);
		};
	}

	/**
	 * Map.copyOf returns an unmodifiable copy, so later setter calls never change the defaults.
	 */
	private static Map<String, Float> createDefaultValues() {
		Map<String, Float> defaults = new HashMap<>();
		for (String setting : getSettingNames()) {
			defaults.put(setting, getNumericSetting(setting));
		}
		return Map.copyOf(defaults);
	}

	/**
	 * Lets the setters serve both command edits, which save each time, and file loading, which
	 * saves once at the end.
	 */
	private static void saveIfNeeded() {
		if (!LOADING) {
			save();
		}
	}

	public static int getMaxHunger() {
		return MAX_HUNGER;
	}

	public static float getMaxSaturation() {
		return MAX_SATURATION;
	}

	public static int getRegenerationThresholdPercent() {
		return REGENERATION_THRESHOLD_PERCENT;
	}

	public static int getSprintThresholdPercent() {
		return SPRINT_THRESHOLD_PERCENT;
	}

	public static int getPassiveMetabolismIntervalTicks() {
		return PASSIVE_METABOLISM_INTERVAL_TICKS;
	}

	public static HungerDifficulty getDifficulty() {
		return DIFFICULTY;
	}

	public static float getDifficultyMultiplier() {
		return DIFFICULTY.getMultiplier();
	}

	public static int getHealthyThresholdPercent() {
		return HEALTHY_THRESHOLD_PERCENT;
	}

	public static int getHungryThresholdPercent() {
		return HUNGRY_THRESHOLD_PERCENT;
	}

	public static int getStarvingThresholdPercent() {
		return STARVING_THRESHOLD_PERCENT;
	}

	public static int getCriticalThresholdPercent() {
		return CRITICAL_THRESHOLD_PERCENT;
	}

	public static float getStarvingMiningPenalty() {
		return STARVING_MINING_PENALTY;
	}

	public static float getCriticalMiningPenalty() {
		return CRITICAL_MINING_PENALTY;
	}

	public static float getCriticalAttackPenalty() {
		return CRITICAL_ATTACK_PENALTY;
	}

	/**
	 * Takes hunger as a fraction, converts it to percent and returns the multiplier of the first
	 * threshold, in index order, that it does not exceed. With defaults, 0.80 becomes 80, passes
	 * 65 and 75 and stops at 85, returning 0.75; 0.96 exceeds 95 and falls through to the fifth
	 * multiplier, 0.25.
	 */
	public static float getFoodEfficiency(float hungerPercent) {
		float percentage = hungerPercent * 100.0f;
		for (int index = 0; index < FOOD_EFFICIENCY_THRESHOLDS.length; index++) {
			if (percentage <= FOOD_EFFICIENCY_THRESHOLDS[index]) {
				return FOOD_EFFICIENCY_MULTIPLIERS[index];
			}
		}
		return FOOD_EFFICIENCY_MULTIPLIERS[FOOD_EFFICIENCY_MULTIPLIERS.length - 1];
	}

	/**
	 * The switch covers all nine HungerAction constants, and a null action throws
	 * NullPointerException. With a multiplier of 2, WALK gives 0.08 × 2 = 0.16.
	 */
	public static float getCost(HungerAction action) {
		float baseCost = switch (action) {
			case IDLE -> IDLE_COST;
			case WALK -> WALK_COST;
			case SPRINT -> SPRINT_COST;
			case JUMP -> JUMP_COST;
			case SPRINT_JUMP -> SPRINT_JUMP_COST;
			case MINE -> MINE_COST;
			case ATTACK -> ATTACK_COST;
			case SWIM -> SWIM_COST;
			case CLIMB -> CLIMB_COST;
		};
		return baseCost * getDifficultyMultiplier();
	}

	/**
	 * An unrecognized name returns false and changes nothing.
	 */
	public static boolean setDifficulty(String name) {
		HungerDifficulty difficulty = HungerDifficulty.fromName(name);
		if (difficulty == null) {
			return false;
		}
		DIFFICULTY = difficulty;
		saveIfNeeded();
		return true;
	}

	/**
	 * Hardness below the configured minimum is raised to it, then square-rooted and capped. With
	 * defaults, hardness 0 becomes 0.10 and gives about 0.316, hardness 9 gives 3, and hardness 25
	 * gives 5, capped to 4.
	 */
	public static float getMiningHardnessMultiplier(float hardness) {
		float safeHardness = Math.max(hardness, MINIMUM_MINING_HARDNESS);
		return Math.min((float) Math.sqrt(safeHardness), MAX_MINING_HARDNESS_MULTIPLIER);
	}

	public static List<String> getCostNames() {
		return COST_NAMES;
	}

	/**
	 * Builds a new unmodifiable list on every call; its order drives loading, saving, the default
	 * snapshot and command suggestions.
	 */
	public static List<String> getSettingNames() {
		return Stream.concat(SETTING_NAMES.stream(), FOOD_EFFICIENCY_SETTING_NAMES.stream()).toList();
	}

	/**
	 * Case-insensitive; null throws here, and unknown names or aliases throw from
	 * getNumericSetting.
	 */
	public static float getValue(String setting) {
		if (setting == null) {
			throw new IllegalArgumentException("Setting name cannot be null");
		}
		return getNumericSetting(setting.toLowerCase(Locale.ROOT));
	}

	/**
	 * Only the two capacity names qualify, compared case-insensitively.
	 */
	public static boolean isCapacitySetting(String setting) {
		if (setting == null) {
			return false;
		}
		return switch (setting.toLowerCase(Locale.ROOT)) {
			case "max_hunger", "max_saturation" -> true;
			default -> false;
		};
	}

	/**
	 * Returns true only once a value is stored; null names and NaN or infinite values fail before
	 * the switch, and names are matched in lowercase.
	 */
	public static boolean setValue(String setting, float value) {
		if (setting == null || !Float.isFinite(value)) {
			return false;
		}

		switch (setting.toLowerCase(Locale.ROOT)) {
			case "max_hunger" -> {
				// Must be a whole number of at least 20: 25.0 is stored as 25, while 25.5 or 19
				// return false.
				if (!isWholeNumber(value) || value < 20 || value > Integer.MAX_VALUE) {
					return false;
				}
				MAX_HUNGER = (int) value;
			}
			case "max_saturation" -> {
				if (value < 0) {
					return false;
				}
				MAX_SATURATION = value;
			}
			// Several aliases write the same field; isPercentage guarantees the int cast loses
			// nothing.
			case "heal_when", "regen_when", "regeneration_threshold", "regeneration_threshold_percent" -> {
				if (!isPercentage(value)) {
					return false;
				}
				REGENERATION_THRESHOLD_PERCENT = (int) value;
			}
			case "sprint_when", "sprint_threshold", "sprint_threshold_percent" -> {
				if (!isPercentage(value)) {
					return false;
				}
				SPRINT_THRESHOLD_PERCENT = (int) value;
			}
			case "passive_metabolism_interval_ticks" -> {
				if (!isWholeNumber(value) || value < 1 || value > Integer.MAX_VALUE) {
					return false;
				}
				PASSIVE_METABOLISM_INTERVAL_TICKS = (int) value;
			}
			case "healthy_when" -> {
				if (!isPercentage(value)) {
					return false;
				}
				HEALTHY_THRESHOLD_PERCENT = (int) value;
			}
			case "hungry_when" -> {
				if (!isPercentage(value)) {
					return false;
				}
				HUNGRY_THRESHOLD_PERCENT = (int) value;
			}
			case "starving_when" -> {
				if (!isPercentage(value)) {
					return false;
				}
				STARVING_THRESHOLD_PERCENT = (int) value;
			}
			case "critical_when" -> {
				if (!isPercentage(value)) {
					return false;
				}
				CRITICAL_THRESHOLD_PERCENT = (int) value;
			}
			case "starving_mining_penalty" -> {
				if (!isMultiplier(value)) {
					return false;
				}
				STARVING_MINING_PENALTY = value;
			}
			case "critical_mining_penalty" -> {
				if (!isMultiplier(value)) {
					return false;
				}
				CRITICAL_MINING_PENALTY = value;
			}
			case "critical_attack_penalty" -> {
				if (!isMultiplier(value)) {
					return false;
				}
				CRITICAL_ATTACK_PENALTY = value;
			}
			case "minimum_mining_hardness" -> {
				if (value <= 0) {
					return false;
				}
				MINIMUM_MINING_HARDNESS = value;
			}
			case "max_mining_hardness_multiplier" -> {
				if (value <= 0) {
					return false;
				}
				MAX_MINING_HARDNESS_MULTIPLIER = value;
			}
			case "food_efficiency_threshold_1", "food_efficiency_threshold_2",
					"food_efficiency_threshold_3", "food_efficiency_threshold_4" -> {
				// The food setters receive the name as passed, not lowercased, but read only its
				// trailing digit, so case does not matter.
				if (!setFoodEfficiencyThreshold(setting, value)) {
					return false;
				}
			}
			case "food_efficiency_multiplier_1", "food_efficiency_multiplier_2",
					"food_efficiency_multiplier_3", "food_efficiency_multiplier_4",
					"food_efficiency_multiplier_5" -> {
				if (!setFoodEfficiencyMultiplier(setting, value)) {
					return false;
				}
			}
			// Names not matched above are treated as costs; setCost saves and returns on its own,
			// so this path skips the save below.
			default -> {
				return setCost(setting, value);
			}
		}

		saveIfNeeded();
		return true;
	}

	/**
	 * Cost names are case-insensitive; negative, non-finite or unknown input returns false and
	 * stores nothing.
	 */
	public static boolean setCost(String action, float cost) {
		if (action == null || !Float.isFinite(cost) || cost < 0) {
			return false;
		}

		switch (action.toLowerCase(Locale.ROOT)) {
			case "idle_cost" -> IDLE_COST = cost;
			case "walk_cost" -> WALK_COST = cost;
			case "sprint_cost" -> SPRINT_COST = cost;
			case "jump_cost" -> JUMP_COST = cost;
			case "sprint_jump_cost" -> SPRINT_JUMP_COST = cost;
			case "mine_cost" -> MINE_COST = cost;
			case "attack_cost" -> ATTACK_COST = cost;
			case "swim_cost" -> SWIM_COST = cost;
			case "climb_cost" -> CLIMB_COST = cost;
			default -> {
				return false;
			}
		}

		saveIfNeeded();
		return true;
	}

	/**
	 * True for -2.0 and 3.0, false for 3.5; NaN compares unequal to itself and fails. Range checks
	 * are left to callers.
	 */
	private static boolean isWholeNumber(float value) {
		return value == Math.floor(value);
	}

	private static boolean isPercentage(float value) {
		return isWholeNumber(value) && value >= 0 && value <= 100;
	}

	/**
	 * Inclusive range that allows fractions; NaN fails both comparisons.
	 */
	private static boolean isMultiplier(float value) {
		return value >= 0 && value <= 1;
	}

	private static boolean setFoodEfficiencyThreshold(String setting, float value) {
		if (!isPercentage(value)) {
			return false;
		}

		// For "food_efficiency_threshold_3" the suffix "3" gives index 2; the switch labels limit
		// the digit to 1 through 4, keeping the index in bounds.
		int index = Integer.parseInt(setting.substring(setting.lastIndexOf('_') + 1)) - 1;
		FOOD_EFFICIENCY_THRESHOLDS[index] = (int) value;
		return true;
	}

	private static boolean setFoodEfficiencyMultiplier(String setting, float value) {
		if (!isMultiplier(value)) {
			return false;
		}

		// Same parsing as for thresholds, with labels 1 through 5 matching the five multipliers.
		int index = Integer.parseInt(setting.substring(setting.lastIndexOf('_') + 1)) - 1;
		FOOD_EFFICIENCY_MULTIPLIERS[index] = value;
		return true;
	}
}
