// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): a chest screen.
package net.minecraft;

public class class_1707 extends class_1703 {
    private class_1707(class_1263 inventory) {
        super(inventory, class_2561.method_43470("Chest"));
    }

    /** createGeneric9x6: a 6-row chest screen over the given inventory */
    public static class_1707 method_19247(int syncId, class_1661 playerInventory, class_1263 inventory) {
        // Unlike the game, there is no 54-slot size check.
        return new class_1707(inventory);
    }
}
