/*
 * Shows the shared search categories' top list in a RecyclerView. Each cell is given a bitmap
 * badge. The list is taken once when the adapter is built. Binding needs the bottom sheet's host
 * activity to be a MainActivity, because the badge colour and size come from it. Each holder
 * receives its category and the sheet it belongs to.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.Objects;

import globus.glsearch.GLSearchCategories;
import globus.glsearch.GLSearchCategory;

/**
 * Lists the top search categories, one cell per category, each with a composed icon badge. Its
 * base, the renamer's ListAdapterBase, is RecyclerView's Adapter.
 */
public final class SearchCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final GLSearchCategory[] categories;
    public final SearchBottomSheet host;

    public SearchCategoryAdapter(SearchBottomSheet ve)
    {
        super();
        this.host = ve;
        // The array is read once here. Later changes to the shared categories are not seen, and
        // getItemCount stays the same.
        GLSearchCategory[] top = GLSearchCategories.getShared().getTop();
        top.getClass();
        this.categories = top;
    }

    @Override
    public final int getItemCount()
    {
        return categories.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        SearchCategoryViewHolder ue = (SearchCategoryViewHolder) holder;
        FragmentActivity hostActivity = this.host.host.getHostActivity();
        MainActivity activity;
        if (hostActivity instanceof MainActivity)
        {
            activity = (MainActivity) hostActivity;
        }
        else
        {
            activity = null;
        }
        // If there is no MainActivity, the holder is left exactly as it was, including any bitmap
        // from an earlier binding.
        if (activity == null)
        {
            return;
        }
        GLSearchCategory category = categories[position];
        // The holder keeps the bound category for its own use.
        ue.category = category;
        ImageView iconView = ue.iconView;
        PoiIconFactory iconFactory = PoiIconFactory.INSTANCE;
        // The category's icon name is looked up in the shared icon cache.
        MapIconType icon = IconTypeResolver.iconForName(MapIconType.iconCache, category.getIconName());

        MapIconType category2 = MapIconType.search_category;
        int b = CategoryColors.forCategory(category, activity).argb();
        AppSettings.INSTANCE.getClass();
        float screenDensity = AppSettings.screenDensity;
        boolean largeScreen = UiUtils.isLargeScreenLayout(activity);

        // Background layer: the search_category icon, tinted with the category's colour at screen
        // density.
        ScaleConfig config = new ScaleConfig(category2, screenDensity, b, largeScreen);
        // Foreground layer: the category's own icon at the same density with colour 0.
        // composeBadge combines the two layers.
        ScaleConfig config2 = new ScaleConfig(icon, 1f * screenDensity, 0, largeScreen);
        Bitmap bitmap = PoiIconFactory.composeBadge(activity, config, config2);
        iconView.setImageBitmap(bitmap);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.cell_search_category, parent, false);
        Objects.requireNonNull(view);
        SearchBottomSheet sheet = host;
        return new SearchCategoryViewHolder(sheet, view);
    }
}
