/*
 * Builds list cells for settings screens: a text cell with simple markdown emphasis that opens a
 * screen, a name-editing cell, and a close cell. The edit and close cells keep their click
 * listener in the values map under key 17.
 */
package unnamed;

import android.text.style.StyleSpan;

import com.garvobex.GalileoPro.R;

import kotlin.jvm.functions.Function1;

/**
 * CellFactory's builders for the rows of the settings screens (markdown text, name editing, close),
 * moved here unchanged from CellFactory: they wait for those screens' classes (ScreenAction,
 * ButtonClickListener, the close cell's listener, StyleDefaults, the styled-text FragmentHolder).
 * The tab row and the sheet title went back to CellFactory.
 */
public abstract class SheetCells {

    public static ListItem createMarkdownCell(BaseMapActivity activity, int resId, Integer iconId, Class<?> action) {
        ListItem cell = new ListItem(0, null, 3);

        int iconResourceDrawable = StyleDefaults.textStyle;
        String text = activity.getString(resId);
        text.getClass();

        FragmentHolder fh = new FragmentHolder(7);

        int i = 0;
        StringBuilder sb = (StringBuilder) fh.builder;
        // "**text**" becomes bold, "*text*" becomes italic
        while (i < text.length()) {
            // For example, "Tap **Save** to *keep*" gives plain "Tap ", then bold "Save", then
            // plain " to ", then italic "keep".
            int j = yv5.e1(text, "**", i, false, 4);
            // A "**" position at or after i is handled before single stars, and plain text before
            // it goes straight into the builder.
            if (j >= 0) {
                String text2 = text.subSequence(i, j).toString();
                text2.getClass();
                sb.append(text2);

                int j2 = j + 2;
                j = yv5.e1(text, "**", j2, false, 4);
                // An opening "**" with no closing one makes the rest of the text bold, and setting
                // i to the length ends the loop.
                if (j < 0) {
                    String text3 = text.subSequence(j2, text.length()).toString();
                    i = text.length();
                    text2 = text3;
                } else {
                    text2 = text.subSequence(j2, j).toString();
                    i = j + 2;
                }

                // StyleSpan 1 is Typeface.BOLD.
                StyleSpan styleSpan = new StyleSpan(1);
                fh.appendStyled(text2, styleSpan);
                continue;
            }

            j = yv5.e1(text, "*", i, false, 4);
            // With no star left, the remainder is appended as plain text and the loop ends.
            if (j < 0) {
                String text2 = text.subSequence(i, text.length()).toString();
                text2.getClass();
                sb.append(text2);
                break;
            }

            String text2 = text.subSequence(i, j).toString();
            text2.getClass();
            sb.append(text2);

            int j2 = j + 1;
            j = yv5.e1(text, "*", j2, false, 4);
            if (j < 0) {
                String text3 = text.subSequence(j2, text.length()).toString();
                i = text.length();
                text2 = text3;
            } else {
                text2 = text.subSequence(j2, j).toString();
                i = j + 1;
            }

            // StyleSpan 2 is Typeface.ITALIC, and a lone "*" with no partner makes the rest
            // italic.
            StyleSpan styleSpan = new StyleSpan(2);
            fh.appendStyled(text2, styleSpan);
        }

        cell.setTitle(fh.build(), 0);
        ListItem.applyIcon(cell, iconId, 0, 6);
        // Tapping the cell opens the given activity class through ScreenAction.
        ScreenAction screenAction = new ScreenAction(activity, action, 6);
        cell.setAction(screenAction);
        return cell;
    }

    public static ListItem createEditNameCell(final String str, final int cancelCallbackId, final Function1 onConfirmation) {
        ListItem name = new ListItem(0, "EditName", 1);
        name.setTitle(str, 0);
        // The cancel id is kept both inside the listener and under key 2 of the values map.
        name.values.put(17, new ButtonClickListener(str, cancelCallbackId, onConfirmation));
        name.values.put(2, cancelCallbackId);
        return name;
    }

    public static ListItem createCloseCell(int callbackId) {
        // The same callbackId is given both to the item and to its listener.
        ListItem cell = ListItem.createItem(0, 3, callbackId, R.color.accent_color, null);
        ActionClickListener listener = new ActionClickListener(callbackId);
        cell.values.put(17, listener);

        return cell;
    }
}
