// Stand-in for the game's hover event: a value shown when the pointer rests on a text.
package net.minecraft;

public class class_2568 {
    private final class_5247<?> action;
    private final Object value;

    public <T> class_2568(class_5247<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    /** The value if this event is of that action, else null. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(class_5247<T> action) {
        return this.action == action ? (T) value : null;
    }

    /** A hover action; field_24342 shows a text. */
    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>();
    }
}
