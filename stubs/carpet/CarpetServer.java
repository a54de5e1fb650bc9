// Stand-in for Carpet's CarpetServer: manages the extensions and calls their hooks as the game starts,
// the server loads and its worlds load.
package carpet;

import carpet.api.settings.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CarpetServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("carpet");
    private static final List<CarpetExtension> extensions = new ArrayList<>();
    private static final Map<CarpetExtension, SettingsManager> settingsManagers = new HashMap<>();

    public static void manageExtension(CarpetExtension extension) {
        extensions.add(extension);
    }

    public static void onGameStarted() {
        for (CarpetExtension extension : extensions) {
            extension.onGameStarted();
            settingsManagers.put(extension, extension.extensionSettingsManager());
            extension.registerLoggers();
            LOGGER.info("Carpet extension {} {} loaded, settings {}", extension.getClass().getName(), extension.version(),
                    settingsManagers.get(extension));
        }
    }

    public static void onServerLoaded(MinecraftServer server) {
        for (CarpetExtension extension : extensions) {
            // Carpet attaches the settings manager it registered at game start to the server.
            if (extension.extensionSettingsManager() != settingsManagers.get(extension))
                LOGGER.warn("Carpet extension {} changed its settings manager", extension.getClass().getName());
            extension.onServerLoaded(server);
        }
    }

    public static void onServerLoadedWorlds(MinecraftServer server) {
        extensions.forEach(extension -> extension.onServerLoadedWorlds(server));
    }
}
