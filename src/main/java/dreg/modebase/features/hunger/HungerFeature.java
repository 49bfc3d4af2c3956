/*
 * Runs the server-side hunger rules for each player on each server tick. It charges exhaustion
 * through HungerManager for idle metabolism and for the distance moved since the last tick. It
 * also toggles a speed or slowness modifier from the current hunger percent, and sends a chat
 * message when the hunger state changes. Two static maps keyed by player UUID hold the previous
 * position and the previous hunger state between ticks. Entries are seeded on join and removed on
 * disconnect.
 */
package dreg.modebase.features.hunger;

import dreg.modebase.DregModBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3486;
import net.minecraft.class_5134;
import net.minecraft.class_5321;

public final class HungerFeature {
    /**
     * Holds a snapshot of the world key and coordinates from one tick, so the next tick can
     * measure the distance moved.
     */
    private static final class MovementState {
        private final class_3222 player;
        private final class_5321<class_1937> worldKey;
        private final double x;
        private final double y;
        private final double z;

        private MovementState(class_3222 player) {
            this.player = player;
            this.worldKey = player.method_51469().method_27983();
            this.x = player.method_23317();
            this.y = player.method_23318();
            this.z = player.method_23321();
        }

        private static MovementState from(class_3222 player) {
            return new MovementState(player);
        }
    }

    private static final int VANILLA_MAX_HUNGER = 20;
    /**
     * This cap is a per-tick distance in blocks. It is compared squared, as 64, in
     * isUnreasonableMovement.
     */
    private static final double MAX_TRACKED_MOVEMENT_PER_TICK = 8.0D;

    private static final class_2960 HUNGER_SPEED_MODIFIER_ID = DregModBase.id("hunger_speed");
    private static final class_2960 HUNGER_SLOWNESS_MODIFIER_ID = DregModBase.id("hunger_slowness");

    /**
     * Both modifiers use fixed ids, so they can be looked up and removed by id without holding the
     * instance.
     */
    private static final class_1322 HUNGER_SPEED_MODIFIER = new class_1322(
            HUNGER_SPEED_MODIFIER_ID,
            0.2D,
            class_1322.class_1323.field_6330
    );

    private static final class_1322 HUNGER_SLOWNESS_MODIFIER = new class_1322(
            HUNGER_SLOWNESS_MODIFIER_ID,
            -0.15D,
            class_1322.class_1323.field_6330
    );

    /**
     * These maps are static and keyed by UUID. They are touched only from the tick and connection
     * callbacks registered below.
     */
    private static final Map<UUID, MovementState> MOVEMENT_STATES = new HashMap<>();
    private static final Map<UUID, HungerState> HUNGER_STATES = new HashMap<>();

    private HungerFeature() {
    }

    /**
     * The product is taken as a long before dividing to avoid int overflow, and the result
     * truncates. For example, max hunger 40 at 30 percent gives 1200 / 100 = 12.
     */
    public static int getRegenerationThreshold() {
        return (int) ((long) HungerConfig.getMaxHunger() * HungerConfig.getRegenerationThresholdPercent() / 100L);
    }

    public static int getSprintThreshold() {
        return (int) ((long) HungerConfig.getMaxHunger() * HungerConfig.getSprintThresholdPercent() / 100L);
    }

    /**
     * Gives the whole-number ratio to the vanilla maximum of 20, never below 1. For example, max
     * 40 gives 2, and max 30 gives 1.
     */
    public static int getHungerScale() {
        return Math.max(1, HungerConfig.getMaxHunger() / VANILLA_MAX_HUNGER);
    }

    /**
     * Splits max hunger across ten icons, with at least 1 per icon. For example, max 40 gives 4
     * per icon.
     */
    public static int getHungerPerIcon() {
        return Math.max(1, HungerConfig.getMaxHunger() / 10);
    }

    /**
     * Config is loaded before the command and the callbacks are registered, so thresholds and
     * costs are read from it from the first tick on.
     */
    public static void register() {
        HungerConfig.load();
        HungerCommand.register();

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            int serverTicks = server.method_3780();
            // Idle cost applies only on ticks that are a multiple of the interval. For example, an
            // interval of 80 charges at ticks 80, 160 and so on.
            boolean applyMetabolism = serverTicks % HungerConfig.getPassiveMetabolismIntervalTicks() == 0;

            for (class_3222 player : server.method_3760().method_14571()) {
                // Movement is tracked for every player, even when hunger does not apply, so the
                // stored position stays current and no large jump is charged later.
                trackMovement(player);

                if (applyMetabolism && canUseHunger(player)) {
                    HungerManager.addExhaustion(player, HungerAction.IDLE);
                }

                updateHungerEffects(player);
                updateHungerState(player);
            }
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            resetMovementState(player);
            // Seeding the state on join means the first tick sees no change and sends no message.
            HUNGER_STATES.put(player.method_5667(), HungerManager.getHungerState(player));
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> removePlayerState(handler.field_14140.method_5667()));
    }

    private static void updateHungerState(class_3222 player) {
        if (!canUseHunger(player)) {
            return;
        }

        UUID uuid = player.method_5667();
        HungerState current = HungerManager.getHungerState(player);
        // The map is updated before the comparison, so each transition is reported exactly once.
        HungerState previous = HUNGER_STATES.put(uuid, current);

        if (previous == null || previous == current) {
            return;
        }

        // Moving into HEALTHY or NORMAL produces no message.
        String message = switch (current) {
            case HUNGRY -> "You are too hungry to sprint.";
            case STARVING -> "You feel exhausted.";
            case CRITICAL -> "You are starving.";
            default -> null;
        };

        if (message != null) {
            player.method_7353(class_2561.method_43470(message), false);
        }
    }

    /**
     * Above 90 percent hunger the player gets the speed modifier, and below 10 percent the
     * slowness modifier. Otherwise both are removed, including whenever canUseHunger is false.
     */
    private static void updateHungerEffects(class_3222 player) {
        class_1324 movementSpeed = player.method_5996(class_5134.field_23719);
        if (movementSpeed == null) {
            return;
        }

        float hungerPercent = HungerManager.getHungerPercent(player);
        boolean shouldSpeedUp = canUseHunger(player) && hungerPercent > 0.9F;
        boolean shouldSlowDown = canUseHunger(player) && hungerPercent < 0.1F;

        if (shouldSpeedUp) {
            // The opposite modifier is removed first so the two never stack. The has-modifier
            // check then adds each modifier only once.
            movementSpeed.method_6200(HUNGER_SLOWNESS_MODIFIER_ID);

            if (!movementSpeed.method_6196(HUNGER_SPEED_MODIFIER_ID)) {
                movementSpeed.method_26835(HUNGER_SPEED_MODIFIER);
            }
        } else if (shouldSlowDown) {
            movementSpeed.method_6200(HUNGER_SPEED_MODIFIER_ID);

            if (!movementSpeed.method_6196(HUNGER_SLOWNESS_MODIFIER_ID)) {
                movementSpeed.method_26835(HUNGER_SLOWNESS_MODIFIER);
            }
        } else {
            movementSpeed.method_6200(HUNGER_SPEED_MODIFIER_ID);
            movementSpeed.method_6200(HUNGER_SLOWNESS_MODIFIER_ID);
        }
    }

    private static void removePlayerState(UUID uuid) {
        MOVEMENT_STATES.remove(uuid);
        HUNGER_STATES.remove(uuid);
    }

    private static void trackMovement(class_3222 player) {
        MovementState current = MovementState.from(player);
        // The new snapshot is stored before the checks, so a skipped tick still becomes the
        // baseline for the next one.
        MovementState previous = MOVEMENT_STATES.put(player.method_5667(), current);

        // No exhaustion is charged on the first tick, when the stored entry belongs to a different
        // player object, or after a change of world.
        if (previous == null || previous.player != player || !previous.worldKey.equals(current.worldKey)) {
            return;
        }

        // Jumps longer than 8 blocks, players without hunger, and the two player states checked at
        // the end of this condition all cost nothing.
        if (isUnreasonableMovement(previous, current) || !canUseHunger(player) || player.method_5765() || player.method_6128()) {
            return;
        }

        double deltaX = current.x - previous.x;
        double deltaY = current.y - previous.y;
        double deltaZ = current.z - previous.z;

        // Swimming charges the full 3D distance, climbing only the vertical change, and other
        // movement only the horizontal distance, as sprint or walk.
        if (isSwimmingMovement(player)) {
            double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
            addMovementExhaustion(player, HungerAction.SWIM, distance);
        } else if (player.method_6101()) {
            addMovementExhaustion(player, HungerAction.CLIMB, Math.abs(deltaY));
        } else {
            double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
            HungerAction action = player.method_5624() ? HungerAction.SPRINT : HungerAction.WALK;

            addMovementExhaustion(player, action, horizontalDistance);
        }
    }

    private static boolean isSwimmingMovement(class_3222 player) {
        return player.method_5681() || player.method_5777(class_3486.field_15517);
    }

    private static void addMovementExhaustion(class_3222 player, HungerAction action, double distance) {
        // Zero, NaN and infinite distances are dropped, so standing still costs nothing here.
        if (distance > 0.0D && Double.isFinite(distance)) {
            HungerManager.addExhaustion(player, action, (float) distance);
        }
    }

    /**
     * For example, a move of (6, 6, 0) gives 72, which is above 64, so it is ignored.
     */
    private static boolean isUnreasonableMovement(MovementState previous, MovementState current) {
        double deltaX = current.x - previous.x;
        double deltaY = current.y - previous.y;
        double deltaZ = current.z - previous.z;
        double distanceSquared = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
        return !Double.isFinite(distanceSquared)
                || distanceSquared > MAX_TRACKED_MOVEMENT_PER_TICK * MAX_TRACKED_MOVEMENT_PER_TICK;
    }

    private static void resetMovementState(class_3222 player) {
        MOVEMENT_STATES.put(player.method_5667(), MovementState.from(player));
    }

    /**
     * Hunger applies only to a living player (method_5805) outside creative (method_7337) and
     * spectator (method_7325) mode.
     */
    public static boolean canUseHunger(class_1657 player) {
        return player.method_5805() && !player.method_7337() && !player.method_7325();
    }
}
