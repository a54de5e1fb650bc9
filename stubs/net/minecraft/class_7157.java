// Stand-in for Minecraft's CommandRegistryAccess (class_7157); the item registry here is static.
package net.minecraft;

public interface class_7157 {
}
