package dreg.modebase.features.hunger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/** Starts a new game on the default config before each test; the mod was loaded by the agent. */
abstract class GameTest {
	protected Main game;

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
