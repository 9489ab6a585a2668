// Stand-in for the game's mutable chat text: its formatting and siblings change in place.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String content) {
        this.content = content;
    }

    /** Applies one formatting. */
    public class_5250 method_27692(class_124 formatting) {
        style = style.withFormatting(formatting);
        return this;
    }

    /** Applies each formatting in order. */
    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    /** Appends a sibling. */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Restyles through a function. */
    public class_5250 method_27694(UnaryOperator<class_2583> restyle) {
        style = restyle.apply(style);
        return this;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public class_2583 getStyle() {
        return style;
    }

    @Override
    public List<class_2561> getSiblings() {
        return siblings;
    }
}
