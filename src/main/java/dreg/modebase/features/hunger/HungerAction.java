package dreg.modebase.features.hunger;

/** Player actions that consume hunger. */
public enum HungerAction {
	/**
	 * Adding a constant needs a matching case in HungerConfig.getCost, whose switch has no
	 * default.
	 */
	IDLE,
	WALK,
	SPRINT,
	JUMP,
	SPRINT_JUMP,
	MINE,
	ATTACK,
	SWIM,
	CLIMB
}
