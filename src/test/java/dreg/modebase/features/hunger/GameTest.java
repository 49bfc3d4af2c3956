package dreg.modebase.features.hunger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts a new game on the default config before each test; the mod was loaded by the agent. */
abstract class GameTest {
	protected Main game;

	@TempDir
	Path runFolder;

	/** Runs the start in its own JVM, in the run folder, on the given input. */
	protected String start(String input, String... options) throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(argument -> argument.startsWith("-javaagent:")).forEach(command::add);
		command.addAll(List.of(options));
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
		Process process = new ProcessBuilder(command).directory(this.runFolder.toFile()).redirectErrorStream(true).start();
		process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor(), output);
		return output;
	}

	@BeforeEach
	void startGame() {
		for (String setting : HungerConfig.getSettingNames()) {
			HungerConfig.setValue(setting, HungerConfig.getDefaultValue(setting));
		}
		HungerConfig.resetDifficulty();
		this.game = new Main();
	}

	/** Runs input lines as the start does and returns what they printed. */
	protected String run(String... lines) {
		PrintStream original = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
		try {
			for (String line : lines) {
				this.game.run(line);
			}
		} finally {
			System.setOut(original);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	protected float exhaustion() {
		return this.game.player.method_7344().getExhaustion();
	}

	protected int food() {
		return this.game.player.method_7344().method_7586();
	}
}
