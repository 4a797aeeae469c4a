/*
 * Feeds a RecyclerView with option labels for a settings dialog and marks one row as selected with
 * a visible check view. The only constructor fixes mode at 1. It keeps the dialog fragment in
 * source, which supplies the context for inflating rows, the label array in items, and a float
 * array of values in positionMap. getItemCount and onBindViewHolder read items according to mode.
 * selectedPosition is read only at bind time, so a changed value shows once rows are rebound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class OptionAdapter extends ListAdapterBase {
    public final int mode;
    // mode 0: icon values, mode 1: option labels
    public final Object[] items;
    /**
     * Row index drawn as checked; as an int field it starts at 0, so the first row shows checked
     * until it is set.
     */
    public int selectedPosition;
    public final Object source;
    // mode 0: icon value to list position, mode 1: option values
    public final Object positionMap;

    public OptionAdapter(TrackSelectionDialogFragment trackSelectionDialogFragment, String[] labels, float[] values) {
        super();
        this.mode = 1;
        this.source = trackSelectionDialogFragment;
        this.items = labels;
        // Labels and values are stored as given; nothing here checks that both arrays have the
        // same length.
        this.positionMap = values;
    }

    // The bookmark list's icon grid (mode 0) moved to CategoryIconAdapter.

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // Mode 0 treats items as Integer[]; the constructor's mode 1 takes the String[]
                // branch.
                return ((Integer[]) this.items).length;
            default:
                return ((String[]) this.items).length;
        }
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            default:
                // Passing the parent with attachToRoot false gives the row correct layout params
                // and leaves attaching to the RecyclerView.
                View inflated = LayoutInflater.from(((TrackSelectionDialogFragment) this.source).getContext())
                        .inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false);
                return new OptionViewHolder(inflated);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        int mode = this.mode;
        Object[] items = this.items;
        switch (mode) {
            default: {
                OptionViewHolder optionHolder = (OptionViewHolder) holder;
                View checkView = optionHolder.checkView;
                View itemView = optionHolder.itemView;
                String[] labels = (String[]) items;
                // A position past the label array leaves the label untouched, so a recycled row
                // keeps its previous text.
                if (position < labels.length) {
                    optionHolder.label.setText(labels[position]);
                }
                // Both branches set selected and visibility, so a recycled holder never keeps
                // another row's check. INVISIBLE rather than GONE keeps the check's space, so
                // labels stay aligned.
                if (position == selectedPosition) {
                    int flags = 6 & 1;
                    itemView.setSelected(true);
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setSelected(false);
                    checkView.setVisibility(View.INVISIBLE);
                }
                // A new listener is attached on every bind with this adapter and the bound
                // position, so a click reports the row index from the latest bind.
                itemView.setOnClickListener(new OptionClickListener(this, position, 2));
                return;
            }
        }
    }

    // setSelectedPosition (mode 0) moved to CategoryIconAdapter.
}
