// Stand-in for Fabric API's FabricDataGenerator: what a data generation run hands to the
// generators. It holds no providers, as the mod adds none.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
