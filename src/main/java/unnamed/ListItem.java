package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.util.SparseArray;

/**
 * One row of a table list. type picks the row's view (a layout id, or a list's own row kind);
 * values holds the row's content by key: 0 title, 1 subtitle, 2 title resource, 3 title colour,
 * 4 icon (drawable id, Drawable, bitmap or icon description), 5 icon colour, 6 accessory button
 * icon, 7 its colour, 8 its listener, 16 the row's object, 17 its click action.
 */
public final class ListItem {
    /** Spans that mark the matched part of a search result's text. */
    public static final StyleSpan highlightStyle = new StyleSpan(Typeface.BOLD);
    public static final Object highlightColor = null;

    public final int type;
    public final SparseArray values = new SparseArray();

    public ListItem(int type, Object data) {
        this.type = type;
        if (data != null) {
            values.put(16, data);
        }
    }

    /** Kotlin's defaults form: mask bit 1 means no type (0), bit 2 no object. */
    public ListItem(int type, Object data, int mask) {
        this((mask & 1) != 0 ? 0 : type, (mask & 2) != 0 ? null : data);
    }

    public final void setTitle(CharSequence title, int color) {
        values.put(0, title);
        values.put(3, color);
    }

    public final void setTitleRes(int titleRes, int color) {
        values.put(2, titleRes);
        values.put(3, color);
    }

    public final void setTextRes(int titleRes, int color) {
        setTitleRes(titleRes, color);
    }

    public final void setSubtitle(CharSequence subtitle) {
        values.put(1, subtitle);
    }

    public final void setAction(Object action) {
        values.put(17, action);
    }

    /** The title text, or the title resource's text when only that was set. */
    public final CharSequence getTitle(Context context) {
        Object title = values.get(0);
        if (title == null && values.get(2) != null) {
            return context.getString((Integer) values.get(2));
        }
        return (CharSequence) title;
    }

    public final CharSequence getSubtitle() {
        return (CharSequence) values.get(1);
    }

    /** Kotlin's defaults form: mask bit 2 means no colour (0). */
    public static void setIcon(ListItem item, Object icon, int color, int mask) {
        item.values.put(4, icon);
        item.values.put(5, (mask & 2) != 0 ? 0 : color);
    }

    public static void applyIcon(ListItem item, Object icon, int color, int mask) {
        setIcon(item, icon, color, mask);
    }

    public static void setImage(ListItem item, Object icon, int color, int mask) {
        setIcon(item, icon, color, mask);
    }

    public static void addIcon(ListItem item, Object icon, int color, int mask) {
        setIcon(item, icon, color, mask);
    }

    public static void setIcon$default(ListItem item, Object icon, int color, int mask) {
        setIcon(item, icon, color, mask);
    }

    /** A button at the row's end; mask bit 2 means no colour (0). */
    public static void addAccessoryButton(ListItem item, int icon, int color, Object listener, int mask) {
        item.values.put(6, icon);
        item.values.put(7, (mask & 2) != 0 ? 0 : color);
        item.values.put(8, listener);
    }
}
