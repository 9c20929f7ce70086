// Stand-in for Brigadier's LiteralCommandNode: a tree node matched by one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public boolean parse(StringReader reader, CommandContextBuilder<S> context) {
        String rest = reader.getRemaining();
        int end = rest.indexOf(' ');
        String word = end < 0 ? rest : rest.substring(0, end);
        // A mismatch returns false here, where Brigadier's literal node throws a literal-incorrect
        // syntax exception.
        if (!word.equals(literal)) {
            return false;
        }
        reader.setCursor(reader.getCursor() + word.length());
        context.withNode(this);
        return true;
    }
}
