// Stand-in for Minecraft's ItemEntity (class_1542): a stack lying on the ground.
package net.minecraft;

public class class_1542 {
    private final class_1799 stack;

    public class_1542(class_1799 stack) {
        this.stack = stack;
    }
}
