// Stand-in for Minecraft's PlayerInventory (class_1661): 41 slots, 0-8 hotbar, 9-35 main,
// 36-39 boots/legs/chest/helmet, 40 offhand. setStack does not call markDirty.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    /** selectedSlot */
    public int field_7545;
    /** player */
    public final class_1657 field_7546;
    private final class_1799[] stacks = new class_1799[41];

    public class_1661(class_1657 player) {
        field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    /** No listeners are kept here. */
    @Override
    public void method_5431() {
    }

    @Override
    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    /**
     * insertStack, the public pick-up entry: sets the stack's count to what addStack could not place,
     * and repeats while that shrinks.
     */
    public boolean method_7394(class_1799 stack) {
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(method_7366(stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        return stack.method_7947() < before;
    }

    /**
     * addStack: tops up the first matching stack in slots 0-35, else fills the first empty one.
     *
     * @return the count that could not be placed
     */
    private int method_7366(class_1799 stack) {
        int slot = -1;
        // Unlike the game, the selected hotbar slot and the offhand are not tried before slots
        // 0-35.
        for (int i = 0; i < 36 && slot < 0; i++) {
            class_1799 present = stacks[i];
            if (!present.method_7960() && class_1799.method_31577(present, stack)
                    && present.method_7947() < present.method_7914()) slot = i;
        }
        for (int i = 0; i < 36 && slot < 0; i++) {
            if (stacks[i].method_7960()) slot = i;
        }
        if (slot < 0) return stack.method_7947();
        class_1799 present = stacks[slot];
        int room = present.method_7960() ? stack.method_7914() : present.method_7914() - present.method_7947();
        int moved = Math.min(room, stack.method_7947());
        if (present.method_7960()) {
            class_1799 placed = stack.method_7972();
            placed.method_7939(moved);
            method_5447(slot, placed);
        } else {
            present.method_7939(present.method_7947() + moved);
        }
        return stack.method_7947() - moved;
    }
}
