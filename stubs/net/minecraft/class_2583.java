// Stand-in for the game's text style: a colour, bold, italic and a hover event.
package net.minecraft;

public record class_2583(class_124 color, boolean bold, boolean italic, class_2568 hoverEvent) {
    public static final class_2583 EMPTY = new class_2583(null, false, false, null);

    /** This style with a hover event. */
    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(color, bold, italic, hoverEvent);
    }

    /** This style with bold, italic, or else a colour. */
    public class_2583 withFormatting(class_124 formatting) {
        if (formatting == class_124.field_1067) return new class_2583(color, true, italic, hoverEvent);
        if (formatting == class_124.field_1056) return new class_2583(color, bold, true, hoverEvent);
        return new class_2583(formatting, bold, italic, hoverEvent);
    }
}
