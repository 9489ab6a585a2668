// Stand-in for brigadier's SuggestionsBuilder: gathers suggestions for the argument that starts
// at start in input.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    /** The text typed for this argument so far. */
    public String getRemaining() {
        return input.substring(start);
    }

    public SuggestionsBuilder suggest(String text) {
        result.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result)));
    }
}
