// Stand-in for Brigadier's CommandNode: one node of a command tree, with its children, command and requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    // Reads this node's word at the reader's cursor. False if the word is not this node's;
    // an exception if it is an argument this node cannot read.
    public abstract boolean parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    // Literals first, then arguments, each in the order they were added.
    public Collection<CommandNode<S>> getChildren() {
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> child : children.values()) {
            if (child instanceof LiteralCommandNode) {
                ordered.add(child);
            }
        }
        for (CommandNode<S> child : children.values()) {
            if (!(child instanceof LiteralCommandNode)) {
                ordered.add(child);
            }
        }
        return Collections.unmodifiableList(ordered);
    }

    // Adds a child, or merges it into the child of the same name: its command (if any) replaces
    // the old one, its children merge in the same way, and the old node's requirement stays.
    public CommandNode<S> addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
            return node;
        }
        if (node.getCommand() != null) {
            existing.command = node.getCommand();
        }
        for (CommandNode<S> grandchild : node.children.values()) {
            existing.addChild(grandchild);
        }
        return existing;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "<" + getName() + ">";
    }
}
