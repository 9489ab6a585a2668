// Stand-in for brigadier's ArgumentType: reads one argument's value from a command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.text.ParsePosition;

public interface ArgumentType<T> {
    /** Reads the value that starts at position's index and moves the index past it. */
    T parse(String input, ParsePosition position) throws CommandSyntaxException;
}
