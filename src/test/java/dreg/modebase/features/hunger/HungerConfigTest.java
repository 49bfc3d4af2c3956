package dreg.modebase.features.hunger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HungerConfigTest extends GameTest {
	@TempDir
	Path runFolder;

	/** Runs the start in its own JVM, in the run folder, on the given input. */
	private String start(String input) throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(argument -> argument.startsWith("-javaagent:")).forEach(command::add);
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
		Process process = new ProcessBuilder(command).directory(this.runFolder.toFile()).redirectErrorStream(true).start();
		process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor(), output);
		return output;
	}

	private JsonObject configFile() throws Exception {
		return JsonParser.parseString(Files.readString(this.runFolder.resolve("config/dreghungersystem.json"))).getAsJsonObject();
	}

	@Test
	void startLoadsTheModAndWritesEverySetting() throws Exception {
		// 20 ticks of the default idle cost show the tick listener at work.
		assertTrue(this.start("wait 20\n").contains("exhaustion 0.083"));
		JsonObject config = this.configFile();
		for (String setting : HungerConfig.getSettingNames()) {
			assertEquals(HungerConfig.getDefaultValue(setting), config.get(setting).getAsFloat(), setting);
		}
		assertEquals("normal", config.get("difficulty").getAsString());
	}

	@Test
	void editedValuesApplyAtStartAndBadEntriesAreDropped() throws Exception {
		Files.createDirectories(this.runFolder.resolve("config"));
		Files.writeString(this.runFolder.resolve("config/dreghungersystem.json"),
			"{\"idle_cost\": 0.01, \"max_hunger\": 10, \"heal_when\": \"high\", \"difficulty\": \"hard\"}");
		// 20 ticks of 0.01 at hard (x1.5).
		assertTrue(this.start("wait 20\n").contains("exhaustion 0.300"));
		JsonObject config = this.configFile();
		assertEquals(HungerConfig.getSettingNames().size() + 1, config.size());
		assertEquals(0.01F, config.get("idle_cost").getAsFloat());
		assertEquals(20, config.get("max_hunger").getAsInt());
		assertEquals(60, config.get("heal_when").getAsInt());
		assertEquals("hard", config.get("difficulty").getAsString());
	}

	@Test
	void unparsableFileIsLoggedAndLeftUntouched() throws Exception {
		Path file = FabricLoader.getInstance().getConfigDir().resolve("dreghungersystem.json");
		Files.writeString(file, "{\"walk_cost\": 0.5,");
		HungerConfig.load();
		assertEquals("{\"walk_cost\": 0.5,", Files.readString(file));
		assertEquals(0.08F, HungerConfig.getValue("walk_cost"));
	}
}
