// Stand-in for Minecraft's Inventory (class_1263), with Clearable's clear folded in.
package net.minecraft;

public interface class_1263 {
    /** size */
    int method_5439();

    /** getStack */
    class_1799 method_5438(int slot);

    /** setStack */
    void method_5447(int slot, class_1799 stack);

    /** markDirty */
    void method_5431();

    /** canPlayerUse: true unless an inventory says otherwise */
    default boolean method_5443(class_1657 player) {
        return true;
    }

    /** clear */
    void method_5448();
}
