// Stand-in for Brigadier's CommandDispatcher: holds the merged command tree, parses a typed line word by
// word and runs the command it reaches.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Nodes the source may not use are invisible to it, as in Brigadier. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : node.getChildren().values()) {
                if (!child.canUse(source)) continue;
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    try {
                        arguments.put(argument.getName(), argument.getType().parse(word));
                    } catch (CommandSyntaxException e) {
                        error = e;
                        continue;
                    }
                } else if (!child.getName().equals(word)) {
                    continue;
                }
                next = child;
                break;
            }
            if (next == null) {
                if (error != null) throw error;
                throw new CommandSyntaxException(node == root
                        ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command");
            }
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
