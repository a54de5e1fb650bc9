package com.velmenix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlayerCarpetExtensionTest {

    @Test
    void modLoadsWithItsMixinsCarpetHooksAndBothCommandTrees() throws Exception {
        String out = Console.run("Alex Steve",
                "/playerex Steve inventory count stone",
                "/playerex Steve use switch false");
        assertTrue(out.contains("Mixing PlayerInventoryMixin from velmenix.mixins.json into net.minecraft.class_1661"), out);
        assertTrue(out.contains("Mixing ServerPlayerEntityMixin from velmenix.mixins.json into net.minecraft.class_3222"), out);
        int initialized = out.indexOf("Player Carpet Extension initialized!");
        int started = out.indexOf("Player Carpet Extension: game started.");
        int loaded = out.indexOf("Player Carpet Extension: server loaded.");
        assertTrue(initialized >= 0 && started > initialized && loaded > started, out);
        assertTrue(out.contains("Carpet extension com.velmenix.PlayerCarpetExtension 2.0.0 loaded, settings /carpetex (Player Carpet Extension 2.0.0)"), out);
        assertFalse(out.contains("changed its settings manager"), out);
        assertTrue(out.contains("\nNo items found.\n"), out);
        assertTrue(out.contains("\n[CarpetEx] Auto-switch disabled for Steve\n"), out);
    }
}
