/*
 * Defines the hunger difficulty levels, each with a fixed float multiplier, and maps each level to
 * and from a lowercase command name.
 */
package dreg.modebase.features.hunger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum HungerDifficulty {
    EASY(0.5F),
    MID(0.75F),
    NORMAL(1.0F),
    HARD(1.5F),
    NIGHTMARE(2.0F);

    private final float multiplier;

    HungerDifficulty(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return this.multiplier;
    }

    public String getCommandName() {
        return this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Compares against the lowercase command name while ignoring case, so "Hard" and "HARD" both
     * give HARD. A null or unknown name returns null instead of throwing.
     */
    public static HungerDifficulty fromName(String name) {
        if (name == null) return null;
        return Arrays.stream(values())
                .filter(difficulty -> difficulty.getCommandName().equalsIgnoreCase(name))
                .findFirst()
                .orElse(null);
    }

    /**
     * Keeps declaration order, giving easy, mid, normal, hard, nightmare.
     */
    public static List<String> getCommandNames() {
        return Arrays.stream(values())
                .map(HungerDifficulty::getCommandName)
                .toList();
    }
}
