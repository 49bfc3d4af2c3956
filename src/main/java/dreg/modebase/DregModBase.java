/*
 * Fabric initializer for the mod: onInitialize registers the hunger feature, and id builds a
 * class_2960 from MOD_ID and the given path.
 */
package dreg.modebase;

import dreg.modebase.features.hunger.HungerFeature;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

public class DregModBase implements ModInitializer {
	public static final String MOD_ID = "dreg-mod-base";

	@Override
	public void onInitialize() {
		HungerFeature.register();
	}

	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}
}
