package unnamed;

import android.view.View;

/**
 * A list screen's long press on a row, chosen by kind. Kind 1: the selection starts with the row
 * when it can be selected (the trash screen's rows, DeletedDataFragment).
 */
public final class RowClickListener implements View.OnLongClickListener {
    public final BaseSelectionFragment fragment;
    public final ListItem row;
    public final int kind;

    public RowClickListener(BaseSelectionFragment fragment, ListItem row, int kind) {
        this.fragment = fragment;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (kind != 1) {
            return false;
        }
        fragment.beginSelection(fragment.isSelectable(row) ? row : null);
        return true;
    }
}
