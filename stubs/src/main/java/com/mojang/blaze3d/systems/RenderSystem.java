// Stand-in for Minecraft's RenderSystem: there is no GPU here, so blending has nothing to switch.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
	private RenderSystem() {
	}

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}
}
