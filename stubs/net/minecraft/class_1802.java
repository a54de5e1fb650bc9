// Stand-in for Minecraft's Items (class_1802) and the item registry: a few real items by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1802 {
    private static final Map<String, class_1792> REGISTRY = new HashMap<>();

    /** LIGHT_BLUE_STAINED_GLASS_PANE */
    public static final class_1792 field_8196 = register("light_blue_stained_glass_pane", "Light Blue Stained Glass Pane", 64);
    /** LIGHT_GRAY_STAINED_GLASS_PANE */
    public static final class_1792 field_8240 = register("light_gray_stained_glass_pane", "Light Gray Stained Glass Pane", 64);

    static {
        // Only these ids resolve; any other vanilla id makes get return null, unlike the game's
        // full item registry.
        register("stone", "Stone", 64);
        register("dirt", "Dirt", 64);
        register("cobblestone", "Cobblestone", 64);
        register("diamond", "Diamond", 64);
        register("bread", "Bread", 64);
        register("ender_pearl", "Ender Pearl", 16);
        register("diamond_sword", "Diamond Sword", 1);
        register("diamond_helmet", "Diamond Helmet", 1);
        register("diamond_boots", "Diamond Boots", 1);
        register("shield", "Shield", 1);
    }

    private static class_1792 register(String id, String name, int maxCount) {
        class_1792 item = new class_1792(name, maxCount);
        REGISTRY.put("minecraft:" + id, item);
        return item;
    }

    /** The item with this id ("stone" or "minecraft:stone"), or null. */
    public static class_1792 get(String id) {
        return REGISTRY.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
