/*
 * Drives the client side of the hunger feature by feeding text lines to the game that GameTest
 * rebuilds before each test, then reading what those lines print. The tests cover the sprint gate,
 * the HUD food icons, the config screen (edits, Save, Cancel, Default buttons, the difficulty
 * button, scrolling and tooltips), the AppleSkin overlays, and a data-generation start in a
 * separate JVM. Screen actions are fixed pixel points on the config screen's layout, so moving a
 * widget means updating these constants. HungerConfig is static state that GameTest resets to
 * defaults before each test, so a value set in one test does not leak into the next.
 */
package dreg.modebase.features.hunger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1294;
import net.minecraft.class_1657;

import org.junit.jupiter.api.Test;

class HungerClientTest extends GameTest {
	/** Screen points: the first row's field and Default button, Save, Cancel, and the difficulty button. */
	private static final String FIRST_FIELD = "300 66";
	/**
	 * FIRST_FIELD and FIRST_DEFAULT are bare points that callers prefix with "click "; the other
	 * three constants are whole input lines. The second row's field is clicked at y 90, 24 pixels
	 * below the first.
	 */
	private static final String FIRST_DEFAULT = "360 66";
	private static final String SAVE = "click 150 220";
	private static final String CANCEL = "click 260 220";
	private static final String DIFFICULTY = "click 200 35";

	/**
	 * split treats part as a regular expression, and the limit -1 keeps trailing empty pieces, so
	 * a match at the very end still counts: "a,b," split on "," gives three pieces, so the count
	 * is 2.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	private void setFood(int food) {
		this.game.player.method_7344().method_7580(food);
	}

	/**
	 * The idle cost is zeroed so that only movement adds exhaustion. At max_hunger 100, food 30
	 * refuses the sprint and food 31 allows it.
	 */
	@Test
	void clientSprintsOnlyAboveTheSprintThreshold() {
		HungerConfig.setValue("idle_cost", 0.0F);
		this.run("/hunger set max_hunger 100");
		this.setFood(30);
		assertTrue(this.run("sprint 5").contains("Cannot sprint: walking"));
		// The refused sprint is charged as a walk: 5 blocks at the default walk_cost of 0.08 give
		// 0.4.
		assertEquals(0.4F, this.exhaustion(), 1e-4F);
		this.setFood(31);
		assertFalse(this.run("sprint 5").contains("Cannot sprint"));
		// At food 10, well under the gate, setting riding and then field_7478 of method_31549() on
		// the client player each let the sprint through.
		this.setFood(10);
		this.game.client.field_1724.riding = true;
		assertFalse(this.run("sprint 1").contains("Cannot sprint"));
		this.game.client.field_1724.riding = false;
		this.game.client.field_1724.method_31549().field_7478 = true;
		assertFalse(this.run("sprint 1").contains("Cannot sprint"));
	}

	/**
	 * At max_hunger 100, each of the ten icons stands for 10 points.
	 */
	@Test
	void hudDrawsTenIconsScaledToMaxHunger() {
		this.run("/hunger set max_hunger 100");
		// 25 points give two full icons, one half icon for the 5 left over, and an empty
		// background under all ten icons. The trailing space in each pattern keeps "food_empty "
		// from also counting "food_empty_hunger ".
		this.setFood(25);
		String hud = this.run("hud");
		assertEquals(10, count(hud, "minecraft:hud/food_empty "));
		assertEquals(2, count(hud, "minecraft:hud/food_full "));
		assertEquals(1, count(hud, "minecraft:hud/food_half "));
		// At 24, the 4 points left over show no half icon.
		this.setFood(24);
		assertEquals(0, count(this.run("hud"), "food_half "));
		// The effect class_1294.field_5903 switches every icon to its _hunger texture, with the
		// same counts.
		this.game.player.effects.add(class_1294.field_5903);
		hud = this.run("hud");
		assertEquals(10, count(hud, "food_empty_hunger "));
		assertEquals(2, count(hud, "food_full_hunger "));
	}

	/**
	 * The screen opens on the default max_hunger of 20 in its first field. The edit to 40 and one
	 * difficulty click, which moves normal to hard, are applied only when Save is pressed.
	 */
	@Test
	void configScreenSavesAnEditAndReturnsToTheParent() {
		String screen = this.run("config");
		assertTrue(screen.contains("text \"Max Hunger\""));
		assertTrue(screen.contains("class_342 [20] 238,56"));
		this.run("click " + FIRST_FIELD, "type 40", DIFFICULTY);
		// A window resize runs the screen's init again: the rows are not doubled and the edit stays.
		this.game.client.field_1755.init(this.game.client, 427, 240);
		// A wheel step of 0 above the list moves nothing, so this line only prints the screen
		// again to check the rows after the init.
		screen = this.run("scroll 100 30 0");
		assertEquals(1, count(screen, "text \"Max Hunger\""));
		assertTrue(screen.contains("class_342 [40] 238,56"));
		// Save closes the screen and leaves field_1755 null, which shows that the parent screen
		// here is null.
		assertTrue(this.run(SAVE).contains("Screen closed"));
		assertEquals(40, HungerConfig.getMaxHunger());
		assertEquals(HungerDifficulty.HARD, HungerConfig.getDifficulty());
		assertNull(this.game.client.field_1755);
	}

	/**
	 * Two bad values are entered: text in the first row and -1 in the second.
	 */
	@Test
	void saveStopsAtTheFirstBadValueAndKeepsTheScreen() {
		// Save names only the first bad value, max_hunger, and the screen stays open.
		this.run("config", "click " + FIRST_FIELD, "type abc", "click 300 90", "type -1");
		assertTrue(this.run(SAVE).contains("text \"Invalid value: max_hunger\""));
		// Once the first row is fixed, the next Save reports the second row, max_saturation.
		this.run("click " + FIRST_FIELD, "type 40");
		assertTrue(this.run(SAVE).contains("text \"Invalid value: max_saturation\""));
		// The difficulty was never clicked, and the screen object is still the config screen.
		assertEquals(HungerDifficulty.NORMAL, HungerConfig.getDifficulty());
		assertTrue(this.game.client.field_1755 instanceof dreg.modebase.features.hunger.client.HungerConfigScreen);
	}

	/**
	 * max_hunger is set to 40 by command before the screen opens, so the screen's field starts at
	 * 40. Three difficulty clicks go normal, hard, nightmare, easy.
	 */
	@Test
	void defaultButtonsAndDifficultyCycleAndCancel() {
		this.run("/hunger set max_hunger 40", "config", DIFFICULTY, DIFFICULTY);
		assertTrue(this.run(DIFFICULTY).contains("[Difficulty: easy (x0.5)]"));
		// The button at 330,35 brings easy back to normal (x1).
		assertTrue(this.run("click 330 35").contains("[Difficulty: normal (x1)]"));
		// The first row's Default button puts the field back to the default of 20.
		assertTrue(this.run("click " + FIRST_DEFAULT).contains("class_342 [20] 238,56"));
		// Cancel drops the pending field value and difficulty change: max_hunger stays 40 and the
		// difficulty stays normal.
		this.run(DIFFICULTY, CANCEL);
		assertNull(this.game.client.field_1755);
		assertEquals(40, HungerConfig.getMaxHunger());
		assertEquals(HungerDifficulty.NORMAL, HungerConfig.getDifficulty());
	}

	/**
	 * The list shows six fields at a time, so lower rows such as Hungry State Threshold start
	 * hidden.
	 */
	@Test
	void rowsScrollWithTheWheelAndTheScrollbar() {
		String screen = this.run("config");
		assertEquals(6, count(screen, "class_342 "));
		assertFalse(screen.contains("Hungry State Threshold"));
		// A wheel step of -1 at a point inside the list scrolls it down until the first row is
		// gone.
		screen = this.run("scroll 100 100 -1");
		assertFalse(screen.contains("\"Max Hunger\""));
		assertTrue(screen.contains("text \"Hungry State Threshold (%)\" 18,158"));
		// Clicking the bottom of the track takes the list to its end; dragging the thumb brings it back.
		assertTrue(this.run("click 421 203").contains("text \"Food Efficiency Multiplier 5\" 18,186"));
		assertTrue(this.run("drag 421 60").contains("text \"Max Hunger\" 18,62"));
		// Releasing ends the thumb drag, so the next drag at the track bottom does not move the
		// list.
		this.run("release 421 60");
		assertFalse(this.run("drag 421 203").contains("Food Efficiency Multiplier 5"));
		// The wheel outside the list scrolls nothing.
		assertTrue(this.run("scroll 100 30 -1").contains("text \"Max Hunger\" 18,62"));
	}

	/**
	 * Clicking a row's label prints its name and description as a tooltip at the mouse point.
	 */
	@Test
	void labelsShowTooltips() {
		assertTrue(this.run("config", "click 20 64").contains("tooltip [Max Hunger, Maximum hunger points the player can have.] 20,64"));
	}

	/**
	 * At max_hunger 100 and max_saturation 12, food is set to 20 and the player takes 5 damage.
	 */
	@Test
	void appleSkinOverlaysFollowTheConfig() {
		this.run("/hunger set max_hunger 100", "/hunger set max_saturation 12");
		this.setFood(20);
		this.game.player.method_5643(new net.minecraft.class_1282("test"), 5.0F);
		// The two numbers are added for the preview: food 20 plus 15 is the 35 named below. Icons
		// run right to left 8 pixels apart, so the third icon is at 279 and the fourth at 271.
		String hud = this.run("hud 15 15");
		// 35 of 100 at 10 an icon: the third icon full and the fourth half; saturation 12 at 10 an icon.
		assertTrue(hud.contains("texture minecraft:hud/food_full 279,201"));
		assertTrue(hud.contains("texture minecraft:hud/food_half 271,201"));
		assertEquals(1, count(hud, "appleskin:saturation_full"));
		assertEquals(1, count(hud, "appleskin:saturation_partial"));
		assertTrue(hud.contains("estimated health shown: false"));
		// With 40, the preview reaches 20 + 40 = 60 points, and only then does the health estimate
		// show; 60 of 100 is the level at which HungerGameplayTest sees regeneration start.
		assertTrue(this.run("hud 40 0").contains("estimated health shown: true"));
	}

	/**
	 * The start runs a fresh JVM with the mod's agent; the datagen system property makes it report
	 * generated files instead of playing.
	 */
	@Test
	void dataGenerationGeneratesNothing() throws Exception {
		assertTrue(this.start("", "-Dfabric-api.datagen").contains("Data generation done: 0 files generated"));
	}
}
