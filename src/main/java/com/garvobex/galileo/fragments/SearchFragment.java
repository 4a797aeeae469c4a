/*
 * Builds the search screen as a vertical list of three cards: a category grid, a list of results
 * or recent history, and a list of bookmarks, all fed from one SearchManager taken from the
 * application object. Each edit of the search field calls updateQuery, which asks the manager to
 * search around the stored map center. The manager reports back through onSearchStart and
 * onNewResults, which push its objects, categories and bookmarks into the inner adapters, then
 * recompute card visibility and the "around me" button. While the manager's query is empty, the
 * middle card lists saved history strings instead of results. The fragment registers as a listener
 * in onResume and unregisters in onPause, which also stores the query and may record it as
 * history.
 */
package com.garvobex.galileo.fragments;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.models.SearchBookmark;
import com.garvobex.galileo.utils.AnimationHelper;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.BookmarkCategories;
import com.garvobex.galileo.utils.Formatters;
import com.garvobex.galileo.utils.SearchManager;
import com.selnerex.GLMapLocaleSettings;
import com.selnerex.GLMapVectorObject;
import com.selnerex.SelneRex;
import com.selnerex.GLSearchCategory;
import com.selnerex.MapGeoPoint;
import com.selnerex.MapPoint;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchManager.SearchListener {

    /**
     * Row view types for RecentHistoryResultsAdapter, one per kind of element its list can hold: a
     * SearchBookmark, a map vector object, or a history String.
     */
    private static final int CELL_TYPE_REALM_ITEM = 4;
    private static final int CELL_TYPE_VECTOR_OBJECT = 5;
    private static final int CELL_TYPE_HISTORY_ITEM = 6;

    /**
     * Assigned when MainAdapter creates the category card holder, and stays null until then;
     * onConfigurationChanged passes it to initGrid to rebuild the column count.
     */
    private RecyclerView gridView;
    /**
     * Card root views captured in MainAdapter.onCreateViewHolder; updateCard skips a card that is
     * still null, so visibility updates before the cards exist do nothing.
     */
    private View collectionsCard;
    private View categoryCard;
    private CardView searchAroundMeButton;
    private ProgressBar searchProgress;

    private CategoryGridAdapter gridAdapter;
    private RecentHistoryResultsAdapter resultsAdapter;
    private MainAdapter mainAdapter;
    private CollectionsAdapter collectionsAdapter;

    private ImageButton clearButton;
    private View resultsCard;
    private EditText searchEditText;
    private SearchManager searchManager;
    /**
     * Set when the manager's update call returns false; onNewResults then reruns the search with
     * the field's current text, so the query typed in the meantime still gets searched.
     */
    private boolean updateAfterFinish;
    /**
     * Point from which result distances are measured: the last GPS fix, or the stored map center
     * if there is none. The around-me button also moves the search center here.
     */
    private MapGeoPoint distanceRefPoint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The manager comes from the application object rather than being built here; onResume
        // copies its query back into the search field.
        GalileoApp app = (GalileoApp) activity.getApplication();
        searchManager = app.getSearchManager();

        view = inflater.inflate(R.layout.fragment_search, null);
        searchAroundMeButton = (CardView) view.findViewById(R.id.around_me_button);
        searchProgress = (ProgressBar) view.findViewById(R.id.search_progress_bar);
        // Starts the spinner in step with a search that may already be running before this view
        // existed.
        searchProgress.setVisibility(searchManager.isUpdating() ? View.VISIBLE : View.GONE);

        // Has to run before onResume and the around-me listener, because both read searchEditText,
        // and updateQuery reads clearButton.
        setSearchBar();

        RecyclerView rvSearchList = (RecyclerView) view.findViewById(R.id.fragment_search_recycler);
        rvSearchList.setLayoutManager(new LinearLayoutManager(activity));

        mainAdapter = new MainAdapter();
        gridAdapter = new CategoryGridAdapter();
        resultsAdapter = new RecentHistoryResultsAdapter();
        collectionsAdapter = new CollectionsAdapter();

        // The outer list holds the three cards. The inner adapters are created first because the
        // card holders attach them to their own RecyclerViews when MainAdapter creates them.
        rvSearchList.setAdapter(mainAdapter);

        // Seeds the bookmark card before the first onNewResults arrives.
        collectionsAdapter.setItems(searchManager.searchBookmarks);
        // Chosen once per view creation, so a later GPS fix does not move it until the view is
        // rebuilt.
        Location lastLocation = app.getGpsTracker().getLastLocation();
        if (lastLocation != null)
            distanceRefPoint = new MapGeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
        else
            distanceRefPoint = new MapGeoPoint(AppSettings.getMapCenter());

        // Animates the button over one list-row height and hides it when the animation ends. It
        // then makes distanceRefPoint the stored map center and reruns the current text, so the
        // search runs around that point.
        searchAroundMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.Translation(searchAroundMeButton, false, 00,
                        activity.getResources().getDimension(R.dimen.list_element_default_height),
                        new AnimationHelper.Listener() {
                            @Override
                            public void afterAnimation() {
                                searchAroundMeButton.setVisibility(View.GONE);

                                AppSettings.setMapCenter(new MapPoint(distanceRefPoint));
                                updateQuery(searchEditText.getText().toString());
                            }
                        });
            }
        });
        // Sets the button's first state from the manager's current query and results.
        updateSearchAroundMeButton();

        return view;
    }

    /**
     * Called from updateQuery and onNewResults, which can run when no view exists yet. The null
     * check makes those calls do nothing then.
     */
    private void updateSearchAroundMeButton() {
        if (searchAroundMeButton == null)
            return;

        // Converted to MapPoint so it can be compared with the stored map center, which is kept in
        // that type.
        MapPoint mapPoint = new MapPoint(distanceRefPoint);
        // With an empty query the button slides out and is hidden. With a query, it slides in only
        // when the search center differs from the reference point and there are results to
        // re-center; otherwise it is left as it is.
        if (searchManager.isEmpty()) {
            AnimationHelper.Translation(searchAroundMeButton, false,
                    00, activity.getResources().getDimension(R.dimen.list_element_default_height),
                    new AnimationHelper.Listener() {
                        @Override
                        public void afterAnimation() {
                            searchAroundMeButton.setVisibility(View.GONE);
                        }
                    });
        } else if (!AppSettings.getMapCenter().equals(mapPoint) && searchManager.hasResults()) {
            searchAroundMeButton.setVisibility(View.VISIBLE);
            AnimationHelper.Translation(searchAroundMeButton, false,
                    activity.getResources().getDimension(R.dimen.list_element_default_height), 00, null);
        }
    }

    private void setSearchBar() {

        // Looks up the search bar widgets from the inflated view; the clear button and text field
        // stay in fields because other methods use them.
        ImageButton backButton = (ImageButton) view.findViewById(R.id.search_back_button);
        clearButton = (ImageButton) view.findViewById(R.id.search_clear_button);
        searchEditText = (EditText) view.findViewById(R.id.search_edit_text);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which runs an empty-query update and
                // brings the history list back.
                if (searchEditText != null)
                    searchEditText.setText("");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // Keeps the EditText from restoring its own text on recreation. onResume sets the text
        // from searchManager.query instead, and a restored value would also fire the watcher and
        // start an extra search.
        searchEditText.setSaveEnabled(false);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change runs a search, including setText calls from onResume, category taps
                // and history taps.
                updateQuery(editable.toString());
            }
        });

        // Enter on key-down stores a non-empty query as history and hides the keyboard. Returning
        // true consumes that event, so the field does not handle Enter itself. The emptiness test
        // uses the manager's query, not the field text.
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!searchManager.isEmpty()) {
                        String query = searchEditText.getText().toString();
                        addHistoryItem(query);
                    }
                    activity.hideKeyboard();
                    handled = true;
                }

                return handled;
            }
        });
    }

    /**
     * Visible only while the manager holds a non-empty query, so it follows the last submitted
     * query rather than the raw field text.
     */
    private void updateClearButton() {
        clearButton.setVisibility(searchManager.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers before setText, so the search that setText triggers reports back here.
        // onNewResults is then called directly so the cards show what the manager already holds,
        // even if no search completes.
        searchManager.addListener(this);
        searchEditText.setText(searchManager.query);
        onNewResults(searchManager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered so that searches finishing while paused do not update this fragment's
        // views.
        searchManager.removeListener(this);

        // The query is saved every time, but recorded in history only when it is non-empty and the
        // middle list has at least one element.
        AppSettings.setLastSearchQuery(searchEditText.getText().toString());
        if (!searchManager.isEmpty() && resultsAdapter.getItemCount() != 0) {
            addHistoryItem(searchEditText.getText().toString());
        }
    }

    /**
     * Searches around the stored map center, not distanceRefPoint; the around-me button exists to
     * bring the two together. The clear and around-me buttons are refreshed at once, before
     * results arrive.
     */
    private void updateQuery(String query) {
        updateAfterFinish = !searchManager.update(activity, query, AppSettings.getMapCenter());

        updateClearButton();
        updateSearchAroundMeButton();
    }

    @Override
    public void onNewResults(SearchManager manager) {
        // Reruns a query that update did not take. This resets updateAfterFinish from the new
        // call's result before the current results are applied.
        if (updateAfterFinish) {
            updateQuery(searchEditText.getText().toString());
        }

        // With an empty query this ignores manager.objects and shows stored history instead.
        resultsAdapter.setItems(manager.objects);
        gridAdapter.setItems(manager.categories);
        collectionsAdapter.setItems(manager.searchBookmarks);

        updateCardsVisibility();

        // Rebinding the outer list makes each card's updateUI recompute its height and "more"
        // button for the new data.
        mainAdapter.notifyDataSetChanged();
        searchProgress.setVisibility(View.GONE);

        updateSearchAroundMeButton();
    }

    @Override
    public void onSearchStart(SearchManager manager) {
        // The spinner shows only for a non-empty query, since an empty query displays history
        // instead of a search.
        searchProgress.setVisibility(searchManager.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the full list screen. The flag is true from the history card and false from the
     * bookmarks card.
     */
    private void showFullList(boolean isHistory) {
        Bundle args = new Bundle();
        args.putBoolean("isHistory", isHistory);
        FullListItemsFragment fullListItemsFragment = new FullListItemsFragment();
        fullListItemsFragment.setArguments(args);
        activity.pushFragment(fullListItemsFragment);
    }

    /**
     * Over five elements, the inner list gets a fixed height of five rows and the "more" button is
     * shown. The cast truncates the row height before multiplying: a row of 48.7 px gives 48 × 5 =
     * 240 px. Five or fewer elements give wrap-content height with no button.
     */
    private void cropCardToFiveElements(List itemList, RecyclerView recyclerView, View moreButton) {
        ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();
        if (itemList.size() > 5) {
            moreButton.setVisibility(View.VISIBLE);
            recyclerParams.height = (int) activity.getResources().getDimension(R.dimen.list_element_default_height) * 5;
        } else {
            moreButton.setVisibility(View.GONE);
            recyclerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(recyclerParams);
    }

    /**
     * The category card depends only on the grid having items. With an empty query, the other two
     * follow stored history and loaded bookmarks. With a query, they follow the manager's
     * hasResults and hasBookmarks.
     */
    private void updateCardsVisibility() {
        updateCard(categoryCard, gridAdapter.getItemCount() != 0);
        if (searchManager.isEmpty()) {
            updateCard(resultsCard, AppSettings.getSearchHistoryItems().size() != 0);
            updateCard(collectionsCard, collectionsAdapter.getItemCount() != 0);
        } else {
            updateCard(resultsCard, searchManager.hasResults());
            updateCard(collectionsCard, searchManager.hasBookmarks());
        }
    }

    /**
     * A hidden card also gets height 0 as well as GONE, and a shown card gets wrap-content height
     * back. A card that has not been inflated yet is skipped.
     */
    private void updateCard(View card, boolean isVisible) {
        if (card == null)
            return;

        ViewGroup.LayoutParams params = card.getLayoutParams();
        if (isVisible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            card.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            card.setVisibility(View.GONE);
        }
        card.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The column count depends on screen width, so the grid is rebuilt after rotation.
        // Rebinding the outer list then refreshes card heights.
        initGrid(gridView);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * Removes old child views, attaches gridAdapter, and picks columns as the width in dp divided
     * by 75, rounded. For example, 1080 px at density 3 is 360 dp, and 360 / 75 = 4.8, which
     * rounds to 5 columns; 411 dp gives 5.48, which rounds to 5.
     */
    private void initGrid(RecyclerView gridView) {
        gridView.removeAllViews();
        gridView.setHasFixedSize(true);
        gridView.setAdapter(gridAdapter);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int categorySpanCount = Math.round(dpWidth / 75);
        gridView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), categorySpanCount));
    }

    /**
     * Saves the entry through AppSettings and rebinds the middle list so a shown history list
     * reflects it.
     */
    private void addHistoryItem(String newHistoryItem) {
        AppSettings.addSearchHistoryItem(newHistoryItem);
        resultsAdapter.notifyDataSetChanged();
    }

    /**
     * Always three rows, and each row's position is its view type: 0 is the category card, 1 is
     * the results or history card, and 2 is the bookmarks card. Creating each holder stores its
     * card view in the matching fragment field.
     */
    private class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

        private static final int CATEGORY_CARD = 0;
        private static final int RECENT_HISTORY_CARD = 1;
        private static final int COLLECTIONS_CARD = 2;

        @Override
        public int getItemViewType(int position) {
            // Negative positions fall back to the default type instead of being used as a card
            // index.
            if (position < 0) {
                return super.getItemViewType(position);
            }
            return position;
        }

        private View inflate(@LayoutRes int resourceID, ViewGroup viewGroup) {
            return LayoutInflater.from(activity).inflate(resourceID, viewGroup, false);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;
            View view;

            // Any other type falls through to the bookmarks card. Each branch stores the inflated
            // root in the matching card field before the holder is built.
            switch (viewType) {
                default:
                case COLLECTIONS_CARD:
                    collectionsCard = view = inflate(R.layout.item_card_with_recycler_view, parent);
                    holder = new MyCollectionsViewHolder(view);
                    break;
                case RECENT_HISTORY_CARD:
                    resultsCard = view = inflate(R.layout.item_card_with_recycler_view, parent);
                    holder = new RecentHistoryViewHolder(view);
                    break;
                case CATEGORY_CARD:
                    categoryCard = view = inflate(R.layout.item_card_view_with_grid_recycler, parent);
                    holder = new SearchCategoryViewHolder(view);
                    break;
            }

            // Runs right after a card is captured, so a new card starts with the right visibility
            // before it is bound.
            updateCardsVisibility();
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateUI(position);
        }

        @Override
        public int getItemCount() {
            // Fixed count matching the three card types; a card is hidden through updateCard, not
            // removed from this list.
            return 3;
        }

        abstract class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(View view) {
                super(view);
            }

            public abstract void updateUI(int position);
        }

        /**
         * Stores its inner RecyclerView in the fragment's gridView field and builds the grid once;
         * its "more" button is hidden because the grid is never cropped.
         */
        private class SearchCategoryViewHolder extends ViewHolder {

            private TextView moreButton;

            SearchCategoryViewHolder(View itemView) {
                super(itemView);

                moreButton = (TextView) itemView.findViewById(R.id.card_item_more_button);
                gridView = (RecyclerView) itemView.findViewById(R.id.card_view_item_recycler_view);

                initGrid(gridView);

                moreButton.setVisibility(View.GONE);
            }

            /**
             * Nothing to bind here: grid contents change through gridAdapter.setItems.
             */
            @Override
            public void updateUI(int position) {
            }
        }

        /**
         * Shows bookmarks through collectionsAdapter; its "more" button opens the full bookmark
         * list.
         */
        private class MyCollectionsViewHolder extends ViewHolder {

            private TextView moreButton;
            private RecyclerView recyclerView;

            MyCollectionsViewHolder(View view) {
                super(view);

                moreButton = (TextView) itemView.findViewById(R.id.card_item_more_button);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.card_view_item_recycler_view);

                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(collectionsAdapter);

                moreButton.setText(activity.getResources().getString(R.string.more_from_nearest_bookmarks));
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFullList(false);
                    }
                });
            }

            /**
             * With an empty query the card is cropped to five bookmarks; with a query, every match
             * is shown at natural height and the button is hidden.
             */
            @Override
            public void updateUI(int position) {
                if (searchManager.isEmpty())
                    cropCardToFiveElements(searchManager.searchBookmarks, recyclerView, moreButton);
                else {
                    ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();
                    recyclerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    moreButton.setVisibility(View.GONE);
                    recyclerView.setLayoutParams(recyclerParams);
                }
            }
        }

        /**
         * Shows the middle list through resultsAdapter; its "more" button opens the full history
         * list.
         */
        private class RecentHistoryViewHolder extends ViewHolder {

            private TextView moreButton;
            private RecyclerView recyclerView;

            RecentHistoryViewHolder(View view) {
                super(view);

                moreButton = (TextView) itemView.findViewById(R.id.card_item_more_button);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.card_view_item_recycler_view);

                recyclerView.setAdapter(resultsAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFullList(true);
                    }
                };

                moreButton.setOnClickListener(onClickListener);
                moreButton.setText(activity.getResources().getString(R.string.more_from_history));
            }

            /**
             * With an empty query the adapter shows stored history, so the crop is measured
             * against that same list; with a query, every result is shown.
             */
            @Override
            public void updateUI(int position) {
                if (searchManager.isEmpty())
                    cropCardToFiveElements(AppSettings.getSearchHistoryItems(), recyclerView, moreButton);
                else {
                    ViewGroup.LayoutParams recyclerParams = recyclerView.getLayoutParams();
                    recyclerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    moreButton.setVisibility(View.GONE);
                    recyclerView.setLayoutParams(recyclerParams);
                }
            }
        }
    }

    /**
     * Keeps a reference to the list passed to setItems rather than a copy, so later changes by the
     * caller appear at the next rebind; passing null empties the list.
     */
    private class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.CategoryViewHolder> {

        private List<GLSearchCategory> categories = new ArrayList<>();

        void setItems(List<GLSearchCategory> items) {
            if (items == null)
                categories.clear();
            else
                categories = items;
            notifyDataSetChanged();
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_search_category, parent, false);
            return new CategoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // Skips binding when the holder has no valid adapter position.
            if (position == RecyclerView.NO_POSITION)
                return;

            GLSearchCategory category = categories.get(position);
            String iconName = category.getIconName();
            // The icon is drawn only for a non-empty icon name; otherwise it is cleared so a
            // recycled cell does not keep the previous category's image.
            if (iconName != null && iconName.length() > 0)
                holder.categoryIcon.setImageBitmap(BookmarkCategories.imageForSearchCategory((GalileoApp) activity.getApplication(), category, 1.0f));
            else
                holder.categoryIcon.setImageDrawable(null);
            // The name is built with the normal and highlight spans and the current locale
            // settings.
            holder.categoryName.setText(category.spannedName(normalText, hlText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, AppSettings.getLocaleSettings()));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {

            ImageView categoryIcon;
            TextView categoryName;

            CategoryViewHolder(View itemView) {
                super(itemView);
                categoryIcon = (ImageView) itemView.findViewById(R.id.gl_search_category_icon);
                categoryName = (TextView) itemView.findViewById(R.id.gl_search_category_name);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap puts "<localized name>:" into the search field, which starts a
                        // search through the text watcher, and records that text in history.
                        if (getLayoutPosition() >= 0) {
                            GLSearchCategory category = categories.get(getLayoutPosition());
                            String categoryTitle = category.localizedName(AppSettings.getLocaleSettings()) + ":";

                            searchEditText.setText(categoryTitle);
                            addHistoryItem(categoryTitle);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds a mixed list of history Strings, map vector objects and SearchBookmarks;
     * getItemViewType picks a row layout from each element's runtime class.
     */
    private class RecentHistoryResultsAdapter extends RecyclerView.Adapter<RecentHistoryResultsAdapter.ViewHolder> {

        private List resultItems = new ArrayList();

        /**
         * Works only because onCreateView sets searchManager before creating this adapter; with an
         * empty query it starts with stored history.
         */
        RecentHistoryResultsAdapter() {
            setItems(null);
        }

        /**
         * With an empty query the argument is ignored and the history list from AppSettings is
         * used. With a query, null empties the current list and any other list is kept by
         * reference.
         */
        void setItems(List items) {
            if (searchManager.isEmpty())
                resultItems = AppSettings.getSearchHistoryItems();
            else if (items == null)
                resultItems.clear();
            else
                resultItems = items;
            notifyDataSetChanged();
        }

        protected View inflate(@LayoutRes int resourceID, ViewGroup viewGroup) {
            return LayoutInflater.from(activity).inflate(resourceID, viewGroup, false);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;

            // Vector-object and bookmark rows share a layout but bind it differently; unknown
            // types get a history row.
            switch (viewType) {
                default:
                case CELL_TYPE_HISTORY_ITEM:
                    holder = new HistoryItemViewHolder(inflate(R.layout.item_history_search, parent));
                    break;
                case CELL_TYPE_VECTOR_OBJECT:
                    holder = new VectorObjectViewHolder(inflate(R.layout.item_double_tv_with_icon, parent));
                    break;
                case CELL_TYPE_REALM_ITEM:
                    holder = new RealmItemViewHolder(inflate(R.layout.item_double_tv_with_icon, parent));
                    break;
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Skips the element lookup when the holder has no valid position.
            if (position == RecyclerView.NO_POSITION) {
                return super.getItemViewType(position);
            }

            Object object = resultItems.get(position);
            if (object instanceof GLMapVectorObject) {
                return CELL_TYPE_VECTOR_OBJECT;
            } else if (object instanceof SearchBookmark) {
                return CELL_TYPE_REALM_ITEM;
            } else if (object instanceof String) {
                return CELL_TYPE_HISTORY_ITEM;
            }

            // An element of any other class gets the default type. onCreateViewHolder maps that to
            // a history row, whose updateUI ignores non-String elements.
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateUI(position);
        }

        @Override
        public int getItemCount() {
            return resultItems.size();
        }

        abstract class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(View view) {
                super(view);
            }

            public abstract void updateUI(int position);
        }

        /**
         * A history row shows a plain string; tapping it puts the string back into the search
         * field, which reruns it, and moves it into history again.
         */
        class HistoryItemViewHolder extends ViewHolder {

            private TextView textView;

            HistoryItemViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.item_text_view);
            }

            @Override
            public void updateUI(final int position) {
                if (position < 0)
                    return;

                Object object = resultItems.get(position);
                if (object instanceof String) {
                    final String historyItem = (String) object;

                    textView.setText(historyItem);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is captured at bind time, so the tap checks it against
                            // the current list size before using it.
                            if (position >= 0 && position < resultItems.size()) {
                                searchEditText.setText(historyItem);
                                addHistoryItem(historyItem);
                            }
                        }
                    });
                }
            }
        }

        /**
         * A row for a map vector object: its name, category, distance and category icon.
         */
        class VectorObjectViewHolder extends ViewHolder {

            private ImageView categoryIcon;
            private TextView title;
            private TextView category;

            VectorObjectViewHolder(View itemView) {
                super(itemView);

                categoryIcon = (ImageView) itemView.findViewById(R.id.item_icon);
                title = (TextView) itemView.findViewById(R.id.tv_item_title);
                category = (TextView) itemView.findViewById(R.id.tv_item_date);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap records the object's localized name in history, then opens its
                        // details. The cast expects the element at this position to be a vector
                        // object.
                        int position = getLayoutPosition();
                        if (position >= 0) {
                            Object object = resultItems.get(position);
                            final GLMapVectorObject vectorObject = (GLMapVectorObject) object;

                            String localizedName = vectorObject.localizedName(AppSettings.getLocaleSettings());
                            addHistoryItem(localizedName);

                            activity.showVectorObjectFragment(vectorObject);
                        }
                    }
                });
            }

            @Override
            public void updateUI(int position) {
                if (position < 0)
                    return;
                Object object = resultItems.get(position);
                if (object instanceof GLMapVectorObject) {
                    GLMapVectorObject vectorObject = (GLMapVectorObject) object;
                    GLMapLocaleSettings localeSettings = AppSettings.getLocaleSettings();
                    // The highlighted name is used as the title when present; a null name makes
                    // the category name the title instead.
                    SpannableString name = vectorObject.spannedName(normalText, hlText, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, localeSettings);
                    if (name != null) {
                        title.setText(name);
                    }

                    SpannableStringBuilder description = new SpannableStringBuilder();

                    // The object's category is looked up among the app's search categories. Its
                    // name becomes the description, highlighted when the manager is searching by
                    // category. The span is cloned because the static template is shared by every
                    // row.
                    GLSearchCategory searchCategory = vectorObject.getSearchCategory(AppSettings.getSearchCategories(activity.getResources()));
                    if (searchCategory != null) {
                        String categoryName = searchCategory.localizedName(localeSettings);
                        if (name == null) {
                            title.setText(categoryName);
                        }
                        description.append(searchCategory.localizedName(localeSettings));
                        description.setSpan((searchManager.category != null ? hlText : normalText).clone(), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // The separator is added only after a category name, giving "<category>,
                    // <distance>" or just the distance.
                    if (description.length() != 0)
                        description.append(", ");
                    // The distance is measured from distanceRefPoint, the same point the around-me
                    // button uses.
                    description.append(Formatters.formatDistance(getResources(),
                            SelneRex.distanceInMeters(distanceRefPoint, new MapGeoPoint(vectorObject.point()))));

                    category.setText(description);

                    // The icon comes from the category at half scale; a null category is passed
                    // through as is.
                    categoryIcon.setImageBitmap(BookmarkCategories.imageForSearchResult((GalileoApp) activity.getApplication(), searchCategory, 0.5f));
                }
            }
        }

        /**
         * A row for a SearchBookmark: its name with the query words highlighted, its distance text
         * and its category icon; a tap opens the bookmark editor by UUID.
         */
        class RealmItemViewHolder extends ViewHolder {

            private ImageView icon;
            private TextView primaryText;
            private TextView secondaryText;

            RealmItemViewHolder(View view) {
                super(view);

                icon = (ImageView) itemView.findViewById(R.id.item_icon);
                primaryText = (TextView) itemView.findViewById(R.id.tv_item_title);
                secondaryText = (TextView) itemView.findViewById(R.id.tv_item_date);
            }

            @Override
            public void updateUI(int position) {
                if (position < 0)
                    return;

                Object object = resultItems.get(position);
                if (object instanceof SearchBookmark) {
                    final SearchBookmark searchBookmark = (SearchBookmark) object;

                    primaryText.setText(searchBookmark.getSpannedName(searchManager.words, normalTextColor, hlTextColor));
                    secondaryText.setText(searchBookmark.getDistance());
                    icon.setImageBitmap(BookmarkCategories.imageForCategory((GalileoApp) activity.getApplication(),
                            searchBookmark.getCategory(),
                            searchBookmark.getVisibility(),
                            0.5f));

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.showEditBookmark(searchBookmark.getUuid());
                        }
                    });
                }
            }
        }
    }

    /**
     * Lists bookmarks for the bookmarks card. setItems keeps the given list by reference, and null
     * empties the current list.
     */
    private class CollectionsAdapter extends RecyclerView.Adapter<CollectionsAdapter.ViewHolder> {

        private List<SearchBookmark> items = new ArrayList<>();

        CollectionsAdapter() {
        }

        void setItems(List<SearchBookmark> newList) {
            if (newList == null)
                items.clear();
            else
                items = newList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SearchBookmark item = items.get(position);

            holder.primaryText.setText(item.getSpannedName(searchManager.words, normalTextColor, hlTextColor));
            holder.secondaryText.setText(item.getDistance());
            // The distance line is hidden when a bookmark has no distance, leaving just the name.
            holder.secondaryText.setVisibility(item.getDistance() == null ? View.GONE : View.VISIBLE);
            holder.icon.setImageBitmap(BookmarkCategories.imageForCategory((GalileoApp) activity.getApplication(),
                    item.getCategory(),
                    item.getVisibility(),
                    0.5f));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showEditBookmark(item.getUuid());
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_double_tv_with_icon, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView primaryText;
            private TextView secondaryText;
            private ImageView icon;

            public ViewHolder(View itemView) {
                super(itemView);
                primaryText = (TextView) itemView.findViewById(R.id.tv_item_title);
                secondaryText = (TextView) itemView.findViewById(R.id.tv_item_date);
                icon = (ImageView) itemView.findViewById(R.id.item_icon);

            }
        }
    }

    /**
     * A color span whose clone returns a new span of the same color, so one shared template can be
     * copied for each text that needs it.
     */
    @SuppressLint("ParcelCreator")
    private static class CloneableForegroundColorSpan extends ForegroundColorSpan {

        CloneableForegroundColorSpan(@ColorInt int color) {
            super(color);
        }

        @Override
        public Object clone() {
            return new CloneableForegroundColorSpan(getForegroundColor());
        }
    }

    /**
     * Opaque black for normal text and opaque blue for highlighted matches, in ARGB form.
     */
    private static final int normalTextColor = 0xFF000000;
    private static final int hlTextColor = 0xFF0000FF;
    /**
     * Static templates shared by every adapter; they are handed to the spannedName methods and
     * cloned in the vector-object rows.
     */
    private static final CloneableForegroundColorSpan normalText = new CloneableForegroundColorSpan(normalTextColor);
    private static final CloneableForegroundColorSpan hlText = new CloneableForegroundColorSpan(hlTextColor);
}
