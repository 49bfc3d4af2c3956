/*
 * Checks the hunger rules during play in the in-process game: per-block movement costs, the idle
 * charge and its interval, hunger-state messages and speed, jump, attack and mining costs, eating
 * with food efficiency, clamping, the regeneration threshold, losses scaled to max_hunger, and
 * starvation. Most tests zero idle_cost so that the exhaustion read afterwards comes only from the
 * action tested. Expected values are exhaustion totals read through the shared helpers after each
 * run line.
 */
package dreg.modebase.features.hunger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1702;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class HungerGameplayTest extends GameTest {
	/**
	 * The same object that GameTest reads food and exhaustion from.
	 */
	private class_1702 hunger() {
		return this.game.player.method_7344();
	}

	/**
	 * The current value of the attribute class_5134.field_23719 on the player.
	 */
	private double speed() {
		return this.game.player.method_5996(class_5134.field_23719).getValue();
	}

	/**
	 * The costs per block follow from the totals: walk 0.4/5 = 0.08, sprint 0.9/5 = 0.18, swim
	 * 0.7/5 = 0.14, climb 0.55/5 = 0.11.
	 */
	@Test
	void movementCostsPerBlockAndVanillaMovementExhaustionIsDropped() {
		HungerConfig.setValue("idle_cost", 0.0F);
		this.run("walk 5");
		assertEquals(0.4F, this.exhaustion(), 1e-4F);
		this.run("sprint 5");
		// 1.3 is 0.4 plus 0.9, with no second vanilla charge on top of the mod's cost.
		assertEquals(1.3F, this.exhaustion(), 1e-4F);
		// Swimming counts the whole 3D distance, climbing only the height.
		this.run("swim 5");
		assertEquals(2.0F, this.exhaustion(), 1e-4F);
		this.run("climb 5");
		// 2.0 plus the climb's 0.55.
		assertEquals(2.55F, this.exhaustion(), 1e-4F);
	}

	/**
	 * A teleport followed by a tick, and walks made while riding, gliding, in creative or in
	 * spectator, each add nothing.
	 */
	@Test
	void teleportsRidingGlidingCreativeAndSpectatorChargeNoMovement() {
		HungerConfig.setValue("idle_cost", 0.0F);
		// The jump from the start point to x 100 is not charged as movement on the following tick.
		this.game.player.setPosition(100.0D, 64.0D, 0.0D);
		this.run("wait 1");
		this.game.player.riding = true;
		this.run("walk 2");
		this.game.player.riding = false;
		this.game.player.fallFlying = true;
		this.run("walk 2");
		this.game.player.fallFlying = false;
		this.game.player.creative = true;
		this.run("walk 2");
		this.game.player.creative = false;
		this.game.player.spectator = true;
		this.run("walk 2");
		// spectator stays set to the end, which does not matter here because this is the last
		// check.
		assertEquals(0.0F, this.exhaustion());
	}

	/**
	 * 20 ticks at an interval of 5 give four charges: 4 × 0.01 = 0.04.
	 */
	@Test
	void idleCostEveryInterval() {
		HungerConfig.setValue("idle_cost", 0.01F);
		HungerConfig.setValue("passive_metabolism_interval_ticks", 5);
		this.run("wait 20");
		assertEquals(0.04F, this.exhaustion(), 1e-5F);
	}

	/**
	 * At full food there is no message and the speed is 0.12.
	 */
	@Test
	void stateChangesSendMessagesAndSetSpeed() {
		// Food 6 of 20 (30 percent) sends the sprint message once; the next tick stays silent, so
		// messages come only when the state changes.
		assertFalse(this.run("wait 1").contains("[chat]"));
		assertEquals(0.12D, this.speed(), 1e-9D);
		this.hunger().method_7580(6);
		assertTrue(this.run("wait 1").contains("[chat] You are too hungry to sprint."));
		assertFalse(this.run("wait 1").contains("[chat]"));
		// The speed drops to 0.1 in this state.
		assertEquals(0.1D, this.speed(), 1e-9D);
		this.hunger().method_7580(3);
		assertTrue(this.run("wait 1").contains("[chat] You feel exhausted."));
		this.hunger().method_7580(1);
		assertTrue(this.run("wait 1").contains("[chat] You are starving."));
		// Food 1 means starving, with the speed at 0.085.
		assertEquals(0.085D, this.speed(), 1e-9D);
		this.hunger().method_7580(20);
		assertFalse(this.run("wait 1").contains("[chat]"));
		assertEquals(0.12D, this.speed(), 1e-9D);
	}

	/**
	 * Back at 20, the speed returns to 0.12 and no message is sent.
	 */
	@Test
	void jumpCostReplacesVanillaJumpExhaustion() {
		HungerConfig.setValue("idle_cost", 0.0F);
		this.run("jump");
		assertEquals(0.12F, this.exhaustion(), 1e-6F);
		this.game.player.sprinting = true;
		this.run("/hunger difficulty nightmare", "jump");
		// The second jump, sprinting at nightmare, adds 0.24 on top of the first jump's 0.12.
		assertEquals(0.36F, this.exhaustion(), 1e-6F);
	}

	/**
	 * idle_cost is left at its default here, and the attack line alone adds 0.12.
	 */
	@Test
	void attackCostsExhaustionAndCriticalHungerCutsDamage() {
		assertTrue(this.run("attack").contains("Mob health: 19.0"));
		assertEquals(0.12F, this.exhaustion(), 1e-6F);
		this.hunger().method_7580(1);
		this.run("attack");
		// At food 1, one hit takes the mob from 19.0 to 18.1, so the damage of 1.0 is cut to 0.9.
		assertEquals(18.1F, this.game.mob.getHealth(), 1e-5F);
		// The total at the next check is one more 0.12 than after the first attack, spread over
		// the second attack and this method_7324 call with an entity whose method_5732 returns
		// false.
		this.game.player.method_7324(new class_1297(this.game.server.getWorld()) {
			@Override
			public boolean method_5732() {
				return false;
			}
		});
		assertEquals(0.24F, this.exhaustion(), 1e-6F);
	}

	/**
	 * The mining cost is 0.1 × √hardness: hardness 9 gives 0.1 × 3 = 0.3.
	 */
	@Test
	void miningCostsByHardnessAndHungerSlowsBreaking() {
		assertTrue(this.run("mine 9").contains("Breaking speed: 1.0"));
		assertEquals(0.3F, this.exhaustion(), 1e-6F);
		// Hardness -1 breaks nothing and adds nothing.
		assertTrue(this.run("mine -1").contains("Block broken: false"));
		this.game.player.creative = true;
		// In creative the block breaks but nothing is charged, so the total stays 0.3.
		assertTrue(this.run("mine 4").contains("Block broken: true"));
		this.game.player.creative = false;
		assertEquals(0.3F, this.exhaustion(), 1e-6F);
		this.hunger().method_7580(2);
		// At food 2, the breaking speed is 0.9, and hardness 0 is charged as if it were 0.1.
		assertTrue(this.run("mine 0").contains("Breaking speed: 0.9"));
		assertEquals(0.3F + 0.1F * (float) Math.sqrt(0.1F), this.exhaustion(), 1e-6F);
		this.hunger().method_7580(1);
		// Food 1 slows breaking further, to 0.85.
		assertTrue(this.run("mine 1").contains("Breaking speed: 0.85"));
	}

	/**
	 * The eat lines take two numbers; the totals show how the first one is applied.
	 */
	@Test
	void eatingFollowsFoodEfficiencyUpToMaxHunger() {
		this.hunger().method_7580(10);
		// At food 10, the first meal gives its full 6 points without an efficiency message.
		assertFalse(this.run("eat 6 4").contains("Food Efficiency"));
		assertEquals(16, this.food());
		assertEquals(9.0F, this.hunger().method_7589());
		// From 16, a 4-point item at 75 percent gives 3, so food reaches 19.
		assertTrue(this.run("eat 4 4").contains("[action bar] Food Efficiency: 75%"));
		assertEquals(19, this.food());
		// 19 + 8 is capped at max_hunger 20.
		this.run("eat 8 2");
		assertEquals(20, this.food());
		// At max, eating is refused.
		assertTrue(this.run("eat 1 1").contains("Too full to eat"));
	}

	/**
	 * A second Main reads the same static HungerConfig, so its new player starts at max_hunger
	 * 100.
	 */
	@Test
	void newPlayersStartAtMaxHungerAndSettersClamp() {
		this.run("/hunger set max_hunger 100", "/hunger set max_saturation 8");
		class_3222 player = new Main().player;
		assertEquals(100, player.method_7344().method_7586());
		// Out-of-range values are clamped both ways: 150 to 100, -3 to 0, and saturation 30 to the
		// max of 8.
		player.method_7344().method_7580(150);
		assertEquals(100, player.method_7344().method_7586());
		player.method_7344().method_7580(-3);
		assertEquals(0, player.method_7344().method_7586());
		player.method_7344().method_7581(30.0F);
		assertEquals(8.0F, player.method_7344().method_7589());
	}

	/**
	 * The 10 damage leaves 10 health, and the threshold sits at 60 of 100.
	 */
	@Test
	void regenerationNeedsTheHealThreshold() {
		this.run("/hunger set max_hunger 100");
		this.game.player.method_5643(new class_1282("test"), 10.0F);
		this.hunger().method_7580(59);
		this.run("wait 80");
		// With food at 59, 80 ticks heal nothing.
		assertEquals(10.0F, this.game.player.getHealth());
		this.hunger().method_7580(60);
		this.run("wait 80");
		// With food at 60, the same 80 ticks heal one point.
		assertEquals(11.0F, this.game.player.getHealth());
	}

	/**
	 * 4.1 passed to method_7583 is taken out of saturation first and from food once saturation is
	 * 0.
	 */
	@Test
	void lossesScaleWithMaxHunger() {
		this.run("/hunger set max_hunger 100");
		this.hunger().method_7580(100);
		this.hunger().method_7581(7.0F);
		this.hunger().method_7583(4.1F);
		this.run("wait 1");
		// Saturation goes from 7 to 2, a loss of 5 at max_hunger 100.
		assertEquals(2.0F, this.hunger().method_7589());
		this.hunger().method_7581(0.0F);
		this.hunger().method_7583(4.1F);
		this.run("wait 1");
		// With no saturation left, food loses the same 5, going from 100 to 95.
		assertEquals(95, this.food());
	}

	/**
	 * Both difficulties run in one test, so the state is rebuilt for each pass.
	 */
	@Test
	void starvationKillsOnEasyAndNormal() {
		for (class_1937.Difficulty difficulty : new class_1937.Difficulty[] {class_1937.Difficulty.EASY, class_1937.Difficulty.NORMAL}) {
			// startGame resets the config and makes a fresh Main, so the second pass starts at
			// full health.
			this.startGame();
			this.game.server.getWorld().difficulty = difficulty;
			this.hunger().method_7580(0);
			this.hunger().method_7581(0.0F);
			// 1600 ticks at zero food and saturation take health all the way to 0.
			this.run("wait 1600");
			assertEquals(0.0F, this.game.player.getHealth(), difficulty.name());
		}
	}
}
