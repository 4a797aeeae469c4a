/*
 * Feeds the bookmark list's category icon grid: a fixed list of 119 icon values, drawn in that
 * order as marker bitmaps, with the selected value on a highlighted background. The constructor
 * also builds a map from icon value to list position, so setSelectedPosition can refresh only the
 * old and new cells. The selection is an icon value, not a row index, and setupGrid sizes the
 * columns to the screen width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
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
 * The bookmark list's icon grid (BookmarkListFragment): every bookmark category's icon, the
 * selected one on its background (moved from OptionAdapter mode 0).
 */
public final class CategoryIconAdapter extends RecyclerView.Adapter<IconViewHolder> {
    /**
     * Icon values in display order; a value's list position is where it is drawn.
     */
    public final Object[] items;
    /** The selected icon value; -1 when none is. */
    public int selectedPosition;
    public final BookmarkListFragment source;
    // icon value to list position
    public final Object positionMap;

    public CategoryIconAdapter(BookmarkListFragment fragment) {
        this.source = fragment;
        // Every entry is also used below as an index into this array, so the entries must stay
        // within 0 to 118 for the position map to be built.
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
        // Sized for 119 entries, with a floor of 16.
        int capacity = MathUtils.mapCapacity(119);
        Map map = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
        // For each entry v the map gets items[v] mapped to v, which is the position of icon
        // items[v]; e.g. the first entry is 29 and items[29] is 5, so icon 5 maps to position 29.
        // This covers every icon only while the entries hold each of 0 to 118 once.
        for (int index = 0; index < 119; index++) {
            Number number = (Number) items[index];
            int value = number.intValue();
            Integer icon = ((Integer[]) items)[value];
            map.put(icon, number);
        }
        this.positionMap = map;
        this.selectedPosition = -1;
    }

    /**
     * Clears the grid and sets its column count to the screen width divided by the category cell
     * size, rounded down; e.g. 1080 px over a 120 px cell gives 9 columns. A null view is ignored.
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
            recyclerView.setLayoutManager(new GridLayoutManager(mainActivity, width / dimensionPixelSize));
        }
    }

    @Override
    public final int getItemCount() {
        // Always 119, the length of the fixed icon list.
        return ((Integer[]) this.items).length;
    }

    @Override
    public final IconViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new IconViewHolder(this,
                Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_category_icon, viewGroup, false)));
    }

    @Override
    public final void onBindViewHolder(IconViewHolder holder, int position) {
        Object[] items = this.items;
        IconViewHolder iconHolder = holder;
        ImageView icon = iconHolder.icon;
        Context applicationContext = iconHolder.itemView.getContext().getApplicationContext();
        Context context;
        // Only when the application is GalileoApp is the cell drawn; otherwise the holder's image
        // and background are left as they were.
        if (applicationContext instanceof GalileoApp) {
            context = (GalileoApp) applicationContext;
        } else {
            context = null;
        }
        if (context != null) {
            int value = ((Integer[]) items)[position];
            PoiIconFactory iconFactory = PoiIconFactory.INSTANCE;
            float dimension = context.getResources().getDimension(R.dimen.one_dp);
            // The marker bitmap is built with the one_dp dimension for both of its size arguments.
            icon.setImageBitmap(PoiIconFactory.createMarkerBitmap(context, MapIconType.bg_marker_chooser, dimension, dimension, value, false));
            // the selection holds an icon value, not a position
            if (value == selectedPosition) {
                icon.setBackgroundResource(R.drawable.bg_active_category);
            } else {
                icon.setBackground(null);
            }
        }
    }

    /**
     * Refreshes the cells of the previous and new icon values through the position map; a value
     * with no entry, such as the initial -1, refreshes position 0 instead.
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
