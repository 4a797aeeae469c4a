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

/**
 * Adapter with two modes fixed at construction: mode 0 shows a grid of icons, mode 1 a list of
 * text options; items, source and positionMap change type with the mode.
 */
public final class OptionAdapter extends ListAdapterBase {
    public final int mode;
    // mode 0: icon values, mode 1: option labels
    public final Object[] items;
    /**
     * Holds an icon value in mode 0 and a list position in mode 1. The mode 1 constructor leaves
     * it at 0, so the first option starts out selected.
     */
    public int selectedPosition;
    public final Object source;
    // mode 0: icon value to list position, mode 1: option values
    public final Object positionMap;

    /**
     * Mode 1: source must be a TrackSelectionDialogFragment, because onCreateViewHolder takes its
     * inflater context from it.
     */
    public OptionAdapter(TrackSelectionDialogFragment trackSelectionDialogFragment, String[] labels, float[] values) {
        super();
        this.mode = 1;
        this.source = trackSelectionDialogFragment;
        this.items = labels;
        this.positionMap = values;
    }

    public OptionAdapter(BookmarkListFragment fragment) {
        super();
        this.mode = 0;
        this.source = fragment;
        Integer[] icons = {
                29, 9, 90, 4, 8, 57, 53, 70, 1, 91,
                86, 0, 65, 68, 66, 69, 67, 62, 10, 92,
                93, 94, 95, 96, 97, 26, 19, 15, 28, 5,
                3, 21, 20, 52, 59, 74, 77, 83, 98, 99,
                100, 101, 102, 103, 25, 76, 118, 14, 23, 45,
                6, 54, 60, 50, 44, 47, 79, 89, 41, 58,
                117, 27, 18, 51, 11, 55, 48, 56, 13, 17,
                85, 87, 88, 104, 105, 106, 107, 108, 72, 7,
                46, 61, 80, 73, 12, 24, 40, 75, 43, 42,
                81, 82, 78, 84, 49, 22, 71, 16, 2, 63,
                64, 109, 110, 111, 30, 31, 32, 33, 34, 35,
                36, 37, 38, 39, 112, 113, 114, 115, 116
        };
        this.items = icons;
        // The capacity is raised to at least 16 before the map is built.
        int capacity = CollectionUtil.capacityFor(119);
        Map map = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
        // Each entry is also used as an index into items. The largest entry is 118, so the lookup
        // stays inside the 119-entry array.
        for (int index = 0; index < 119; index++) {
            Number number = (Number) items[index];
            int value = number.intValue();
            Integer icon = ((Integer[]) items)[value];
            map.put(icon, number);
        }
        this.positionMap = map;
        // -1 means no icon is selected.
        this.selectedPosition = -1;
    }

    /**
     * Does nothing when recyclerView is null. The column count is the screen width divided by the
     * cell size, rounded down; for example 1080 px / 120 px gives 9 columns.
     */
    public static void setupGrid(RecyclerView recyclerView, MainActivity mainActivity) {
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView.setHasFixedSize(true);
            Display defaultDisplay = mainActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int dimensionPixelSize = mainActivity.getResources().getDimensionPixelSize(R.dimen.category_size);
            int width = point.x;
            recyclerView.setLayoutManager(new GridLayoutManager(width / dimensionPixelSize));
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((Integer[]) this.items).length;
            default:
                return ((String[]) this.items).length;
        }
    }

    /**
     * In mode 1 the inflater comes from the dialog fragment's context, not from the parent view.
     */
    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                return new IconViewHolder(this,
                        Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.cell_category_icon, viewGroup, false)));
            default:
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
            case 0: {
                IconViewHolder iconHolder = (IconViewHolder) holder;
                ImageView icon = iconHolder.icon;
                Context applicationContext = iconHolder.itemView.getContext().getApplicationContext();
                Context context;
                // Icons are drawn only under the GalileoApp application context. With any other
                // context the holder is left as it is.
                if (applicationContext instanceof GalileoApp) {
                    context = (GalileoApp) applicationContext;
                } else {
                    context = null;
                }
                if (context != null) {
                    int value = ((Integer[]) items)[position];
                    PoiIconFactory iconFactory = PoiIconFactory.INSTANCE;
                    float dimension = context.getResources().getDimension(R.dimen.one_dp);
                    icon.setImageBitmap(PoiIconFactory.createMarkerBitmap(context, MapIconType.bg_marker_chooser, dimension, dimension, value, false));
                    // the selection holds an icon value, not a position
                    if (value == selectedPosition) {
                        icon.setBackgroundResource(R.drawable.bg_active_category);
                    } else {
                        icon.setBackground(null);
                    }
                }
                return;
            }
            default: {
                OptionViewHolder optionHolder = (OptionViewHolder) holder;
                View checkView = optionHolder.checkView;
                View itemView = optionHolder.itemView;
                String[] labels = (String[]) items;
                // Positions past the end of the labels keep whatever text the recycled view
                // already had.
                if (position < labels.length) {
                    optionHolder.label.setText(labels[position]);
                }
                if (position == selectedPosition) {
                    int flags = 6 & 1;
                    itemView.setSelected(true);
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setSelected(false);
                    checkView.setVisibility(View.INVISIBLE);
                }
                // Every bind attaches a new listener, so a recycled view reports its current
                // position.
                itemView.setOnClickListener(new OptionClickListener(this, position, 2));
                return;
            }
        }
    }

    /**
     * Mode 0 only: positionMap must be the LinkedHashMap, otherwise the cast throws
     * ClassCastException. The old value is read before it is overwritten so both cells are
     * redrawn. A value missing from the map redraws position 0; for example the first call after
     * construction looks up -1.
     */
    public void setSelectedPosition(int value) {
        int previous = this.selectedPosition;
        this.selectedPosition = value;
        LinkedHashMap map = (LinkedHashMap) this.positionMap;
        Integer previousPosition = (Integer) map.get(previous);
        notifyItemChanged(previousPosition != null ? previousPosition.intValue() : 0, null);
        Integer position = (Integer) map.get(value);
        notifyItemChanged(position != null ? position.intValue() : 0, null);
    }
}
