// Stand-in for Minecraft's ScreenHandler (class_1703): a screen over one inventory, with its title.
package net.minecraft;

public abstract class class_1703 {
    public final class_1263 inventory;
    public class_2561 title;

    protected class_1703(class_1263 inventory, class_2561 title) {
        this.inventory = inventory;
        this.title = title;
    }

    /** syncState: no client is connected to the stand-in server, so there is nothing to send. */
    public void method_34252() {
    }
}
