/*
 * Joins list elements into one string, with a flags mask that replaces chosen arguments with fixed
 * defaults. Each element is rendered by the transform if there is one, otherwise as text, a char,
 * or toString. Two helpers throw NoSuchElementException or UnsupportedOperationException with the
 * given message.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class TextJoiner {

    public static String joinToString(List list, String separator, Function1 transform, int flags) {
        // Each flag bit replaces one argument: 1 sets the separator to ", ", 2 sets the prefix to
        // "" instead of "[\n\t", 4 sets the postfix to "" instead of "\n]", and 32 drops the
        // transform. With flags 7 the list [a, b] becomes "a, b".
        if ((flags & 1) != 0) {
            separator = ", ";
        }
        String prefix = "[\n\t";
        if ((flags & 2) != 0) {
            prefix = "";
        }
        String postfix = "\n]";
        if ((flags & 4) != 0) {
            postfix = "";
        }
        Object transformFn = transform;
        if ((flags & 32) != 0) {
            transformFn = null;
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append((CharSequence) prefix);
        int counter = 0;
        // The separator goes before every element except the first. An empty list with flags 0
        // yields the prefix and postfix alone, "[\n\t\n]".
        int size = list.size();
        for (int index = 0; index < size; index++) {
            Object element = list.get(index);
            ++counter;
            if (counter > 1) {
                buffer.append((CharSequence) separator);
            }

            if (transformFn != null) {
                Object result = ((Function1) transformFn).invoke(element);
                // The transform's result is cast to CharSequence, so the transform must return a
                // CharSequence or null.
                buffer.append((CharSequence) result);
                continue;
            }

            // A null element goes through append(CharSequence), which writes "null"; Character
            // elements are appended as single chars.
            if (element == null || element instanceof CharSequence) {
                buffer.append((CharSequence) element);
                continue;
            }

            if (element instanceof Character) {
                buffer.append(((Character) element).charValue());
                continue;
            }

            String text = element.toString();
            buffer.append((CharSequence) text);
        }

        buffer.append((CharSequence) postfix);
        return buffer.toString();
    }

    /**
     * Never returns normally; the Void return type is never produced.
     */
    public static final Void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
