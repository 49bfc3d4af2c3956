// Stand-in for Minecraft's CommandRegistryAccess; the mod's commands read no registry.
package net.minecraft;

public final class class_7157 {
}
