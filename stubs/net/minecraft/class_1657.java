// Stand-in for Minecraft's PlayerEntity (class_1657), with the Entity members the mod calls.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

public abstract class class_1657 {
    /** currentScreenHandler: never null, the player's own inventory screen when nothing else is open */
    public class_1703 field_7512;
    protected final String name;
    private final UUID uuid;
    protected final class_1661 inventory = new class_1661(this);
    /** set once the player has left the game */
    boolean removed;

    protected class_1657(String name) {
        this.name = name;
        // Derived from the name alone, as in offline mode; the game takes it from the profile.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** isAlive: players here never die, but one that left the game is removed */
    public boolean method_5805() {
        return !removed;
    }

    /** getInventory */
    public class_1661 method_31548() {
        return inventory;
    }

    /** openHandledScreen */
    public abstract OptionalInt method_17355(class_3908 factory);

    /** closeHandledScreen */
    public abstract void method_7346();

    /** dropItem */
    public abstract class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership);

    /** Shows a chat message to this player. */
    public abstract void sendMessage(String text);
}
