package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.garvobex.GalileoPro.R;

/**
 * The plain rows of the table lists (separators, header, footer, a button), moved out of
 * CellFactory unchanged; CellFactory, the app's own cells, extends this class, so callers reach
 * them under either name.
 */
public abstract class TableCells {

    public static ListItem createSeparator() {
        return new ListItem(R.layout.cell_separator, null, 2);
    }

    public static ListItem createBigSeparator() {
        return new ListItem(R.layout.cell_separator_big, null, 2);
    }

    public static ListItem createFooterText(CharSequence charSequence) {
        ListItem cell = new ListItem(R.layout.cell_footer, null, 2);
        cell.setTitle(charSequence, 0);
        return cell;
    }

    public static ListItem createTabs(ItemSelectionSource itemSelectionSource) {
        ListItem cell = new ListItem(R.layout.cell_tabs, null, 2);
        cell.values.put(17, itemSelectionSource);
        return cell;
    }

    public static ListItem createHeader(int stringId) {
        return ListItem.createItem(R.layout.cell_header, 2, stringId, 0, null);
    }

    public static ListItem createFooter(int stringId) {
        return ListItem.createItem(R.layout.cell_footer, 2, stringId, 0, null);
    }

    /**
     * texId is only the payload; the title text comes from cellId.
     */
    public static ListItem createButton(Integer texId, int cellId, View.OnClickListener onClickListener) {
        ListItem cell = new ListItem(0, texId, 1);
        cell.setTitleRes(cellId, R.color.accent_color);
        cell.values.put(17, onClickListener);
        return cell;
    }

    /**
     * A row that opens a screen: a new screen of the given class over the current one. Without a
     * screen (its class not in the build) the row only shows.
     */
    public static ListItem screenItem(BaseMapActivity activity, int titleRes, Integer iconRes, Class<? extends Fragment> screen) {
        ListItem cell = ListItem.createItem(0, 3, titleRes, 0, null);
        if (iconRes != null) {
            ListItem.setIcon(cell, iconRes, 0, 6);
        }
        if (screen != null) {
            cell.values.put(17, (View.OnClickListener) v -> {
                try {
                    activity.replaceFragmentAsync(screen.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return cell;
    }
}
