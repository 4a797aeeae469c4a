/*
 * Feeds a RecyclerView of folders for CollectionChooserFragment. flattenTree walks a folder tree
 * depth first into allItems, sorting siblings and recording each folder's depth and whether it can
 * be chosen. rebuildVisible then filters allItems by the fragment's query into visibleItems, which
 * backs the row count and binding. flattenTree only appends to allItems and never clears it.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import androidx.fragment.app.FragmentActivity;

public final class CellAdapter extends RecyclerView.Adapter {

    public final ArrayList allItems = new ArrayList();

    public final CollectionChooserFragment owner;
    public final ArrayList visibleItems = new ArrayList();

    public CellAdapter(CollectionChooserFragment collectionChooserFragment) {
        this.owner = collectionChooserFragment;
    }

    @Override
    public final int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row uses the same cell layout, so all rows share one view type.
        return R.layout.cell_default;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        CellHolder holder = (CellHolder) recyclerViewHolder;
        Object obj = this.visibleItems.get(position);
        FolderItem item = (FolderItem) obj;
        View view = holder.view;
        CollectionChooserFragment fragment = holder.adapter.owner;
        FragmentActivity hostActivity = fragment.getActivity();
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        MainActivity mainActivity2 = mainActivity;
        // Binding needs MainActivity resources; without that host activity, the cell is left as it
        // was.
        if (mainActivity2 == null) {
            return;
        }
        RecyclerViewCell recyclerViewCell = (RecyclerViewCell) view;
        recyclerViewCell.setPadLeft(recyclerViewCell.getDefaultPadding());
        recyclerViewCell.setPadRight(recyclerViewCell.getDefaultPadding());
        Resources resources = mainActivity2.getResources();
        String displayTitle = item.getDisplayName(resources);
        RecyclerViewCell.setPrimaryTextWithDefaultColor$default(recyclerViewCell, displayTitle, item.enabled ? R.color.primary_label : R.color.secondary_label, 4);
        // A checkmark marks the folder whose uuid equals the fragment's current folder; every
        // other row gets no accessory.
        recyclerViewCell.setAccessory(Objects.equals(fragment.getCurrentFolder(), item.uuid) ? Integer.valueOf(R.drawable.ic_checkmark) : null, R.color.accent_color, null);
        // indent nested folders, at most ten levels deep
        int min = Math.min(item.sortMode, 10);
        // The indent is depth times default_margin: a folder at depth 3 gets 3 margins of left
        // padding, and one at depth 12 is capped at 10.
        recyclerViewCell.getTextView().setPadding(min * ((int) mainActivity2.getResources().getDimension(R.dimen.default_margin)), 0, 0, 0);
        // Disabled folders show the secondary label colour set above together with a disabled view
        // state.
        view.setEnabled(item.enabled);
        view.setBackgroundColor(AppUtils.getColorSafe(mainActivity2, R.color.system_background));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CellHolder(this, new RecyclerViewCell(Objects.requireNonNull(viewGroup.getContext())));
    }

    public final void rebuildVisible() {
        this.visibleItems.clear();
        Iterator it = allItems.iterator();
        while (it.hasNext()) {
            ListItem2 item = (FolderItem) it.next();
            // Filtering runs over the flattened order, so visible rows keep tree order and
            // indentation even when their parent is filtered out.
            if (item.matchesQuery(owner.getQuery())) {
                this.visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * set holds the uuids of folders that must not be chosen, map gives each uuid's child list,
     * and depth is the indent level for this list.
     */
    public final void flattenTree(LinkedHashSet set, List list, HashMap map, int depth, boolean parentEnabled, Comparator comparator) {
        Collections.sort(list, comparator);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            FolderItem item = (FolderItem) it.next();
            boolean enabled = false;
            // A folder is enabled only when its parent is enabled and its uuid is not in set; if
            // folder A is in set, A and every folder below it are disabled.
            if (parentEnabled && !set.contains(item.uuid)) {
                enabled = true;
            }
            item.enabled = enabled;
            // Depth is stored in sortMode, which onBindViewHolder reads as the indent level.
            item.sortMode = depth;
            this.allItems.add(item);
            // A null list means the folder has no children; otherwise the recursion places the
            // children right after their parent.
            List children = (List) map.get(item.uuid);
            if (children != null) {
                flattenTree(set, children, map, depth + 1, item.enabled, comparator);
            }
        }
    }
}
