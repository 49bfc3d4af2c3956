// Stand-in for Minecraft's integrated server: one world, the online players, the command
// dispatcher built through CommandRegistrationCallback, and a tick that updates each player's
// hunger and then fires END_SERVER_TICK.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

public class MinecraftServer {
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final class_3324 playerManager = new class_3324();
	private final class_3218 world = new class_3218(new class_5321<>(class_2960.method_60656("overworld")));
	private int ticks;

	public MinecraftServer() {
		CommandRegistrationCallback.EVENT.listeners().forEach(callback ->
			callback.register(this.dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED));
	}

	public int method_3780() {
		return this.ticks;
	}

	public class_3324 method_3760() {
		return this.playerManager;
	}

	public class_3218 getWorld() {
		return this.world;
	}

	public CommandDispatcher<class_2168> getCommandDispatcher() {
		return this.dispatcher;
	}

	public class_3222 join() {
		class_3222 player = new class_3222(this);
		this.playerManager.method_14571().add(player);
		PacketSender sender = new PacketSender() {
		};
		// Only JOIN fires on joining; Fabric's INIT connection event is not fired here.
		ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(new class_3244(player), sender, this));
		return player;
	}

	public void leave(class_3222 player) {
		this.playerManager.method_14571().remove(player);
		ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(new class_3244(player), this));
	}

	public void tick() {
		this.ticks++;
		for (class_3222 player : this.playerManager.method_14571()) {
			player.method_7344().method_7588(player);
		}
		// Only END_SERVER_TICK fires, whereas Minecraft also fires START_SERVER_TICK before the
		// tick.
		ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}
}
