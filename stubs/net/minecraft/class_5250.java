// Stand-in for Minecraft's MutableText (class_5250): a literal text, equal to another with the same string.
package net.minecraft;

public record class_5250(String string) implements class_2561 {
    @Override
    public String getString() {
        return string;
    }
}
