/*
 * Holds auto-switch state per player UUID and, at the end of every server tick, refills an enabled
 * player's empty selected hotbar slot. It first takes the nearest filled hotbar slot to the right,
 * wrapping around, then the lowest filled slot from 9 to 35. When both searches find nothing, it
 * sets inventoryLocked. PlayerInventoryMixin reads isInventoryLocked and isBypassing to restrict
 * writes to slots 9–35 while locked. This class raises isBypassing around its own slot writes so
 * those writes pass.
 */
package com.velmenix.handler;

import carpet.utils.Messenger;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SwitchHandler {

    /**
     * One SwitchState per UUID. getOrCreateState adds entries and only removeState drops them.
     */
    private static final Map<UUID, SwitchState> switchStates = new ConcurrentHashMap<>();
    /**
     * A single flag shared by all players. Every write in the shown code sets it inside a try
     * block and clears it in finally, so an exception cannot leave the mixin checks switched off.
     */
    public static volatile boolean isBypassing = false;

    public static class SwitchState {
        public boolean enabled = false;
        public boolean inventoryLocked = false;
        public String lastEmptyItem = null;
    }

    /**
     * Each call adds another tick listener, so calling this twice would run the switch logic twice
     * per tick.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                for (class_3222 player : world.method_18456()) {
                    SwitchState state = switchStates.get(player.method_5667());
                    // Players with no entry, or with auto-switch disabled, are skipped, and their
                    // lock flag stays as it is.
                    if (state == null || !state.enabled) continue;
                    tickSwitchLogic(player, state);
                }
            }
        });
    }

    /**
     * Moves at most one stack per tick, because both searches return after the first move.
     */
    private static void tickSwitchLogic(class_3222 player, SwitchState state) {
        int selectedSlot = player.method_31548().field_7545;
        class_1799 heldStack = player.method_31548().method_5438(selectedSlot);

        // A filled held slot clears the lock. One way this happens is a hotbar-only pickup landing
        // in the selected slot.
        if (!heldStack.method_7960()) {
            if (state.inventoryLocked) {
                state.inventoryLocked = false;
                state.lastEmptyItem = null;
                Messenger.m(player, "g [CarpetEx] Items detected! Inventory unlocked.");
            }
            return;
        }

        // Hotbar: look for the next non-empty slot to the right (wrapping around) to move into the selected slot
        for (int offset = 1; offset <= 9; offset++) {
            // Example: with selectedSlot 7, offsets 1 to 9 visit 8, 0, 1, …, 6 and then 7. Slot 7
            // is known to be empty at that point, so it never matches.
            int nextSlot = (selectedSlot + offset) % 9;
            class_1799 nextStack = player.method_31548().method_5438(nextSlot);
            if (!nextStack.method_7960()) {
                // Found an item, move exactly ONE stack to the selected slot
                isBypassing = true;
                try {
                    player.method_31548().method_5447(selectedSlot, nextStack.method_7972());
                    player.method_31548().method_5447(nextSlot, class_1799.field_8037);
                    player.method_31548().method_5431();
                    player.field_7512.method_34252();
                } finally {
                    isBypassing = false;
                }
                
                Messenger.m(player, "g [CarpetEx] Auto-switched: moved " + nextStack.method_7964().getString() 
                    + " x" + nextStack.method_7947() + " from slot " + (nextSlot + 1) + " to slot " + (selectedSlot + 1));
                return;
            }
        }

        // Main Inventory: Look for ANY non-empty slot
        for (int i = 9; i < 36; i++) {
            class_1799 invStack = player.method_31548().method_5438(i);
            if (!invStack.method_7960()) {
                // Found an item, move exactly ONE stack to the selected slot
                isBypassing = true;
                try {
                    player.method_31548().method_5447(selectedSlot, invStack.method_7972());
                    player.method_31548().method_5447(i, class_1799.field_8037);
                    player.method_31548().method_5431();
                    player.field_7512.method_34252();
                } finally {
                    isBypassing = false;
                }
                Messenger.m(player, "g [CarpetEx] Pulled " + invStack.method_7964().getString() + " x" + invStack.method_7947() + " from inventory to slot " + (selectedSlot + 1));
                return;
            }
        }

        // Lock main inventory once hotbar and main inventory are both empty
        if (!state.inventoryLocked) {
            state.inventoryLocked = true;
            state.lastEmptyItem = "all_empty";
            Messenger.m(player, "c [CarpetEx] All items depleted! Main inventory LOCKED.");
        }
    }

    /**
     * computeIfAbsent returns the same instance for a UUID each time, so changes made by the
     * command are seen by the tick loop.
     */
    public static SwitchState getOrCreateState(UUID uuid) {
        return switchStates.computeIfAbsent(uuid, k -> new SwitchState());
    }

    public static void removeState(UUID uuid) {
        switchStates.remove(uuid);
    }

    public static boolean isInventoryLocked(UUID uuid) {
        SwitchState state = switchStates.get(uuid);
        // The lock counts only while auto-switch is enabled. A stale inventoryLocked flag has no
        // effect while the player is disabled.
        return state != null && state.enabled && state.inventoryLocked;
    }

    /**
     * Slots 9 to 35 inclusive, which is 27 slots.
     */
    public static boolean isMainInventorySlot(int slot) {
        return slot >= 9 && slot < 36;
    }

    /**
     * Clears only lastEmptyItem. Neither enabled nor inventoryLocked is changed, and a UUID
     * without an entry is ignored.
     */
    public static void forceRecheck(UUID uuid) {
        SwitchState state = switchStates.get(uuid);
        if (state != null) {
            state.lastEmptyItem = null;
        }
    }
}
