/*
 * Registers a command, playerex <player> use switch [true|false|toggle], that changes one player's
 * auto-switch state in SwitchHandler and reports the result. A bare "switch" acts like "toggle".
 * Each branch resolves the "player" argument and passes a mode string to executeSwitch.
 * executeSwitch changes the shared SwitchState that SwitchHandler's tick loop reads, then messages
 * both the command source and the target player.
 */
package com.velmenix.commands;

import carpet.utils.Messenger;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.velmenix.handler.SwitchHandler;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;

public class PlayerUseSwitchCommand {
    /**
     * Only adds a listener to CommandRegistrationCallback.EVENT; the command tree is built and
     * registered each time that event fires.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("playerex")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                    .then(class_2170.method_9247("use")
                        .then(class_2170.method_9247("switch")
                            .executes(ctx -> executeSwitch(ctx, getPlayer(ctx), "toggle"))
                            .then(class_2170.method_9247("true")
                                .executes(ctx -> executeSwitch(ctx, getPlayer(ctx), "true")))
                            .then(class_2170.method_9247("false")
                                .executes(ctx -> executeSwitch(ctx, getPlayer(ctx), "false")))
                            .then(class_2170.method_9247("toggle")
                                .executes(ctx -> executeSwitch(ctx, getPlayer(ctx), "toggle")))))));
        });
    }

    /**
     * Resolves the "player" argument. A CommandSyntaxException thrown here stops the branch before
     * executeSwitch runs.
     */
    private static class_3222 getPlayer(CommandContext<class_2168> ctx)
            throws CommandSyntaxException {
        return class_2186.method_9315(ctx, "player");
    }

    /**
     * Disabling, by "false" or by a toggle to off, also clears inventoryLocked, so re-enabling
     * starts unlocked. A mode matching no case leaves the state alone and only reports it. Always
     * returns 1.
     */
    private static int executeSwitch(CommandContext<class_2168> ctx, class_3222 player, String mode) {
        class_2168 source = ctx.getSource();
        // Creates the entry on first use, so even "false" for a player never seen before adds a
        // map entry.
        SwitchHandler.SwitchState state = SwitchHandler.getOrCreateState(player.method_5667());

        switch (mode) {
            // Leaves inventoryLocked as it is, so "true" on an already enabled, locked player
            // keeps the lock.
            case "true" -> state.enabled = true;
            case "false" -> {
                state.enabled = false;
                state.inventoryLocked = false;
            }
            case "toggle" -> {
                state.enabled = !state.enabled;
                // Example: enabled=true and locked=true toggles to enabled=false and locked=false.
                // enabled=false toggles to true with locked unchanged.
                if (!state.enabled) state.inventoryLocked = false;
            }
        }

        Messenger.m(source, state.enabled
            ? "g [CarpetEx] Auto-switch enabled for " + player.method_5477().getString()
            : "r [CarpetEx] Auto-switch disabled for " + player.method_5477().getString());

        Messenger.m(player, state.enabled
            ? "g [CarpetEx] Auto-switch enabled for you."
            : "r [CarpetEx] Auto-switch disabled for you.");

        return 1;
    }
}
