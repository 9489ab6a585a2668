// Stand-in for brigadier's Suggestions: the texts offered for the argument being typed, in order.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
