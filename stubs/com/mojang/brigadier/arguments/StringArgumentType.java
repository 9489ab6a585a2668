// Stand-in for brigadier's StringArgumentType: a greedy string takes the rest of the line,
// string() one unquoted word or a "quoted phrase".
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(false);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /**
     * Unlike brigadier, string() here takes any characters up to a space and reads quoted text
     * without backslash escapes.
     */
    @Override
    public String parse(String input, ParsePosition position) throws CommandSyntaxException {
        int start = position.getIndex();
        int end = greedy ? input.length() : input.indexOf(' ', start);
        if (end < 0) end = input.length();
        String value = input.substring(start, end);
        if (!greedy && input.startsWith("\"", start)) {
            end = input.indexOf('"', start + 1);
            if (end < 0) throw new CommandSyntaxException("Unclosed quoted string: " + input.substring(start));
            value = input.substring(start + 1, end++);
        }
        position.setIndex(end);
        return value;
    }
}
