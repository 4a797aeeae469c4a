package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

/**
 * The renamer's name for R8's outlined string building (concatenation, the tail of a toString),
 * a throw helper, PageTitlesView's title-offset step, and a layout node's composition locals and
 * composite key. (The list cells built under this name, create/createCell/..., are not here.)
 */
public class MenuItemFactory {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String concat(Object first, Object second, Object third, Object fourth) {
        return String.valueOf(first) + second + third + fourth;
    }

    public static String concat(Object first, Object second, Object third, Object fourth, Object fifth) {
        return String.valueOf(first) + second + third + fourth + fifth;
    }

    public static String build(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static StringBuilder builderOf(String head, Object value, String tail) {
        return new StringBuilder(head).append(value).append(tail);
    }

    public static String appendPair(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendTriple(StringBuilder builder, Object first, Object second, Object third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String appendAndFinish(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendValueAndClose(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String finish(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** The exception that a failed checkNotNull throws; the caller throws it. */
    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }

    /**
     * A fractional title position as a pixel offset: the widths of the whole titles before it plus
     * the fraction of the next one.
     */
    public static float fractionalOffset(float position, int intPart, float nextWidth, float titlesWidth) {
        return titlesWidth + (position - intPart) * nextWidth;
    }

    /** Sets the node's composition locals, then its composite key hash, as a layout node's update does. */
    public static void setCompositeKey(Composer composer, CompositionLocalMap locals, Function2 setLocals, int keyHash,
            Composer target) {
        ListUtils.set(composer, locals, setLocals);
        ListUtils.set(target, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
    }
}
