// Stand-in for brigadier's CommandNode: a literal word or a typed argument, with its children,
// its command and an optional redirect whose children it continues into.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.text.ParsePosition;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final SuggestionProvider<S> suggestions;
    private final Command<S> command;
    private final CommandNode<S> redirect;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    /** name is null for the root, type null for a literal word. */
    public CommandNode(String name, ArgumentType<?> type, SuggestionProvider<S> suggestions, Command<S> command, CommandNode<S> redirect) {
        this.name = name;
        this.type = type;
        this.suggestions = suggestions;
        this.command = command;
        this.redirect = redirect;
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public void addChild(CommandNode<S> child) {
        children.put(child.name, child);
    }

    /** Reads input from start through the children; at its end, runs the command of the node reached. */
    public int execute(String input, int start, CommandContext<S> context) throws CommandSyntaxException {
        if (start >= input.length()) {
            if (command == null) throw new CommandSyntaxException(name == null ? "Unknown command" : "Missing argument after " + name);
            return command.run(context);
        }
        for (CommandNode<S> child : next()) {
            int end = child.read(input, start, context);
            if (end == input.length() || end >= 0 && input.charAt(end) == ' ') {
                return child.execute(input, end + 1, context);
            }
        }
        throw new CommandSyntaxException(name == null ? "Unknown command: " + input.split(" ")[0] : "Trailing text: " + input.substring(start));
    }

    /** Suggestions of the argument being typed at the end of input, read from start through the children. */
    public CompletableFuture<Suggestions> suggest(String input, int start, CommandContext<S> context) throws CommandSyntaxException {
        for (CommandNode<S> child : next()) {
            int end = child.read(input, start, context);
            if (end == input.length() && child.suggestions != null) {
                return child.suggestions.getSuggestions(context, new SuggestionsBuilder(input, start));
            }
            if (end >= 0 && end < input.length() && input.charAt(end) == ' ') {
                return child.suggest(input, end + 1, context);
            }
        }
        return new SuggestionsBuilder(input, input.length()).buildFuture();
    }

    private Collection<CommandNode<S>> next() {
        return (redirect == null ? this : redirect).children.values();
    }

    /** Where this node's text ends when read at start, or -1; an argument's value goes into context. */
    private int read(String input, int start, CommandContext<S> context) throws CommandSyntaxException {
        if (type == null) {
            return input.startsWith(name, start) ? start + name.length() : -1;
        }
        ParsePosition position = new ParsePosition(start);
        context.putArgument(name, type.parse(input, position));
        return position.getIndex();
    }
}
