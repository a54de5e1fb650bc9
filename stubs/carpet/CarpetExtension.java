// Stand-in for Carpet's CarpetExtension: the hooks Carpet calls on every extension it manages.
package carpet;

import carpet.api.settings.SettingsManager;

import net.minecraft.server.MinecraftServer;

public interface CarpetExtension {
    default void onGameStarted() {
    }

    default void onServerLoaded(MinecraftServer server) {
    }

    default void onServerLoadedWorlds(MinecraftServer server) {
    }

    default void registerLoggers() {
    }

    default String version() {
        return null;
    }

    default SettingsManager extensionSettingsManager() {
        return null;
    }
}
