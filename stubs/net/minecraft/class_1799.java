// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** set: sets a component, returns the previous value */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    /** areItemsAndComponentsEqual (counts ignored) */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /** getName: the custom name when one is set */
    public class_2561 method_7964() {
        Object custom = components.get(class_9334.field_49631);
        if (custom != null) return (class_2561) custom;
        return item == null ? class_2561.method_43470("Air") : item.method_7848();
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** getMaxCount */
    public int method_7914() {
        return item == null ? 64 : item.getMaxCount();
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }
}
