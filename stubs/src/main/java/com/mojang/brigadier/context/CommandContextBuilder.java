// Stand-in for Brigadier's CommandContextBuilder: collects the nodes and arguments met while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final S source;
    private final Map<String, Object> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();

    public CommandContextBuilder(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public CommandContextBuilder<S> withArgument(String name, Object value) {
        arguments.put(name, value);
        return this;
    }

    public CommandContextBuilder<S> withNode(CommandNode<S> node) {
        nodes.add(node);
        return this;
    }

    public Map<String, Object> getArguments() {
        return arguments;
    }

    public List<CommandNode<S>> getNodes() {
        return nodes;
    }

    // The command of the last node reached, or null.
    public Command<S> getCommand() {
        // Brigadier's builder instead returns a command kept in its own field and set through
        // withCommand, not one read from the last node.
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).getCommand();
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, arguments, getCommand());
    }
}
