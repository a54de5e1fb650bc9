/*
 * Provides /playerex <player> inventory subcommands, gated by method_9259(2), that read and edit
 * another player's inventory, plus a 54-slot chest view that mirrors it both ways. Opening a view
 * seeds a SimpleInventory from the target, records a per-slot snapshot in synced, and stores the
 * entry in openViews keyed by the viewer's UUID. Viewer edits flow back through the view's
 * method_5431 into syncViewToTarget, which writes only slots that changed; every 10 server ticks
 * syncTargetToView overwrites the view from the target. The static syncing flag keeps the two
 * directions from re-entering each other, and SwitchHandler.isBypassing is set around each write
 * to the target. closeView removes a view and pushes its last edits.
 */
package com.velmenix.commands;

import carpet.utils.Messenger;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.velmenix.handler.SwitchHandler;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_7157;
import net.minecraft.class_9334;

/**
 * /playerex inventory  — view / manipulate other players' inventories.
 *
 * Subcommands:
 * <ul>
 *   <li>/playerex &lt;player&gt; inventory           — open inventory view</li>
 *   <li>/playerex &lt;player&gt; inventory list      — list items in inventory</li>
 *   <li>/playerex &lt;player&gt; inventory info &lt;slot&gt; — info about a slot</li>
 *   <li>/playerex &lt;player&gt; inventory give &lt;slot&gt; &lt;item&gt; [count] — put item</li>
 *   <li>/playerex &lt;player&gt; inventory remove &lt;slot&gt; [count]  — remove item</li>
 *   <li>/playerex &lt;player&gt; inventory clear     — clear inventory</li>
 *   <li>/playerex &lt;player&gt; inventory swap &lt;s1&gt; &lt;s2&gt; — swap two slots</li>
 *   <li>/playerex &lt;player&gt; inventory set &lt;slot&gt; &lt;item&gt; [count] — set slot</li>
 *   <li>/playerex &lt;player&gt; inventory count &lt;item&gt; — count of item</li>
 *   <li>/playerex &lt;player&gt; inventory compact   — merge stacks</li>
 *   <li>/playerex &lt;player&gt; inventory drop &lt;slot&gt; — drop item stack</li>
 * </ul>
 *
 * Uses a SimpleInventory as the GUI container.
 * Both read from and write back to the target player's inventory live.
 */
public class PlayerInventoryCommand {

    // ---- data structures ----
    /** A view entry: the target player and a SimpleInventory mirror of its inventory */
    public static class InventoryViewInfo {
        public final class_3222 target;
        public final class_1277 viewInventory;
        /**
         * True from construction until seeding finishes. While it is set, neither the view's
         * method_5431 nor the tick loop syncs, so a half-filled view is never pushed to the target
         * or overwritten from it.
         */
        public volatile boolean initializing;
        /**
         * What each view slot held when it last matched the target, so that only the slots the
         * viewer changed since then are written back.
         */
        public final class_1799[] synced = new class_1799[54];
        InventoryViewInfo(class_3222 target, class_1277 viewInventory) {
            this.target        = target;
            this.viewInventory = viewInventory;
            this.initializing  = true;   // locked while seeding from live data
        }
    }

    /**
     * Keyed by viewer UUID, so a viewer who opens a second view replaces the first entry.
     * ConcurrentHashMap lets the tick loop iterate without throwing if an entry is added or
     * removed at the same time.
     */
    private static final Map<UUID, InventoryViewInfo> openViews = new ConcurrentHashMap<>();
    /**
     * Re-entrancy guard shared by both sync directions and by the seeding block. The view's
     * method_5431 override checks it, so writes made during a target-to-view copy do not start a
     * push back. It is one global flag, so while any view is syncing, every other sync call
     * returns at once.
     */
    private static volatile boolean syncing = false;

    // ---- slot mapping: viewSlot → targetPlayerInventorySlot (-1 = GUI-only) ----
    //   PlayerInventory: hotbar 0-8, main 9-35, boots=36, legs=37, chest=38, helmet=39, offhand=40
    private static final int[] VIEW_TO_TARGET = new int[54];
    /**
     * Inverse of VIEW_TO_TARGET over the 41 target slots. Every target slot from 0 to 40 gets a
     * view slot, so syncTargetToView copies all of them. Example: target 12 maps to view 30 (27 +
     * 12 - 9).
     */
    private static final int[] TARGET_TO_VIEW = new int[41];

    // ---- GUI separator slots (view-only decorations, never map to player inventory) ----
    private static final int[]          BLUE_GLASS_SLOTS = {1, 6, 7, 8};
    /**
     * Together with the blue slots 1, 6, 7 and 8, these nine slots are exactly the view slots left
     * at -1 in VIEW_TO_TARGET, so edits to them are never written back.
     */
    private static final int[]          GRAY_GLASS_SLOTS = {18, 19, 20, 21, 22, 23, 24, 25, 26};
    private static final class_1799     blueGlass        = new class_1799(class_1802.field_8196);
    private static final class_1799     grayGlass        = new class_1799(class_1802.field_8240);
    static { blueGlass.method_57379(class_9334.field_49631, class_2561.method_43470(" "));
             grayGlass.method_57379(class_9334.field_49631,  class_2561.method_43470(" ")); }

    static {
        // Filling with -1 first makes every slot not assigned below GUI-only. In the loops, view 9
        // + i maps to hotbar i, and view 27 + i maps to target 9 + i, so view 53 maps to target
        // 35.
        Arrays.fill(VIEW_TO_TARGET, -1);
        Arrays.fill(TARGET_TO_VIEW, -1);
        // armour: view 2→helmet(39), 3→chest(38), 4→legs(37), 5→boots(36); 0=offhand(40)
        VIEW_TO_TARGET[0] = 40;  TARGET_TO_VIEW[40] = 0;   // offhand
        VIEW_TO_TARGET[2] = 39;  TARGET_TO_VIEW[39] = 2;   // helmet
        VIEW_TO_TARGET[3] = 38;  TARGET_TO_VIEW[38] = 3;   // chest
        VIEW_TO_TARGET[4] = 37;  TARGET_TO_VIEW[37] = 4;   // legs
        VIEW_TO_TARGET[5] = 36;  TARGET_TO_VIEW[36] = 5;   // boots
        // hotbar: target 0-8 → view 9-17
        for (int i = 0; i < 9;  i++) { VIEW_TO_TARGET[9  + i] = i;      TARGET_TO_VIEW[i]    = 9  + i; }
        // main: target 9-35 → view 27-53
        for (int i = 0; i < 27; i++) { VIEW_TO_TARGET[27 + i] = 9 + i;  TARGET_TO_VIEW[9 + i] = 27 + i; }
    }

    /**
     * Exposes the shared re-entrancy flag to other classes. It is true only while a sync or the
     * seeding in executeInventoryView is running.
     */
    public static boolean isSyncing() { return syncing; }

    // -----------------------------------------------------------------------
    // Registration
    // -----------------------------------------------------------------------

    public static void register() {
        // The commands attach to the dispatcher only when the registration event fires; the tick
        // listener below is active from this call onward.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                registerInventoryCommand(dispatcher, registryAccess));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Pulls target state into every open view, overwriting any view edit that has not been
            // written back yet. A view edit normally reaches the target before this through
            // method_5431.
            if (server.method_3780() % 10 == 0) {   // every 10 ticks ≈ 2x/s
                for (var entry : openViews.entrySet()) {
                    InventoryViewInfo info = entry.getValue();
                    // Views whose target fails method_5805, or that are still seeding, are
                    // skipped, and their snapshot stays as it was. Entries are not removed here;
                    // only closeView removes them.
                    if (info.target != null && info.target.method_5805() && !info.initializing) {
                        syncTargetToView(info.target, info.viewInventory, info.synced);
                    }
                }
            }
        });
    }

    private static void registerInventoryCommand(CommandDispatcher<class_2168> dispatcher,
                                                   class_7157 registryAccess) {
        // The method_9259(2) requirement on the root guards every subcommand. Slot arguments are
        // raw target indices bounded 0-40, not view indices, and counts are bounded 1-64, so
        // out-of-range numbers fail at parse time before any execute method runs. A bare
        // 'inventory' and 'inventory view' both open the view.
        dispatcher.register(class_2170.method_9247("playerex")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9247("inventory")
                                .executes(ctx -> executeInventoryView(ctx, getPlayer(ctx)))
                                .then(class_2170.method_9247("view")
                                        .executes(ctx -> executeInventoryView(ctx, getPlayer(ctx))))
                                .then(class_2170.method_9247("list")
                                        .executes(ctx -> executeInventoryList(ctx, getPlayer(ctx))))
                                .then(class_2170.method_9247("info")
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(0, 40))
                                                .executes(ctx -> executeInventoryInfo(ctx,
                                                        getPlayer(ctx),
                                                        IntegerArgumentType.getInteger(ctx, "slot")))))
                                .then(class_2170.method_9247("give")
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(0, 40))
                                                .then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                                        .executes(ctx -> executeInventoryGive(ctx,
                                                                getPlayer(ctx),
                                                                IntegerArgumentType.getInteger(ctx, "slot"),
                                                                class_2287.method_9777(ctx, "item"), 1))
                                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                                                .executes(ctx -> executeInventoryGive(ctx,
                                                                        getPlayer(ctx),
                                                                        IntegerArgumentType.getInteger(ctx, "slot"),
                                                                        class_2287.method_9777(ctx, "item"),
                                                                        IntegerArgumentType.getInteger(ctx, "count")))))))
                                .then(class_2170.method_9247("remove")
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(0, 40))
                                                .executes(ctx -> executeInventoryRemove(ctx,
                                                        getPlayer(ctx),
                                                        IntegerArgumentType.getInteger(ctx, "slot"), 1))
                                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                                        .executes(ctx -> executeInventoryRemove(ctx,
                                                                getPlayer(ctx),
                                                                IntegerArgumentType.getInteger(ctx, "slot"),
                                                                IntegerArgumentType.getInteger(ctx, "count"))))))
                                .then(class_2170.method_9247("clear")
                                        .executes(ctx -> executeInventoryClear(ctx, getPlayer(ctx))))
                                .then(class_2170.method_9247("swap")
                                        .then(class_2170.method_9244("slot1", IntegerArgumentType.integer(0, 40))
                                                .then(class_2170.method_9244("slot2", IntegerArgumentType.integer(0, 40))
                                                        .executes(ctx -> executeInventorySwap(ctx,
                                                                getPlayer(ctx),
                                                                IntegerArgumentType.getInteger(ctx, "slot1"),
                                                                IntegerArgumentType.getInteger(ctx, "slot2"))))))
                                .then(class_2170.method_9247("set")
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(0, 40))
                                                .then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                                        .executes(ctx -> executeInventorySet(ctx,
                                                                getPlayer(ctx),
                                                                IntegerArgumentType.getInteger(ctx, "slot"),
                                                                class_2287.method_9777(ctx, "item"), 1))
                                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                                                .executes(ctx -> executeInventorySet(ctx,
                                                                        getPlayer(ctx),
                                                                        IntegerArgumentType.getInteger(ctx, "slot"),
                                                                        class_2287.method_9777(ctx, "item"),
                                                                        IntegerArgumentType.getInteger(ctx, "count")))))))
                                .then(class_2170.method_9247("count")
                                        .then(class_2170.method_9244("item", class_2287.method_9776(registryAccess))
                                                .executes(ctx -> executeInventoryCount(ctx,
                                                        getPlayer(ctx),
                                                        class_2287.method_9777(ctx, "item")))))
                                .then(class_2170.method_9247("compact")
                                        .executes(ctx -> executeInventoryCompact(ctx, getPlayer(ctx))))
                                .then(class_2170.method_9247("drop")
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(0, 40))
                                                .executes(ctx -> executeInventoryDrop(ctx,
                                                        getPlayer(ctx),
                                                        IntegerArgumentType.getInteger(ctx, "slot")))))))
        );
    }

    private static class_3222 getPlayer(CommandContext<class_2168> ctx)
            throws CommandSyntaxException {
        // Throws CommandSyntaxException when the argument cannot be resolved; each execute lambda
        // lets it propagate to the dispatcher.
        return class_2186.method_9315(ctx, "player");
    }

    // -----------------------------------------------------------------------
    // /playerex <player> inventory view — real-time mirroring
    // -----------------------------------------------------------------------

    private static int executeInventoryView(CommandContext<class_2168> ctx,
                                             class_3222 target) {
        class_2168 source = ctx.getSource();
        // A null result means the source has no player, and that source is refused because the
        // view needs a viewer to open a screen for.
        class_3222 viewer = source.method_44023();
        if (viewer == null) {
            Messenger.m(source, "r This command can only be used by a player.");
            return 0;
        }
        // This is a reference comparison, so only the same player entity on both sides is
        // rejected.
        if (viewer == target) {
            Messenger.m(source, "r You cannot view your own inventory this way.");
            return 0;
        }

        // An anonymous 54-slot inventory, so that its method_5431 can push viewer edits straight
        // back. It looks the entry up by viewer UUID on every call, so once closeView removes the
        // entry, edits stop syncing.
        class_1277 viewInventory = new class_1277(54) {
            @Override
            public void method_5431() {
                super.method_5431();
                InventoryViewInfo info = openViews.get(viewer.method_5667());
                // The entry is null after closeView and flagged as initializing during seeding; in
                // either case the write-back is skipped.
                if (info == null || info.initializing) return;
                // syncing guard is inside syncViewToTarget (skip if already syncing)
                if (!syncing) syncViewToTarget(info.target, this, info.synced);
            }

            /**
             * A target that left or died is a discarded object: the viewer's clicks are refused and
             * the server closes the view, so no item is moved to or from it.
             */
            @Override
            public boolean method_5443(class_1657 player) {
                return target.method_5805();
            }
        };

        InventoryViewInfo info = new InventoryViewInfo(target, viewInventory);
        // The entry is stored before seeding while initializing is still true, so the tick loop
        // and method_5431 both skip it for now. Any earlier view by this viewer is replaced
        // without being pushed.
        openViews.put(viewer.method_5667(), info);

        // Seed with bypass so the markDirty guard is inactive
        syncing = true;
        // Both flags are reset in finally, so a failure mid-seed cannot leave syncing stuck, which
        // would block every view's sync.
        SwitchHandler.isBypassing = true;
        try {
            // Panes fill the GUI-only slots; each is a copy, so view slots never share the
            // template stack.
            for (int s : BLUE_GLASS_SLOTS) viewInventory.method_5447(s, blueGlass.method_7972());
            for (int s : GRAY_GLASS_SLOTS) viewInventory.method_5447(s, grayGlass.method_7972());
            // armour + offhand
            viewInventory.method_5447(0, target.method_31548().method_5438(40).method_7972()); // offhand
            // Armour goes to view slots 2-5 in reverse target order, matching VIEW_TO_TARGET:
            // helmet 39 at view 2, down to boots 36 at view 5.
            viewInventory.method_5447(5, target.method_31548().method_5438(36).method_7972()); // boots
            viewInventory.method_5447(4, target.method_31548().method_5438(37).method_7972()); // legs
            viewInventory.method_5447(3, target.method_31548().method_5438(38).method_7972()); // chest
            viewInventory.method_5447(2, target.method_31548().method_5438(39).method_7972()); // helmet
            // hotbar
            for (int i = 0; i < 9; i++) viewInventory.method_5447(9 + i, target.method_31548().method_5438(i).method_7972());
            // main
            for (int i = 9; i < 36; i++) viewInventory.method_5447(18 + i, target.method_31548().method_5438(i).method_7972());
            // The main loop above puts target i at view 18 + i, so target 9 lands at view 27 and
            // target 35 at view 53, as in TARGET_TO_VIEW. The snapshot is taken after every slot,
            // panes included, is filled, so the first push sees no change.
            for (int vs = 0; vs < 54; vs++) info.synced[vs] = viewInventory.method_5438(vs).method_7972();
        } finally {
            SwitchHandler.isBypassing = false;
            syncing = false;
        }
        // Cleared only after the snapshot exists; from here on, method_5431 and the tick loop act
        // on this view.
        info.initializing = false;

        // The screen provider wraps viewInventory in the container built by method_19247 and
        // titles it with the target's name.
        viewer.method_17355(new class_3908() {
            public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
                return class_1707.method_19247(syncId, playerInventory, viewInventory);
            }
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470(target.method_5477().getString() + "'s Inventory");
            }
        });

        Messenger.m(viewer, "g [CarpetEx] Viewing " + target.method_5477().getString() + "'s inventory.");
        return 1;
    }

    /**
     * Push direction, which returns at once if any sync is already running. Example: the viewer
     * puts 5 items into view 30, which maps to target 12; the slot differs from synced[30], so
     * target 12 gets a copy and synced[30] is updated. Unchanged view slots are left alone even if
     * the target has changed them since.
     */
    private static void syncViewToTarget(class_3222 target, class_1277 viewInventory, class_1799[] synced) {
        if (syncing) return;
        syncing = true;
        SwitchHandler.isBypassing = true;
        try {
            // Writes each mapped view slot that differs from what it last synced, so target changes
            // the view does not show yet are kept; each stack is copied so the view and the player
            // never share a stack object.
            for (int vs = 0; vs < 54; vs++) {
                int ts = VIEW_TO_TARGET[vs];
                class_1799 stack = viewInventory.method_5438(vs);
                // A mapped slot is written when method_31577 reports a mismatch or the counts
                // differ. GUI-only slots (ts = -1) are never written, and their synced entries
                // stay as seeded.
                if (ts >= 0 && !(class_1799.method_31577(stack, synced[vs]) && stack.method_7947() == synced[vs].method_7947())) {
                    synced[vs] = stack.method_7972();
                    target.method_31548().method_5447(ts, stack.method_7972());
                }
            }
            // The target's inventory is marked once after all slot writes rather than once per
            // slot, then method_34252 is called on field_7512 when it is not null.
            target.method_31548().method_5431();
            if (target.field_7512 != null) target.field_7512.method_34252();
        } finally {
            SwitchHandler.isBypassing = false;
            syncing = false;
        }
    }

    /**
     * Pull direction: it overwrites all 41 mapped view slots and their snapshots from the target,
     * discarding any view edit not pushed yet. It leaves SwitchHandler.isBypassing unset because
     * it never writes to the target. Setting syncing first makes the view's method_5431 skip the
     * push these writes could trigger.
     */
    private static void syncTargetToView(class_3222 target, class_1277 viewInventory, class_1799[] synced) {
        if (syncing) return;
        syncing = true;
        try {
            for (int ts = 0; ts < 41; ts++) {
                int vs = TARGET_TO_VIEW[ts];
                if (vs >= 0) {
                    // The snapshot and the view get separate copies, so later edits to the view
                    // stack do not change the snapshot it is compared with.
                    synced[vs] = target.method_31548().method_5438(ts).method_7972();
                    viewInventory.method_5447(vs, synced[vs].method_7972());
                }
            }
        } finally {
            syncing = false;
        }
    }

    /** Removes the viewer's open view and writes back any remaining differences. */
    public static void closeView(UUID viewerUuid) {
        // remove returns null if the viewer had no view, and then nothing is written. Otherwise
        // one last push runs, still subject to the syncing guard.
        InventoryViewInfo info = openViews.remove(viewerUuid);
        if (info != null && info.target != null)
            syncViewToTarget(info.target, info.viewInventory, info.synced);
    }

    // Convenience: send inventory contents as chat messages (list / info / other commands)
    private static int executeInventoryList(CommandContext<class_2168> ctx,
                                             class_3222 player) {
        // Lists only slots 0-35; armour and offhand (36-40) can be seen only through info.
        class_2168 source = ctx.getSource();
        Messenger.m(source, "g Inventory of: " + player.method_5477().getString());
        Messenger.m(source, "w  --- Hotbar (Slots 0-8) ---");
        for (int i = 0; i < 9; i++) printSlot(source, player, i);
        Messenger.m(source, "w  --- Main Inventory (Slots 9-35) ---");
        for (int i = 9; i < 36; i++) printSlot(source, player, i);
        return 1;
    }

    private static void printSlot(class_2168 source, class_3222 player, int slotIndex) {
        class_1799 stack = player.method_31548().method_5438(slotIndex);
        if (stack.method_7960()) {
            Messenger.m(source, "7   [" + slotIndex + "] empty");
        } else {
            Messenger.m(source, "g   [" + slotIndex + "] "
                    + stack.method_7964().getString()
                    + " x" + stack.method_7947());
        }
    }

    private static int executeInventoryInfo(CommandContext<class_2168> ctx,
                                             class_3222 player, int slot) {
        class_2168 source = ctx.getSource();
        class_1799 stack = player.method_31548().method_5438(slot);
        Messenger.m(source, "g --- Slot " + slot + " Info ---");
        if (stack.method_7960()) {
            Messenger.m(source, "7 (empty)");
        } else {
            Messenger.m(source, "a Item: " + stack.method_7964().getString());
            // Shows the count against method_7914, the same limit that compact merges up to.
            Messenger.m(source, "w Count: " + stack.method_7947() + " / " + stack.method_7914());
        }
        return 1;
    }

    /**
     * Builds the stack with method_9781; on CommandSyntaxException nothing is written and 0 is
     * returned. Whatever was in the slot is overwritten. Open views see the change at their next
     * 10-tick pull.
     */
    private static int executeInventoryGive(CommandContext<class_2168> ctx,
                                             class_3222 player, int slot,
                                             class_2290 itemArg, int count) {
        class_2168 source = ctx.getSource();
        try {
            class_1799 newStack = itemArg.method_9781(count, false);
            SwitchHandler.isBypassing = true;
            try {
                // The slot is a raw target index here: 36-39 are armour and 40 is the offhand.
                player.method_31548().method_5447(slot, newStack);
                player.method_31548().method_5431();
                if (player.field_7512 != null) player.field_7512.method_34252();
            } finally { SwitchHandler.isBypassing = false; }
            Messenger.m(source, "g Placed " + count + "x " + newStack.method_7964().getString() + " in slot " + slot);
            return 1;
        } catch (CommandSyntaxException e) {
            Messenger.m(source, "r Failed to create item stack.");
            return 0;
        }
    }

    private static int executeInventoryRemove(CommandContext<class_2168> ctx,
                                               class_3222 player, int slot, int count) {
        class_2168 source = ctx.getSource();
        class_1799 stack = player.method_31548().method_5438(slot);
        if (stack.method_7960()) {
            Messenger.m(source, "r Slot " + slot + " is empty.");
            return 0;
        }
        String itemName = stack.method_7964().getString();
        SwitchHandler.isBypassing = true;
        try {
            // A count at or over the stack size empties the slot with field_8037; a smaller count
            // shrinks the live stack in place. Example: with 10 in the slot, removing 3 leaves 7,
            // and removing 64 empties it.
            if (count >= stack.method_7947()) {
                player.method_31548().method_5447(slot, class_1799.field_8037);
            } else {
                stack.method_7939(stack.method_7947() - count);
            }
            player.method_31548().method_5431();
            if (player.field_7512 != null) player.field_7512.method_34252();
        } finally { SwitchHandler.isBypassing = false; }
        Messenger.m(source, "g Removed " + count + "x " + itemName + " from slot " + slot);
        return 1;
    }

    private static int executeInventoryClear(CommandContext<class_2168> ctx,
                                              class_3222 player) {
        SwitchHandler.isBypassing = true;
        try {
            player.method_31548().method_5448();
            player.method_31548().method_5431();
            if (player.field_7512 != null) player.field_7512.method_34252();
        } finally { SwitchHandler.isBypassing = false; }
        Messenger.m(ctx.getSource(), "g Cleared inventory of " + player.method_5477().getString());
        return 1;
    }

    private static int executeInventorySwap(CommandContext<class_2168> ctx,
                                             class_3222 player, int slot1, int slot2) {
        SwitchHandler.isBypassing = true;
        try {
            // Both slots are copied before either write, so the second write does not use a stack
            // the first one replaced. Swapping a slot with itself leaves it unchanged.
            class_1799 s1 = player.method_31548().method_5438(slot1).method_7972();
            class_1799 s2 = player.method_31548().method_5438(slot2).method_7972();
            player.method_31548().method_5447(slot1, s2);
            player.method_31548().method_5447(slot2, s1);
            player.method_31548().method_5431();
            if (player.field_7512 != null) player.field_7512.method_34252();
        } finally { SwitchHandler.isBypassing = false; }
        Messenger.m(ctx.getSource(), "g Swapped slot " + slot1 + " and slot " + slot2);
        return 1;
    }

    private static int executeInventorySet(CommandContext<class_2168> ctx,
                                            class_3222 player, int slot,
                                            class_2290 itemArg, int count) {
        try {
            // Same body as give, but a CommandSyntaxException returns 0 without sending the sender
            // any message.
            class_1799 newStack = itemArg.method_9781(count, false);
            SwitchHandler.isBypassing = true;
            try {
                player.method_31548().method_5447(slot, newStack);
                player.method_31548().method_5431();
                if (player.field_7512 != null) player.field_7512.method_34252();
            } finally { SwitchHandler.isBypassing = false; }
            Messenger.m(ctx.getSource(), "g Set slot " + slot + " to " + count + "x " + newStack.method_7964().getString());
            return 1;
        } catch (CommandSyntaxException e) {
            return 0;
        }
    }

    private static int executeInventoryCount(CommandContext<class_2168> ctx,
                                              class_3222 player, class_2290 itemArg) {
        class_1792 targetItem = itemArg.method_9785();
        int totalCount = 0;
        // Scans all method_5439 slots and matches by item identity with ==, so stacks of the same
        // item with different components are all summed. Returns 1 even when nothing is found.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == targetItem) totalCount += stack.method_7947();
        }
        Messenger.m(ctx.getSource(), totalCount == 0
                ? "r No items found."
                : "g " + totalCount + "x " + targetItem.method_7848().getString());
        return 1;
    }

    private static int executeInventoryCompact(CommandContext<class_2168> ctx,
                                                class_3222 player) {
        SwitchHandler.isBypassing = true;
        try {
            // Only slots 0-35, the hotbar and main inventory, are compacted; armour and offhand
            // are not touched.
            for (int i = 0; i < 36; i++) {
                class_1799 src = player.method_31548().method_5438(i);
                // Empty sources and sources that are already full are skipped.
                if (src.method_7960() || src.method_7947() >= src.method_7914()) continue;
                for (int j = i + 1; j < 36; j++) {
                    class_1799 tgt = player.method_31548().method_5438(j);
                    // Only later slots that match src under method_31577 feed into it, so stacks
                    // gather in the lowest matching slot.
                    if (tgt.method_7960() || !class_1799.method_31577(src, tgt)) continue;
                    // Example: src holds 40 of a max 64 and tgt holds 30, so transfer = min(24,
                    // 30) = 24. src becomes 64 and tgt 6, and the inner loop then breaks because
                    // src is full.
                    int transfer = Math.min(src.method_7914() - src.method_7947(), tgt.method_7947());
                    if (transfer <= 0) continue;
                    src.method_7939(src.method_7947() + transfer);
                    tgt.method_7939(tgt.method_7947() - transfer);
                    // An emptied target slot is set to field_8037 rather than left as a zero-count
                    // stack.
                    if (tgt.method_7947() <= 0) player.method_31548().method_5447(j, class_1799.field_8037);
                    if (src.method_7947() >= src.method_7914()) break;
                }
            }
            player.method_31548().method_5431();
        } finally { SwitchHandler.isBypassing = false; }
        Messenger.m(ctx.getSource(), "g Compacted inventory.");
        return 1;
    }

    private static int executeInventoryDrop(CommandContext<class_2168> ctx,
                                             class_3222 player, int slot) {
        class_2168 source = ctx.getSource();
        class_1799 stack = player.method_31548().method_5438(slot);
        if (stack.method_7960()) {
            Messenger.m(source, "r Slot " + slot + " is empty.");
            return 0;
        }
        String itemName = stack.method_7964().getString();
        SwitchHandler.isBypassing = true;
        try {
            // The slot is emptied after method_7329 receives the live stack, so the item does not
            // also stay in the inventory.
            player.method_7329(stack, true, false);
            player.method_31548().method_5447(slot, class_1799.field_8037);
            player.method_31548().method_5431();
            if (player.field_7512 != null) player.field_7512.method_34252();
        } finally { SwitchHandler.isBypassing = false; }
        Messenger.m(source, "g Dropped " + itemName + " from slot " + slot);
        return 1;
    }
}
