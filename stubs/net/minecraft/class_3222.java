// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the stand-in server, with
// screens and chat shown on the server's console.
package net.minecraft;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final int permissionLevel;
    /** playerScreenHandler: the player's own inventory screen */
    private final class_1703 playerScreenHandler;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, String name, int permissionLevel) {
        super(name);
        this.server = server;
        this.permissionLevel = permissionLevel;
        playerScreenHandler = new class_1703(inventory, class_2561.method_43470("Inventory")) { };
        field_7512 = playerScreenHandler;
    }

    public class_2168 getCommandSource() {
        return new class_2168(server, this, permissionLevel);
    }

    /** Closes the screen that is open first, then makes the factory's screen the current one. */
    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != playerScreenHandler) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        handler.title = factory.method_5476();
        field_7512 = handler;
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** Leaves the game: the entity is removed and this object is discarded. */
    public void disconnect() {
        removed = true;
    }

    @Override
    public void method_7346() {
        // Unlike the game, the old screen's onClosed is never called.
        field_7512 = playerScreenHandler;
    }

    /** Puts the stack on the ground beside the player; the console says what fell. */
    @Override
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // Nothing spawns in a world here.
        server.out.println(name + " dropped " + MinecraftServer.describe(stack));
        return new class_1542(stack);
    }

    @Override
    public void sendMessage(String text) {
        server.out.println("[" + name + "] " + text);
    }
}
