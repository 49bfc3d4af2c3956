/*
 * Exercises the /hunger command tree: set and difficulty replies in chat, their effect on the
 * static HungerConfig, the JSON file in the Fabric config directory, the clamping of online
 * players when capacities fall, the permission gate, and tab completions. Most lines go through
 * run as typed chat commands. The permission test calls the server's dispatcher directly with a
 * source built at a chosen level.
 */
package dreg.modebase.features.hunger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class HungerCommandTest extends GameTest {
	/**
	 * These in-process tests read the loader's config directory; HungerConfigTest reads
	 * runFolder/config instead, because its child JVM runs with runFolder as its working
	 * directory.
	 */
	private static String configFile() throws Exception {
		return Files.readString(FabricLoader.getInstance().getConfigDir().resolve("dreghungersystem.json"));
	}

	/**
	 * The reply, the static value and the file on disk all show the new walk_cost.
	 */
	@Test
	void setAppliesAndSaves() throws Exception {
		assertTrue(this.run("/hunger set walk_cost 0.5").contains("[chat] Set walk_cost to 0.5"));
		assertEquals(0.5F, HungerConfig.getValue("walk_cost"));
		assertTrue(configFile().contains("\"walk_cost\": 0.5"));
		// The setting name is accepted in capitals and echoed as typed. The value passes through
		// the float argument, so 50 comes back as 50.0 and sets the regeneration threshold to 50
		// percent.
		assertTrue(this.run("/hunger set REGEN_WHEN 50").contains("Set REGEN_WHEN to 50.0"));
		assertEquals(50, HungerConfig.getRegenerationThresholdPercent());
	}

	/**
	 * Each of the three refused lines leaves both the config and the file untouched.
	 */
	@Test
	void setRefusesUnknownSettingsAndBadValues() throws Exception {
		String before = configFile();
		// 10 is refused for max_hunger, though it is a known setting.
		assertTrue(this.run("/hunger set max_hunger 10").contains("Error: Invalid hunger setting or value: max_hunger"));
		assertTrue(this.run("/hunger set hover_cost 1").contains("Error: Invalid hunger setting or value: hover_cost"));
		// -5 fails in the float argument's minimum of 0.0, so the command body never runs.
		assertTrue(this.run("/hunger set walk_cost -5").contains("Error: Float must not be less than 0.0"));
		assertEquals(20, HungerConfig.getMaxHunger());
		// The file is compared byte for byte with its text before the refused commands.
		assertEquals(before, configFile());
	}

	/**
	 * max_hunger is raised first so that 100 food and 20 saturation can be set.
	 */
	@Test
	void capacityChangeClampsEveryOnlinePlayer() {
		this.run("/hunger set max_hunger 100");
		// join adds a player to the server list that the loop below walks through.
		this.game.server.join();
		this.game.player.method_7344().method_7580(100);
		this.game.player.method_7344().method_7581(20.0F);
		// Lowering both capacities clamps every listed player to the new maximum, checked player
		// by player.
		this.run("/hunger set max_hunger 40", "/hunger set max_saturation 5");
		for (class_3222 player : this.game.server.method_3760().method_14571()) {
			assertEquals(40, player.method_7344().method_7586());
			assertEquals(5.0F, player.method_7344().method_7589());
		}
	}

	/**
	 * The command's requirement rejects this source, so the dispatcher finds no matching child and
	 * throws, and walk_cost keeps its default of 0.08.
	 */
	@Test
	void hungerNeedsPermissionLevelTwo() {
		// The last argument of class_2168 is 1 here, below the two in the test's name.
		class_2168 visitor = new class_2168(this.game.server, this.game.player, 1);
		assertThrows(CommandSyntaxException.class, () -> this.game.server.getCommandDispatcher().execute("hunger set walk_cost 1", visitor));
		assertEquals(0.08F, HungerConfig.getValue("walk_cost"));
	}

	/**
	 * Hard multiplies costs by 1.5.
	 */
	@Test
	void difficultyAppliesAndReportsTheMultiplier() throws Exception {
		assertTrue(this.run("/hunger difficulty hard").contains("[chat] Set hunger difficulty to hard (x1.5)"));
		assertEquals(HungerDifficulty.HARD, HungerConfig.getDifficulty());
		// walk_cost 0.08 × 1.5 = 0.12.
		assertEquals(0.12F, HungerConfig.getCost(HungerAction.WALK), 1e-6F);
		assertTrue(configFile().contains("\"difficulty\": \"hard\""));
		// An unknown name is refused, and hard stays in effect.
		assertTrue(this.run("/hunger difficulty extreme").contains("Error: Invalid hunger difficulty: extreme"));
		assertEquals(HungerDifficulty.HARD, HungerConfig.getDifficulty());
	}

	/**
	 * Difficulties are listed from easiest to hardest; settings are listed in getSettingNames
	 * order.
	 */
	@Test
	void completionsListSettingsAndDifficulties() {
		assertTrue(this.run("suggest /hunger difficulty ").contains("Suggestions: [easy, mid, normal, hard, nightmare]"));
		assertTrue(this.run("suggest /hunger set ").contains("Suggestions: " + HungerConfig.getSettingNames()));
		// A partial word limits the list to the names that begin with it.
		assertTrue(this.run("suggest /hunger set food_efficiency_m").contains("[food_efficiency_multiplier_1, food_efficiency_multiplier_2,"));
	}
}
