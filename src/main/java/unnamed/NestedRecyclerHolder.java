package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.galileo.MainActivity;

/**
 * The search sheet's first row (cell_recycler_view): a nested list in a row of its own, for the
 * top search categories (SearchCategoryAdapter).
 */
public final class NestedRecyclerHolder extends BaseViewHolder {
    public final SearchBottomSheet sheet;
    public final RecyclerView list;

    public NestedRecyclerHolder(SearchBottomSheet sheet, MainActivity activity, RecyclerView list) {
        super(list);
        this.sheet = sheet;
        this.list = list;
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new SearchCategoryAdapter(sheet));
    }
}
