// Stand-in for Minecraft's Commands: the command dispatcher with vanilla's /recipe, and how a command line runs.
package net.minecraft.commands;

import java.util.Set;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;

public class Commands {
    /** One word up to the next space, ids and * included. */
    private static final ArgumentType<String> WORD = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    };

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("recipe").requires(source -> source.hasPermission(2))
                .then(literal("give").then(argument("targets", WORD).then(argument("recipe", WORD).executes(this::giveRecipes)))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Parses the line, posts NeoForge's CommandEvent, and runs it unless a handler cancelled it. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        ParseResults<CommandSourceStack> parse = dispatcher.parse(line.trim(), source);
        CommandEvent event = NeoForge.EVENT_BUS.post(new CommandEvent(parse));
        if (event.isCanceled()) {
            return;
        }
        try {
            dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException exception) {
            // This stub sends only the exception's message; Minecraft also shows the command text
            // up to the error.
            source.sendFailure(Component.literal(exception.getMessage()));
        }
    }

    private int giveRecipes(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String targetName = context.getArgument("targets", String.class);
        // Here the target is a single player name; Minecraft's /recipe takes an entity selector
        // such as @a.
        ServerPlayer target = source.getServer().getPlayerList().getPlayerByName(targetName);
        if (target == null) {
            throw new CommandSyntaxException("No player was found");
        }
        String recipe = context.getArgument("recipe", String.class);
        Set<ResourceLocation> known = source.getServer().recipes;
        Set<ResourceLocation> given = recipe.equals("*") ? known : Set.of(ResourceLocation.parse(recipe));
        if (!known.containsAll(given)) {
            throw new CommandSyntaxException("Unknown recipe: " + recipe);
        }
        target.knownRecipes.addAll(given);
        // This stub counts every requested recipe, even ones already known; Minecraft counts only
        // newly unlocked recipes and fails when none are new.
        source.sendSuccess(() -> Component.literal("Unlocked " + given.size() + " recipes for " + targetName), true);
        return given.size();
    }
}
