// Stand-in for the game's chat text: literal content with a style and sibling texts.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** A literal text. */
    static class_5250 method_43470(String content) {
        return new class_5250(content);
    }

    String getContent();

    class_2583 getStyle();

    List<class_2561> getSiblings();

    /** The whole string as a chat line shows it: each hover text in square brackets after its part. */
    default String toChatLine() {
        StringBuilder line = new StringBuilder(getContent());
        class_2568 hover = getStyle().hoverEvent();
        if (hover != null) {
            line.append('[').append(hover.getValue(class_2568.class_5247.field_24342).toChatLine()).append(']');
        }
        getSiblings().forEach(sibling -> line.append(sibling.toChatLine()));
        return line.toString();
    }
}
