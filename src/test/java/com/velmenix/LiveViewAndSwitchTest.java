package com.velmenix;

import static com.velmenix.Console.assertHas;
import static com.velmenix.Console.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The live inventory view, the auto-switch and the inventory lock. */
class LiveViewAndSwitchTest {

    @Test
    void viewShowsTheTargetsSlotsWhereTheyAreMapped() throws Exception {
        String out = Console.run("Alex Steve",
                "/playerex Steve inventory give 40 shield", "/playerex Steve inventory give 39 diamond_helmet",
                "/playerex Steve inventory give 36 diamond_boots", "/playerex Steve inventory give 0 stone 40",
                "/playerex Steve inventory give 9 diamond 3", "/playerex Steve inventory view",
                "Alex /playerex Alex inventory", "Alex /playerex Steve inventory", "Alex screen");
        assertHas(out, "This command can only be used by a player.", "[Alex] You cannot view your own inventory this way.",
                "[Alex] [CarpetEx] Viewing Steve's inventory.", "Alex sees Steve's Inventory", "  0: Shield x1",
                "  1: Light Blue Stained Glass Pane x1", "  2: Diamond Helmet x1", "  5: Diamond Boots x1",
                "  8: Light Blue Stained Glass Pane x1", "  9: Stone x40", "  18: Light Gray Stained Glass Pane x1",
                "  26: Light Gray Stained Glass Pane x1", "  27: Diamond x3");
    }

    @Test
    void viewMirrorsBothWaysAndIsWrittenBackOnClose() throws Exception {
        String out = Console.run("Alex Steve",
                "Alex /playerex Steve inventory", "Alex put 53 dirt 5", "Alex put 3 diamond 1", "Alex put 7 stone 1",
                "Steve screen", "Steve pickup bread 3", "Alex screen", "tick 9", "Alex screen",
                "/playerex Steve inventory give 1 cobblestone", "Alex put 28 dirt 2", "Alex close", "Steve screen",
                "Alex put 9 dirt 1", "Steve screen");
        // view 53 is main slot 35 and view 3 the chestplate (38); view 7 is a glass pane's slot
        assertHas(out, "Alex slot 53: Dirt x5", "  35: Dirt x5", "  38: Diamond x1", "Alex slot 9: Dirt x1");
        assertEquals(3, out.split(": Stone x1", -1).length - 1, out); // the put and Alex's two screens, none of Steve's
        // the pick-up reaches the view at tick 10 only: one of Alex's two screens shows it
        assertEquals(1, count(out, "  9: Bread x3"), out);
        // a click and a close before the next sync write only what Alex changed: Steve keeps the cobblestone
        assertHas(out, "Placed 1x Cobblestone in slot 1", "  1: Cobblestone x1", "  10: Dirt x2");
        assertFalse(out.contains("  9: Dirt"), out);
    }

    @Test
    void viewClosesOnceItsTargetHasLeft() throws Exception {
        String out = Console.run("Alex Steve", "Alex /playerex Steve inventory", "Steve leave", "Alex screen");
        assertHas(out, "Steve left the game", "Alex sees Inventory");
    }

    @Test
    void switchCommandSetsTogglesAndClearsTheLock() throws Exception {
        String out = Console.run("Alex Steve",
                "/playerex Steve use switch true", "/playerex Steve use switch false", "/playerex Steve use switch true",
                "Alex /playerex Steve use switch toggle", "Alex /playerex Steve use switch");
        assertHas(out, "[CarpetEx] Auto-switch enabled for Steve", "[CarpetEx] Auto-switch disabled for Steve",
                "[Alex] [CarpetEx] Auto-switch disabled for Steve", "[Alex] [CarpetEx] Auto-switch enabled for Steve");
        assertEquals(3, count(out, "[Steve] [CarpetEx] Auto-switch enabled for you."), out);
        assertEquals(2, count(out, "[Steve] [CarpetEx] Auto-switch disabled for you."), out);
        // the lock comes back after each time the switch was turned off
        assertEquals(3, count(out, "[Steve] [CarpetEx] All items depleted! Main inventory LOCKED."), out);
    }

    @Test
    void autoSwitchRefillsTheSelectedSlotOneStackATick() throws Exception {
        String out = Console.run("Alex Steve",
                "/playerex Steve inventory give 2 stone 5", "/playerex Steve inventory give 4 dirt 1",
                "/playerex Steve inventory give 20 diamond 2", "/playerex Alex inventory give 4 dirt 1", "Steve select 7",
                "/playerex Steve use switch true", "/playerex Steve inventory remove 7 5",
                "/playerex Steve inventory remove 7 1", "Steve screen", "Alex screen");
        // from slot 7 (8 to a player) the search wraps past 8 to 2, then 4, then the main inventory
        assertHas(out, "[Steve] [CarpetEx] Auto-switched: moved Stone x5 from slot 3 to slot 8",
                "[Steve] [CarpetEx] Auto-switched: moved Dirt x1 from slot 5 to slot 8",
                "[Steve] [CarpetEx] Pulled Diamond x2 from inventory to slot 8", "  7: Diamond x2", "  4: Dirt x1");
        assertFalse(out.contains("[Alex] [CarpetEx]") || out.contains("  20: Diamond"), out);
    }

    @Test
    void lockKeepsNewItemsOutOfTheMainInventoryUntilAnItemIsHeld() throws Exception {
        String out = Console.run("Alex Steve",
                "/playerex Steve use switch true", "Steve put 9 stone 1", "Steve put 3 stone 1", "tick 1",
                "/playerex Steve inventory clear", "Steve pickup ender_pearl 200", "Steve screen",
                "/playerex Steve inventory clear", "/playerex Steve inventory set 10 diamond", "tick 1",
                "/playerex Steve use switch false", "/playerex Steve inventory clear", "Steve put 9 stone 1");
        assertHas(out, "[Steve] [CarpetEx] All items depleted! Main inventory LOCKED.", "Steve slot 9: empty",
                "Steve slot 3: Stone x1", "[Steve] [CarpetEx] Items detected! Inventory unlocked.",
                "Steve picked up ender_pearl: 56 left over", "  8: Ender Pearl x16",
                "[Steve] [CarpetEx] Pulled Diamond x1 from inventory to slot 1", "Steve slot 9: Stone x1");
        assertFalse(out.contains("  9: Ender Pearl"), out);
        assertEquals(3, count(out, "[Steve] [CarpetEx] Items detected! Inventory unlocked."), out);
    }
}
