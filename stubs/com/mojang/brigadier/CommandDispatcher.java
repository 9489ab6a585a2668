// Stand-in for brigadier's CommandDispatcher: holds the command tree, runs command lines and
// gives suggestions for partial ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.tree.CommandNode;

import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>(null, null, null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Runs a command line, given without its leading slash. */
    public int execute(String input) throws CommandSyntaxException {
        return root.execute(input, 0, new CommandContext<>());
    }

    /** Suggestions for the argument being typed at the end of a partial command line. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input) throws CommandSyntaxException {
        return root.suggest(input, 0, new CommandContext<>());
    }
}
