// Stand-in for Minecraft's ItemStackArgument (class_2290): a parsed item that makes stacks.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2290 {
    private final class_1792 item;

    public class_2290(class_1792 item) {
        this.item = item;
    }

    /** getItem */
    public class_1792 method_9785() {
        return item;
    }

    /** createStack */
    public class_1799 method_9781(int amount, boolean checkOverstack) throws CommandSyntaxException {
        if (checkOverstack && amount > item.getMaxCount())
            throw new CommandSyntaxException("Can't give more than " + item.getMaxCount() + " of " + item.method_7848().getString());
        return new class_1799(item, amount);
    }
}
