// Stand-in for Brigadier's ParseResults: how far a command line was parsed, and for which source.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final ImmutableStringReader reader;
    private final CommandSyntaxException error;

    public ParseResults(CommandContextBuilder<S> context, ImmutableStringReader reader, CommandSyntaxException error) {
        this.context = context;
        this.reader = reader;
        this.error = error;
    }

    public CommandContextBuilder<S> getContext() {
        return context;
    }

    // The whole command line; its cursor stands where parsing stopped.
    public ImmutableStringReader getReader() {
        return reader;
    }

    // The argument error that stopped parsing, or null.
    CommandSyntaxException getError() {
        return error;
    }
}
