/*
 * Shows one search category in the search sheet's category row. A tap runs a search whose query
 * holds only that category.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;

import globus.glsearch.GLSearchCategory;

/** A category's cell in the search sheet's category row (SearchCategoryAdapter): a tap searches the category. */
public final class SearchCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SearchBottomSheet sheet;
    public final ImageView iconView;
    /**
     * Null until assigned after construction. Taps before then do nothing.
     */
    public GLSearchCategory category;

    public SearchCategoryViewHolder(SearchBottomSheet sheet, View view) {
        super(view);
        this.sheet = sheet;
        this.iconView = view.findViewById(R.id.icon);
        // The holder is registered once as its own view's click listener, so reassigning category
        // later changes what a tap searches.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (category != null) {
            sheet.performSearch(new SearchQuery(ListUtils.listOf(new SearchCategoryItem(category))), 1);
        }
    }
}
