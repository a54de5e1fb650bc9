package com.velmenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static com.velmenix.Console.assertHas;
import static com.velmenix.Console.count;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The /playerex inventory commands and their permission, typed at the stand-in server's console. */
class PlayerInventoryCommandTest {

    /** Runs the lines after giving Steve stacks in hotbar, main, armour and offhand slots. */
    private static String stocked(String... lines) throws Exception {
        String[] stock = {
                "/playerex Steve inventory give 0 stone 40",
                "/playerex Steve inventory give 1 dirt 30",
                "/playerex Steve inventory give 5 stone 30",
                "/playerex Steve inventory give 9 diamond 3",
                "/playerex Steve inventory give 20 ender_pearl 16",
                "/playerex Steve inventory give 37 stone 2",
                "/playerex Steve inventory give 39 diamond_helmet",
                "/playerex Steve inventory give 40 shield"};
        return Console.run("Alex Steve Bob:0", Stream.concat(Stream.of(stock), Stream.of(lines)).toArray(String[]::new));
    }

    @Test
    void listShowsHotbarAndMainWithEmptySlots() throws Exception {
        String out = stocked("Alex /playerex Steve inventory list");
        assertHas(out, "[Alex] Inventory of: Steve", "[Alex]  --- Hotbar (Slots 0-8) ---", "[Alex]   [0] Stone x40",
                "[Alex]   [2] empty", "[Alex]  --- Main Inventory (Slots 9-35) ---", "[Alex]   [20] Ender Pearl x16",
                "[Alex]   [35] empty");
        assertFalse(out.contains("[36]"), out);
    }

    @Test
    void infoShowsItemAndCountOrEmpty() throws Exception {
        assertHas(stocked("/playerex Steve inventory info 20", "/playerex Steve inventory info 2"),
                "--- Slot 20 Info ---", "Item: Ender Pearl", "Count: 16 / 16", "--- Slot 2 Info ---", "(empty)");
    }

    @Test
    void giveReplacesTheSlot() throws Exception {
        String out = stocked("/playerex Steve inventory give 0 diamond_sword", "/playerex Steve inventory give 30 bread 12",
                "Steve screen");
        assertHas(out, "Placed 1x Diamond Sword in slot 0", "Placed 12x Bread in slot 30", "  0: Diamond Sword x1",
                "  30: Bread x12");
    }

    @Test
    void removeShrinksOrEmptiesTheSlot() throws Exception {
        String out = stocked("/playerex Steve inventory remove 0 10", "/playerex Steve inventory remove 9 3",
                "/playerex Steve inventory remove 1 64", "/playerex Steve inventory remove 9", "Steve screen");
        assertHas(out, "Removed 10x Stone from slot 0", "Removed 3x Diamond from slot 9", "Removed 64x Dirt from slot 1",
                "Slot 9 is empty.", "  0: Stone x30");
        assertFalse(out.contains("  9: ") || out.contains("  1: "), out);
    }

    @Test
    void clearEmptiesAllSlots() throws Exception {
        String out = stocked("/playerex Steve inventory clear", "Steve screen", "/playerex Steve inventory count stone");
        assertHas(out, "Cleared inventory of Steve", "Steve sees Inventory", "No items found.");
        assertFalse(out.contains("  40: "), out);
    }

    @Test
    void swapKeepsBothStacksWhole() throws Exception {
        String out = stocked("/playerex Steve inventory swap 0 40", "Steve screen");
        assertHas(out, "Swapped slot 0 and slot 40", "  0: Shield x1", "  40: Stone x40");
    }

    @Test
    void setPutsAStackInAnySlot() throws Exception {
        assertHas(stocked("/playerex Steve inventory set 36 diamond 5", "Steve screen"),
                "Set slot 36 to 5x Diamond", "  36: Diamond x5");
    }

    @Test
    void countWalksAllSlotsArmourAndOffhandIncluded() throws Exception {
        String out = stocked("/playerex Steve inventory count stone", "/playerex Steve inventory count minecraft:shield",
                "/playerex Steve inventory count bread");
        assertHas(out, "72x Stone", "1x Shield", "No items found.");
    }

    @Test
    void compactMergesMatchingStacksInHotbarAndMainOnly() throws Exception {
        String out = stocked("/playerex Steve inventory compact", "Steve screen");
        assertHas(out, "Compacted inventory.", "  0: Stone x64", "  1: Dirt x30", "  5: Stone x6", "  9: Diamond x3",
                "  37: Stone x2", "  40: Shield x1");
    }

    @Test
    void dropTakesTheStackOutOnce() throws Exception {
        String out = stocked("/playerex Steve inventory drop 9", "/playerex Steve inventory drop 9",
                "/playerex Steve inventory count diamond");
        assertHas(out, "Steve dropped Diamond x3", "Dropped Diamond from slot 9", "Slot 9 is empty.", "No items found.");
        assertEquals(1, count(out, "Steve dropped Diamond x3"), out);
    }

    @Test
    void bothTreesNeedPermissionLevelTwo() throws Exception {
        String out = stocked("Bob /playerex Steve inventory list", "Bob /playerex Steve use switch",
                "Alex /playerex Steve inventory count dirt");
        assertEquals(2, count(out, "[Bob] Unknown or incomplete command, see below for error"), out);
        assertHas(out, "[Alex] 30x Dirt");
    }

    @Test
    void mistakesAnswerWithTheServersErrors() throws Exception {
        String out = stocked("/playerex Nobody inventory list", "/playerex Steve inventory give 0 minecraft:nothing",
                "/playerex Steve inventory info 41", "/playerex Steve inventory give 0 stone 65",
                "/playerex Steve inventory remove 0 0");
        assertHas(out, "No player was found", "Unknown item 'minecraft:nothing'", "Integer must not be more than 40, found 41",
                "Integer must not be more than 64, found 65", "Integer must not be less than 1, found 0");
        assertFalse(out.contains("Exception"), out);
    }
}
