package unnamed;

import com.garvobex.GalileoPro.R;

/** Rows of the details sheets. */
public final class ListItemFactory {
    private ListItemFactory() {
    }

    /** A row of plain text (cell_text: the text goes to its title view). */
    public static ListItem textItem(CharSequence text) {
        ListItem item = new ListItem(R.layout.cell_text, null);
        item.setTitle(text, 0);
        return item;
    }
}
