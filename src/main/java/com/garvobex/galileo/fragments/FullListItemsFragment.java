/*
 * Shows a full-screen scrolling list that holds either the saved search history or the bookmarks
 * found by the shared search manager, depending on the "isHistory" argument. onCreateView fills
 * the untyped items list and the toolbar title, then hands a FullListAdapter to the RecyclerView.
 * The adapter picks a row type for each element by its runtime class. SearchBookmark elements get
 * a bookmark row, and every other element is bound as a String history row. Tapping a bookmark
 * opens its editor through the activity, while tapping a history entry re-runs that query around
 * the stored map center and leaves the screen.
 */
package com.garvobex.galileo.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.models.SearchBookmark;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.BookmarkCategories;
import com.garvobex.galileo.utils.SearchManager;

import java.util.List;

public class FullListItemsFragment extends BaseFragment {
    private List items;
    private SearchManager searchManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle; when the flag is absent it
        // defaults to false and the bookmark list is shown.
        boolean isHistory = getArguments().getBoolean("isHistory", false);

        view = inflater.inflate(R.layout.fragment_rv_container, null);

        searchManager = ((GalileoApp) activity.getApplication()).getSearchManager();

        toolbar = (Toolbar) view.findViewById(R.id.rv_container_toolbar);

        if (isHistory) {
            items = AppSettings.getSearchHistoryItems();
            toolbar.setTitle(activity.getResources().getString(R.string.recent_history));
        } else {
            // Re-runs the manager's current query around its current center so searchBookmarks
            // holds fresh results before items is pointed at that same list object.
            searchManager.update(activity, searchManager.query, searchManager.center);
            items = searchManager.searchBookmarks;
            toolbar.setTitle(activity.getResources().getString(R.string.nearest_bookmarks));
        }

        // List of items
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fragment_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new FullListAdapter());
        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // changes need no re-measure of the list view.
        recyclerView.setHasFixedSize(true);

        return view;
    }

    /**
     * Chooses between two row layouts per position; both holders bind from the fragment's items
     * list through updateUI, so onBindViewHolder needs no type switch.
     */
    private class FullListAdapter extends RecyclerView.Adapter<FullListAdapter.ViewHolder> {

        private static final int ITEM_BOOKMARK           = 0;
        private static final int ITEM_SEARCH             = 1;

        private View inflate(int resourceID, ViewGroup viewGroup) {
            return LayoutInflater.from(activity).inflate(resourceID, viewGroup, false);
        }

       abstract class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            abstract void updateUI(int position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateUI(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;
            switch (viewType) {
                case ITEM_BOOKMARK:
                    holder = new BookmarkViewHolder(inflate(R.layout.item_double_tv_with_icon, parent));
                    break;
                case ITEM_SEARCH:
                // Any view type other than ITEM_BOOKMARK falls through here, so unknown types are
                // bound as history rows.
                default:
                    holder = new SearchViewHolder(inflate(R.layout.item_history_search, parent));
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // A negative position cannot index items, so the base class's default type is returned
            // instead.
            if (position < 0) return super.getItemViewType(position);

            // items is a raw List that mixes element types across modes, so the row type is
            // decided by each element's class rather than by the isHistory flag.
            if (items.get(position) instanceof SearchBookmark) {
                return ITEM_BOOKMARK;
            }
            return ITEM_SEARCH;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class BookmarkViewHolder extends ViewHolder {
            private TextView title;
            private TextView secondaryText;
            private ImageView icon;

            BookmarkViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.tv_item_title);
                secondaryText = (TextView) itemView.findViewById(R.id.tv_item_date);
                icon = (ImageView) itemView.findViewById(R.id.item_icon);
            }

            @Override
            void updateUI(int position) {
                // The cast holds because getItemViewType gives ITEM_BOOKMARK only to
                // SearchBookmark elements, and onCreateViewHolder pairs that type with this
                // holder.
                final SearchBookmark item = (SearchBookmark) items.get(position);

                // Passes the manager's current search words with a base and an accent color to
                // build the styled name.
                title.setText(item.getSpannedName(searchManager.words, Color.BLACK, Color.BLUE));
                secondaryText.setText(item.getDistance());
                icon.setImageBitmap(
                        BookmarkCategories.imageForCategory(
                                (GalileoApp) activity.getApplication(),
                                item.getCategory(),
                                item.getVisibility(),
                                0.5f));

                // The listener is replaced on every bind because holders are recycled across
                // positions; the captured item is the one bound now.
                itemView.setOnClickListener(v -> activity.showEditBookmark(item.getUuid()));
            }
        }

        class SearchViewHolder extends ViewHolder {
            private TextView title;

            SearchViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.item_text_view);
            }

            @Override
            void updateUI(int position) {
                // Every element that is not a SearchBookmark reaches this holder, so those
                // elements must be Strings or this cast throws ClassCastException.
                final String itemString = (String) items.get(position);

                title.setText(itemString);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs a new search for the tapped text around the saved map center, then
                        // pops this screen.
                        searchManager.update(
                                activity,
                                itemString,
                                AppSettings.getMapCenter()
                        );
                        activity.onBackPressed();
                    }
                });
            }
        }
    }

}
