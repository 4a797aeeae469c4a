/*
 * Edits two defaults: the default track color, through a ColorSelectionAdapter pager that reports
 * back via setSelectedColor, and the default bookmark category, through a GridLayout of icons
 * built by hand. The grid is rebuilt from scratch on creation and on every configuration change.
 * Each icon and its selector frame are given the category value as their view ID, so a later tap
 * can find the previously selected cell by the stored default category.
 */
package com.garvobex.galileo.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.adapters.ColorSelectionAdapter;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.BookmarkCategories;
import com.garvobex.galileo.utils.Utils;

public class DefaultCategoryFragment extends BaseFragment implements ColorSelectionAdapter.OnResult {
    private GridLayout gridLayout;

    public DefaultCategoryFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_default_styles, null);
        toolbar = (Toolbar) view.findViewById(R.id.fragment_default_styles_toolbar);
        toolbar.setTitle(getResources().getString(R.string.action_default_styles));

        TabLayout tlDefaultTrack = (TabLayout) view.findViewById(R.id.tl_default_track);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_default_track);

        // This fragment is passed in as the OnResult callback, so a color picked in the pager
        // reaches setSelectedColor.
        ColorSelectionAdapter adapter = new ColorSelectionAdapter(getChildFragmentManager(), getResources(), viewPager, tlDefaultTrack, this);
        viewPager.setAdapter(adapter);
        adapter.setSelectedColor(AppSettings.getDefaultTrackColor());

        gridLayout = (GridLayout) view.findViewById(R.id.category_gridLayout);
        initBookmarkCategoryGrid();
    return view;
    }


    private void initBookmarkCategoryGrid() {
        final LayoutInflater inflater = activity.getLayoutInflater();
        // Read once per rebuild to choose the initial highlight; tap handlers read the setting
        // again, because it changes after the grid is built.
        final int currentDefaultCategory = AppSettings.getDefaultBookmarkCategory();
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int counter = 0;

        // delete prev items.
        gridLayout.removeAllViews();
        final int bookmarkCategoryCount = Utils.positionToCategoryMap.size();
        final GalileoApp app = (GalileoApp)getActivity().getApplication();
        double iconSize = 50 * app.getImageManager().screenScale;
        // Columns are the whole number of icons of 50 units scaled by screenScale that fit the
        // screen width: 1080 px with a scale of 3 gives 150 px icons and floor(7.2) = 7 columns.
        int columnCount = (int) Math.floor(metrics.widthPixels / iconSize);
        gridLayout.setColumnCount(columnCount);
        // Rows are rounded up so that a partial last row still fits: 20 categories in 7 columns
        // need ceil(2.86) = 3 rows.
        int rowCount = (int) Math.ceil((double) bookmarkCategoryCount / columnCount);
        gridLayout.setRowCount(rowCount);
        for(int i=0; i< bookmarkCategoryCount; i++) {
            if(counter == columnCount)
                counter = 0;
            LinearLayout bookmarkLayout = (LinearLayout) inflater.inflate(R.layout.item_category_icon, null);
            final LinearLayout iconSelector = (LinearLayout) bookmarkLayout.findViewById(R.id.icon_white_background);
            final ImageView icon = (ImageView) bookmarkLayout.findViewById(R.id.iv_icon_category_choose);
            final int category = Utils.positionToCategoryMap.get(i);
            icon.setImageDrawable(null);
            // Using the category as the view ID is what lets the tap handler find the previously
            // selected cell through gridLayout.findViewById.
            icon.setId(category);
            icon.setImageBitmap(BookmarkCategories.imageForCategory(app, category, true, 0.75f));
            iconSelector.setId(category);
            gridLayout.addView(bookmarkLayout);
            iconSelector.setBackgroundColor(category == currentDefaultCategory ? ContextCompat.getColor(activity, R.color.accent_color) : ContextCompat.getColor(activity, R.color.colorPrimary));
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is found by the default stored before this tap; it is reset to the
                    // normal color, and only then is the new default saved.
                    View lastSelectedCategory = DefaultCategoryFragment.this.gridLayout.findViewById(AppSettings.getDefaultBookmarkCategory());
                    lastSelectedCategory.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                    iconSelector.setBackgroundColor(ContextCompat.getColor(activity, R.color.accent_color));
                    AppSettings.setDefaultBookmarkCategory(category);
                }
            });
            counter++;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new screen width can change the column count, so the whole grid is rebuilt.
        initBookmarkCategoryGrid();
    }

    @Override
    public void setSelectedColor(int color) {
        // Persists the color picked in the pager as the new default track color.
        AppSettings.setDefaultTrackColor(color);
    }
}
