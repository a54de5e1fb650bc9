// Stand-in for Minecraft's ScreenHandler (class_1703): a screen over one inventory, with its title.
package net.minecraft;

public abstract class class_1703 {
    public final class_1263 inventory;
    public class_2561 title;

    protected class_1703(class_1263 inventory, class_2561 title) {
        this.inventory = inventory;
        this.title = title;
    }

    /** canUse: whether the player may still use the inventory behind this screen */
    public boolean method_7597(class_1657 player) {
        return inventory.method_5443(player);
    }

    /** syncState: no client is connected to the stand-in server, so there is nothing to send. */
    public void method_34252() {
    }
}
