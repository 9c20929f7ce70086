// Stand-in for Brigadier's ArgumentCommandNode: a tree node that reads a named, typed argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.name = name;
        this.type = type;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        T value = type.parse(reader);
        // Brigadier makes this separator check in its dispatcher, not in the node; here the node
        // throws its own message after moving the cursor back to the argument's start.
        if (reader.canRead() && reader.peek() != ' ') {
            String trailing = reader.getRemaining();
            reader.setCursor(start);
            throw new CommandSyntaxException("Unexpected '" + trailing + "' after argument '" + name + "'");
        }
        context.withArgument(name, value).withNode(this);
        return true;
    }
}
