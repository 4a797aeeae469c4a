/*
 * Lets the user pick a category for one bookmark from a grid of category icons. The bookmark is
 * loaded once in onCreateView, using the "uuid" string argument, and the nested adapter both reads
 * and writes it. The adapter builds one cell per entry of Utils.positionToCategoryMap and
 * highlights the cell whose mapped category equals the bookmark's. A tap stores the new category
 * through DBHelper.modifyObjects and redraws the grid. initGrid rebuilds the adapter and layout
 * manager, both on creation and on every configuration change.
 */
package com.garvobex.galileo.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.utils.BookmarkCategories;
import com.garvobex.galileo.utils.Utils;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

public class BookmarkCategoryFragment extends BaseFragment {
    private RecyclerView gridView;
    /**
     * Shared between the lifecycle callbacks and the adapter, so it must be loaded in onCreateView
     * before onStart or any bind runs.
     */
    private ModelBookmark bookmark;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bookmark_category, null);
        toolbar = (Toolbar) view.findViewById(R.id.fragment_default_category_toolbar);
        toolbar.setTitle(getResources().getString(R.string.bookmark_category));

        DBHelper dbHelper = ((GalileoApp)activity.getApplication()).getDbHelper();
        // getArguments() must hold a "uuid" string, or this lookup has no key to find the bookmark
        // with.
        bookmark = dbHelper.getBookmark(getArguments().getString("uuid"));

        gridView = (RecyclerView) view.findViewById(R.id.rv_bookmark_category);
        initGrid();

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding after a rotation recomputes the span count from the new screen width.
        initGrid();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A category of -1 is treated as none, so nothing scrolls; otherwise indexOf on the same
        // list the adapter binds from turns the category into its cell position.
        if(bookmark.getCategory()!= -1) {
            gridView.smoothScrollToPosition(Utils.positionToCategoryMap.indexOf(bookmark.getCategory()));
        }
    }

    private void initGrid() {
        // A fresh adapter is attached on each call, so every cell is rebound against the
        // bookmark's current category.
        gridView.removeAllViews();
        gridView.setHasFixedSize(true);
        CategoryGridViewAdapter adapter = new CategoryGridViewAdapter();
        gridView.setAdapter(adapter);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float logicalDensity = metrics.density;
        float dpWidth = metrics.widthPixels / logicalDensity;
        // The value is passed as the GridLayoutManager span count, one cell per 50 dp of width:
        // 1080 px at density 3.0 gives 360 dp, and 360 / 50 = 7.2 rounds to 7.
        int rowCount = Math.round(dpWidth / 50.f);
        gridView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), rowCount));
    }

    class CategoryGridViewAdapter extends  RecyclerView.Adapter<CategoryGridViewAdapter.CategoryViewHolder> {
        class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout selectorFrame;
            ImageView categoryIcon;

            CategoryViewHolder(View itemView) {
                super(itemView);
                categoryIcon = (ImageView) itemView.findViewById(R.id.iv_icon_category_choose);
                selectorFrame = (LinearLayout) itemView.findViewById(R.id.icon_white_background);
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_category_icon, parent, false);
            return new CategoryViewHolder(v);
        }
        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, int position) {
            GalileoApp app = (GalileoApp) activity.getApplication();
            holder.categoryIcon.setImageBitmap(BookmarkCategories.imageForCategory(app, Utils.positionToCategoryMap.get(position), true, 0.75f));
            // The highlight is chosen on every bind, not only on click, so recycled holders never
            // keep a stale accent color.
            if (bookmark.getCategory() == Utils.positionToCategoryMap.get(position)) {
                holder.selectorFrame.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.accent_color));
            } else {
                holder.selectorFrame.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBHelper dbHelper = ((GalileoApp)getActivity().getApplication()).getDbHelper();
                    dbHelper.modifyObjects(new DBObjectsTask() {
                        @Override
                        public List run(Realm realm) {
                            // getAdapterPosition is read when the click fires, not the bound
                            // position captured earlier, because the holder may have been rebound
                            // since; the change runs inside the Realm task that modifyObjects
                            // receives.
                            bookmark.setCategory(Utils.positionToCategoryMap.get(holder.getAdapterPosition()));
                            return Collections.singletonList(bookmark);
                        }
                    });
                    // The clicked cell is lit at once; notifyDataSetChanged then rebinds all cells
                    // so that the previously selected one returns to the dark color.
                    holder.selectorFrame.setBackgroundColor(ContextCompat.getColor(activity, R.color.accent_color));
                    notifyDataSetChanged();
                }
            });
        }
        @Override
        public int getItemCount() {
            // Cell count and cell order both come from positionToCategoryMap, which keeps
            // positions and categories aligned with the indexOf lookup in onStart.
            return Utils.positionToCategoryMap.size();
        }
    }
}
