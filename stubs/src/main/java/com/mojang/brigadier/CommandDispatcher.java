// Stand-in for Brigadier's CommandDispatcher: registers command trees and parses and runs command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    // Adds the literal's tree under the root; a literal already there is merged with it.
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        return (LiteralCommandNode<S>) root.addChild(command.build());
    }

    // Walks the tree word by word: literals by their exact name, arguments by their type's parse.
    // Nodes whose requirement refuses the source are skipped as if absent.
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            int start = reader.getCursor();
            if (node != root) {
                if (reader.peek() != ' ') {
                    break;
                }
                reader.skip();
            }
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            // This stub keeps the first usable child that parses, in child order; Brigadier
            // instead collects every relevant child, giving a matching literal priority, and picks
            // the best parse among them.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                int before = reader.getCursor();
                try {
                    if (child.parse(reader, context)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    if (error == null) {
                        error = e;
                    }
                }
                reader.setCursor(before);
            }
            if (next == null) {
                reader.setCursor(start);
                return new ParseResults<>(context, reader, error);
            }
            node = next;
        }
        return new ParseResults<>(context, reader, null);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) {
            throw parse.getError();
        }
        ImmutableStringReader reader = parse.getReader();
        CommandContextBuilder<S> context = parse.getContext();
        Command<S> command = context.getCommand();
        if (reader.canRead() || command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + reader.getString());
        }
        return command.run(context.build(reader.getString()));
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        return execute(parse(command, source));
    }
}
