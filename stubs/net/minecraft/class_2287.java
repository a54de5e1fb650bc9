// Stand-in for Minecraft's ItemStackArgumentType (class_2287): an item id from the registry.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2287 implements ArgumentType<class_2290> {
    /** itemStack */
    public static class_2287 method_9776(class_7157 registryAccess) {
        return new class_2287();
    }

    /** getItemStackArgument */
    public static <S> class_2290 method_9777(CommandContext<S> context, String name) {
        return context.getArgument(name, class_2290.class);
    }

    @Override
    public class_2290 parse(String word) throws CommandSyntaxException {
        // Only a bare item id is read; the game's parser also accepts component data.
        class_1792 item = class_1802.get(word);
        if (item == null) throw new CommandSyntaxException("Unknown item '" + word + "'");
        return new class_2290(item);
    }
}
