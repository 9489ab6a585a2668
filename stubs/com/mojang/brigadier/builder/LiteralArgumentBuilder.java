// Stand-in for brigadier's LiteralArgumentBuilder: builds a node that matches one fixed word.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(literal, null);
    }
}
