/*
 * Starts the whole game in a child JVM through GameTest.start to check what the mod loads from,
 * and writes to, runFolder/config/dreghungersystem.json. A third test loads a broken file
 * in-process and checks that both the file and the defaults are kept.
 */
package dreg.modebase.features.hunger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class HungerConfigTest extends GameTest {
	/**
	 * The child JVM runs in runFolder, so its config file is under runFolder/config.
	 */
	private JsonObject configFile() throws Exception {
		return JsonParser.parseString(Files.readString(this.runFolder.resolve("config/dreghungersystem.json"))).getAsJsonObject();
	}

	/**
	 * A start with no file writes every setting at its default, plus the difficulty.
	 */
	@Test
	void startLoadsTheModAndWritesEverySetting() throws Exception {
		// 20 ticks of the default idle cost show the tick listener at work.
		assertTrue(this.start("wait 20\n").contains("exhaustion 0.083"));
		JsonObject config = this.configFile();
		// The comparison is float to float, so each stored value must equal its default exactly.
		for (String setting : HungerConfig.getSettingNames()) {
			assertEquals(HungerConfig.getDefaultValue(setting), config.get(setting).getAsFloat(), setting);
		}
		assertEquals("normal", config.get("difficulty").getAsString());
	}

	/**
	 * The written file holds a valid cost, an out-of-range max_hunger, a non-number heal_when and
	 * a difficulty.
	 */
	@Test
	void editedValuesApplyAtStartAndBadEntriesAreDropped() throws Exception {
		Files.createDirectories(this.runFolder.resolve("config"));
		Files.writeString(this.runFolder.resolve("config/dreghungersystem.json"),
			"{\"idle_cost\": 0.01, \"max_hunger\": 10, \"heal_when\": \"high\", \"difficulty\": \"hard\"}");
		// 20 ticks of 0.01 at hard (x1.5).
		assertTrue(this.start("wait 20\n").contains("exhaustion 0.300"));
		JsonObject config = this.configFile();
		// The file is rewritten whole: one entry for each setting plus difficulty.
		assertEquals(HungerConfig.getSettingNames().size() + 1, config.size());
		assertEquals(0.01F, config.get("idle_cost").getAsFloat());
		// The 10 that /hunger set also refuses is replaced by the default of 20.
		assertEquals(20, config.get("max_hunger").getAsInt());
		// The text value "high" is replaced by heal_when's default of 60.
		assertEquals(60, config.get("heal_when").getAsInt());
		assertEquals("hard", config.get("difficulty").getAsString());
	}

	/**
	 * The JSON here is cut off after its first entry, so it cannot be parsed.
	 */
	@Test
	void unparsableFileIsLoggedAndLeftUntouched() throws Exception {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("dreghungersystem.json");
		// The write goes to the loader's config directory, which HungerConfig.load reads in this
		// process.
		Files.writeString(file, "{\"walk_cost\": 0.5,");
		HungerConfig.load();
		// The broken text is left as it was and is not replaced by defaults, while the setting
		// stays at its default of 0.08.
		assertEquals("{\"walk_cost\": 0.5,", Files.readString(file));
		assertEquals(0.08F, HungerConfig.getValue("walk_cost"));
	}
}
