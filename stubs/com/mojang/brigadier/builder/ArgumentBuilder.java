// Stand-in for Brigadier's ArgumentBuilder, which here is also the command tree's node: children added
// under a name that is already there are merged into it, as Brigadier merges nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    Predicate<S> requirement = source -> true;
    Command<S> command;

    protected abstract T getThis();

    public abstract String getName();

    public T then(ArgumentBuilder<S, ?> argument) {
        ArgumentBuilder<S, ?> existing = children.putIfAbsent(argument.getName(), argument);
        if (existing != null) {
            if (argument.command != null) existing.command = argument.command;
            argument.children.values().forEach(existing::then);
        }
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Map<String, ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Command<S> getCommand() {
        return command;
    }
}
