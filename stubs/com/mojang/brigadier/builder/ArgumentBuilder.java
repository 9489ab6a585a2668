// Stand-in for brigadier's ArgumentBuilder: collects a node's children, command and redirect,
// then builds the node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private CommandNode<S> target;
    SuggestionProvider<S> suggestionsProvider;

    /** type is null for a literal word. */
    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Unlike brigadier, which throws when a redirected node gets children or a node with children
     * is redirected, this builder accepts both.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public T redirect(CommandNode<S> target) {
        this.target = target;
        return self();
    }

    public CommandNode<S> build() {
        CommandNode<S> node = new CommandNode<>(name, type, suggestionsProvider, command, target);
        arguments.forEach(argument -> node.addChild(argument.build()));
        return node;
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }
}
