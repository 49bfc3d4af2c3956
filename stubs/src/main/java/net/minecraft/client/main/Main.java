// The start: a stand-in for Minecraft's client. It starts the integrated server, joins one
// survival player with op level 4, runs one input line at a time (see README.md) and prints the
// player's food values after each; the player leaves at the end of the input. With
// -Dfabric-api.datagen it runs the mod's data generators instead.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1309;
import net.minecraft.class_1702;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4174;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import squeek.appleskin.client.HUDOverlayHandler;

public final class Main {
	/** Blocks a player moves in one tick. */
	private static final double STEP = 0.25D;

	public final MinecraftServer server = new MinecraftServer();
	public final class_310 client = new class_310();
	public final class_3222 player;
	public final class_1309 mob;
	private int minedBlocks;

	public Main() {
		this.player = this.server.join();
		this.client.field_1724 = new class_746(new class_1937(this.server.getWorld().method_27983(), true));
		this.mob = new class_1309(this.server.getWorld());
	}

	public static void main(String[] args) throws IOException {
		if (System.getProperty("fabric-api.datagen") != null) {
			runDataGeneration(Path.of("generated"));
			return;
		}
		Main game = new Main();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			game.run(line);
		}
		game.server.leave(game.player);
	}

	private static void runDataGeneration(Path output) throws IOException {
		FabricDataGenerator generator = new FabricDataGenerator();
		for (DataGeneratorEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
			entrypoint.onInitializeDataGenerator(generator);
		}
		long files = 0;
		if (Files.exists(output)) {
			try (Stream<Path> paths = Files.walk(output)) {
				files = paths.filter(Files::isRegularFile).count();
			}
		}
		System.out.println("Data generation done: " + files + " files generated in " + output);
	}

	public void run(String line) {
		System.out.println("> " + line);
		String[] words = line.trim().split(" +");
		try {
			this.handle(line, words);
		} catch (CommandSyntaxException | RuntimeException exception) {
			System.out.println("Error: " + exception.getMessage());
		}
		class_1702 hunger = this.player.method_7344();
		System.out.printf(Locale.ROOT, "food %d, saturation %.2f, exhaustion %.3f, health %.1f, speed %.3f%n",
			hunger.method_7586(), hunger.method_7589(), hunger.getExhaustion(), this.player.getHealth(),
			this.player.method_5996(class_5134.field_23719).getValue());
	}

	private void handle(String line, String[] words) throws CommandSyntaxException {
		class_2168 source = new class_2168(this.server, this.player, 4);
		if (line.startsWith("/")) {
			this.server.getCommandDispatcher().execute(line.substring(1), source);
			return;
		}
		switch (words[0]) {
			case "suggest" -> System.out.println("Suggestions: " + this.server.getCommandDispatcher()
				.getCompletionSuggestions(line.substring(line.indexOf("suggest ") + 8).replaceFirst("^/", ""), source));
			case "wait" -> this.tick(Integer.parseInt(words[1]));
			case "walk", "sprint", "swim", "climb" -> this.move(words[0], Double.parseDouble(words[1]));
			case "jump" -> this.player.method_6043();
			case "attack" -> {
				this.player.method_7324(this.mob);
				System.out.println("Mob health: " + this.mob.getHealth());
			}
			case "mine" -> this.mine(Float.parseFloat(words[1]));
			case "eat" -> {
				if (this.player.method_7344().method_7587()) {
					this.player.method_18866(new class_4174(Integer.parseInt(words[1]), Float.parseFloat(words[2])));
				} else {
					System.out.println("Too full to eat");
				}
			}
			case "hud" -> this.drawHud(words);
			case "config" -> {
				ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
				this.client.method_1507(api.getModConfigScreenFactory().create(this.client.field_1755));
				this.drawScreen(0, 0);
			}
			case "click", "drag", "release", "scroll", "type" -> this.screenInput(line, words);
			default -> System.out.println("Unknown input: " + line);
		}
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			this.server.tick();
		}
	}

	/** Moves the player a step each tick: along x, or down through water when swimming, or up when climbing. */
	private void move(String way, double blocks) {
		if (way.equals("sprint")) {
			this.syncClientPlayer();
			this.player.sprinting = this.client.field_1724.method_46743();
			if (!this.player.sprinting) {
				System.out.println("Cannot sprint: walking");
			}
		}
		this.player.swimming = this.player.submergedInWater = way.equals("swim");
		this.player.climbing = way.equals("climb");
		// Each tick moves a fixed STEP whatever the movement speed attribute, whereas Minecraft
		// moves the player by a velocity derived from it; walking 0.6 takes steps of 0.25, 0.25
		// and 0.1, so three ticks.
		for (double left = blocks; left > 0.0D; left -= STEP) {
			double step = Math.min(STEP, left);
			switch (way) {
				case "swim" -> this.player.move(step * 0.6D, -step * 0.8D, 0.0D);
				case "climb" -> this.player.move(0.0D, step, 0.0D);
				default -> this.player.move(step, 0.0D, 0.0D);
			}
			this.server.tick();
		}
		this.player.sprinting = this.player.swimming = this.player.submergedInWater = this.player.climbing = false;
	}

	private void mine(float hardness) {
		// Each mine uses a new block at x = minedBlocks, y 63, and method_14266 breaks it at once,
		// with none of Minecraft's mining progress over ticks.
		class_2338 pos = new class_2338(this.minedBlocks++, 63, 0);
		class_2680 state = new class_2248(hardness).getDefaultState();
		this.player.method_51469().setBlockState(pos, state);
		System.out.println("Breaking speed: " + this.player.method_7351(state));
		System.out.println("Block broken: " + this.player.interactionManager.method_14266(pos));
	}

	/** The client player sees the server player's health, food, saturation and effects. */
	private void syncClientPlayer() {
		class_746 clientPlayer = this.client.field_1724;
		clientPlayer.setHealth(this.player.getHealth());
		clientPlayer.method_7344().method_7580(this.player.method_7344().method_7586());
		clientPlayer.method_7344().method_7581(this.player.method_7344().method_7589());
		clientPlayer.effects.clear();
		clientPlayer.effects.addAll(this.player.effects);
	}

	private void drawHud(String[] words) {
		this.syncClientPlayer();
		class_332 context = new class_332();
		// The HUD is placed for a fixed 427 by 240 window, where Minecraft uses the scaled window
		// size: right is 213 + 91 = 304 and top is 240 - 39 = 201.
		int right = 427 / 2 + 91;
		int top = 240 - 39;
		new class_329().method_58477(context, this.client.field_1724, top, right);
		if (words.length == 3) {
			class_1702 hunger = this.client.field_1724.method_7344();
			int nutrition = Integer.parseInt(words[1]);
			HUDOverlayHandler.INSTANCE.drawHungerOverlay(context, nutrition, hunger.method_7586(), right, top);
			HUDOverlayHandler.INSTANCE.drawSaturationOverlay(context, Float.parseFloat(words[2]), hunger.method_7589(), right, top);
			context.drawn.add("estimated health shown: " + HUDOverlayHandler.INSTANCE.shouldShowEstimatedHealth(this.client.field_1724, hunger.method_7586() + nutrition));
		}
		context.drawn.forEach(System.out::println);
	}

	private void screenInput(String line, String[] words) {
		class_437 screen = this.client.field_1755;
		if (screen == null) {
			System.out.println("No screen is open");
			return;
		}
		if (words[0].equals("type")) {
			// Each character goes to the screen as method_25400 with modifiers 0 and no key press
			// before it, unlike Minecraft, which also sends key presses.
			line.substring(line.indexOf("type ") + 5).chars().forEach(character -> screen.method_25400((char) character, 0));
			this.drawScreen(0, 0);
			return;
		}
		double x = Double.parseDouble(words[1]);
		double y = Double.parseDouble(words[2]);
		switch (words[0]) {
			case "click" -> screen.method_25402(x, y, 0);
			case "drag" -> screen.method_25403(x, y, 0, 0.0D, 0.0D);
			case "release" -> screen.method_25406(x, y, 0);
			default -> screen.method_25401(x, y, 0.0D, Double.parseDouble(words[3]));
		}
		this.drawScreen((int) x, (int) y);
	}

	private void drawScreen(int mouseX, int mouseY) {
		if (this.client.field_1755 == null) {
			System.out.println("Screen closed");
			return;
		}
		class_332 context = new class_332();
		this.client.field_1755.method_25394(context, mouseX, mouseY, 0.0F);
		context.drawn.forEach(System.out::println);
	}
}
