// Stand-in for Carpet's Messenger: sends the fields' text, each without its style prefix ("g ", "r ", ...).
package carpet.utils;

import net.minecraft.class_1657;
import net.minecraft.class_2168;

public final class Messenger {
    public static void m(class_2168 source, Object... fields) {
        source.sendMessage(text(fields));
    }

    public static void m(class_1657 player, Object... fields) {
        player.sendMessage(text(fields));
    }

    private static String text(Object... fields) {
        StringBuilder text = new StringBuilder();
        for (Object field : fields) text.append(String.valueOf(field).replaceFirst("^\\S+ ", ""));
        return text.toString();
    }
}
