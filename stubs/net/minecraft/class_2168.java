// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and at what permission level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** getPlayer: null for the console */
    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void sendMessage(String text) {
        if (player != null) player.sendMessage(text);
        else server.out.println(text);
    }
}
