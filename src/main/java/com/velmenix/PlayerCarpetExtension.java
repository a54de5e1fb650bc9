/*
 * Registers the mod with Carpet as an extension at startup, then initialises SwitchHandler and
 * registers the inventory and use-switch commands. The Carpet lifecycle hooks here only log. The
 * settings manager is built lazily the first time it is requested and then shared.
 */
package com.velmenix;

import carpet.CarpetExtension;
import carpet.CarpetServer;
import carpet.settings.SettingsManager;

import com.velmenix.commands.PlayerInventoryCommand;
import com.velmenix.commands.PlayerUseSwitchCommand;
import com.velmenix.handler.SwitchHandler;

import net.fabricmc.api.ModInitializer;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Player Carpet Extension — main entrypoint.
 *
 * Provides:
 * - /playerex inventory  : view and manipulate other players' inventories
 */
public class PlayerCarpetExtension implements ModInitializer, CarpetExtension {

    private static final Logger LOGGER = LoggerFactory.getLogger("VelmeNix");

    public static final String MOD_ID   = "velmenix";
    public static final String MOD_NAME = "Player Carpet Extension";

    /**
     * Shared static, filled lazily by extensionSettingsManager(); it is null until that method is
     * first called.
     */
    public static SettingsManager settingsManager;

    // -----------------------------------------------------------------------
    // ModInitializer
    // -----------------------------------------------------------------------

    @Override
    public void onInitialize() {
        // Handing this instance to Carpet lets Carpet call the extension hooks below. The command
        // classes register callbacks, so their commands take effect when the dispatcher is built
        // later, not during this method.
        CarpetServer.manageExtension(this);

        // Initialise the switch handler
        SwitchHandler.init();

        // Register commands
        PlayerInventoryCommand.register();
        PlayerUseSwitchCommand.register();

        LOGGER.info("Player Carpet Extension initialized!");
    }

    // -----------------------------------------------------------------------
    // CarpetExtension
    // -----------------------------------------------------------------------

    @Override
    public String version() {
        // Version string reported to Carpet; it is also passed into the SettingsManager
        // constructor below.
        return "2.0.0";
    }

    @Override
    public void onGameStarted() {
        LOGGER.info("Player Carpet Extension: game started.");
    }

    @Override
    public void onServerLoaded(MinecraftServer server) {
        LOGGER.info("Player Carpet Extension: server loaded.");
    }

    @Override
    public void onServerLoadedWorlds(MinecraftServer server) {
        // No initialization needed
    }

    @Override
    public void registerLoggers() {
    }

    @Override
    public SettingsManager extensionSettingsManager() {
        // Created on the first call and cached in the static field, so every later call returns
        // the same manager, built with version() and the "carpetex" identifier.
        if (settingsManager == null) {
            settingsManager = new SettingsManager(version(), "carpetex", MOD_NAME);
        }
        return settingsManager;
    }
}
