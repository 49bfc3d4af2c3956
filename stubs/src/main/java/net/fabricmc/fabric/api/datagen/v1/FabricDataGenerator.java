// Stand-in for Fabric API's FabricDataGenerator: the folder that a data generation run writes to.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public final class FabricDataGenerator {
	private final Path outputPath;

	public FabricDataGenerator(Path outputPath) {
		this.outputPath = outputPath;
	}

	public Path getOutputPath() {
		return this.outputPath;
	}
}
