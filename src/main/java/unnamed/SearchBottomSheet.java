/*
 * Runs the map's search bottom sheet, which lists either shortcut cells and recent history or the
 * results of the active search. performSearch writes the query into the host fragment's shared
 * search state and starts or clears a NearbyPlacesLoader through the host's loader holder.
 * updateSearchResults then rebuilds the adapter's items through buildItems, hides the progress
 * bar, and may pick a lone result or zoom the map to the nearest cluster of results. Category tabs
 * in the bottom bar come from updateTitles, and a tab position passed to selectCategory rewrites
 * the category query. Most methods do nothing unless the host's activity is a MainActivity.
 */
package unnamed;

import kotlinx.serialization.json.Json;

import android.app.Application;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelHistoryItem;
import com.garvobex.galileo.views.PageTitlesView;
import com.garvobex.galileo.views.SearchEditText;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearchCategory;

import io.realm.kotlin.Realm;
import io.realm.kotlin.query.RealmQuery;
import io.realm.kotlin.query.RealmResults;
import io.realm.kotlin.query.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import androidx.fragment.app.FragmentActivity;

/**
 * The panel keeps no search state of its own: the query, category query, expanded flag and active
 * loader all live on the host MapBaseFragment and are read back through it on every call.
 */
public final class SearchBottomSheet extends RecyclerPanel implements
        View.OnClickListener,
        SearchSheetListener,
        SearchStateProvider,
        ListCallbacks {

    /**
     * Holds the clear and voice buttons, the search field, the search bar and the progress bar,
     * all looked up once in the constructor.
     */
    public final MoveMapViews views;

    /**
     * When non-null, the sheet works as a place picker: a chosen place is passed to this callback
     * as a RoutePoint instead of opening details, and buildItems adds the current-location,
     * select-place and favorite cells.
     */
    public Function1
            onItemSelected;

    /**
     * Read only in buildItems, and only when onItemSelected is set; when true, a current-location
     * cell is offered if a location is known.
     */
    public boolean showNearby;

    /**
     * Set by performSearch in mode 1 and consumed by updateSearchResults, which clears it after a
     * zoom is queued or skipped.
     */
    public boolean zoomPending;

    /**
     * Read from a dimension resource; getSpacing returns it as-is.
     */
    public final int cellHeightMin;

    /**
     * Always twice cellHeightMin, returned by getTopOffset; for example a 48 px minimum gives a 96
     * px offset.
     */
    public final int cellHeightMax;

    /**
     * Stays null until clearExtraView inflates the bar, and updateTitles does nothing while it is
     * null.
     */
    public BottomBarBinding bottomBar;

    /**
     * Each required view is looked up in turn, and id is updated before each lookup so that, on
     * the first one that returns null, the error message names exactly that view.
     */
    public SearchBottomSheet(MainActivity activity, MapBaseFragment host, boolean z) {
        super(activity, host, z, R.layout.bottom_details_search);
        ViewGroup container = this.container;
        int id = R.id.btnClear;
        ImageButton descendandClear = ViewBindings.findChildViewById(container, id);
        if (descendandClear != null) {
            id = R.id.btnClose;
            Button btnCloseBtn = ViewBindings.findChildViewById(container, id);
            if (btnCloseBtn != null) {
                id = R.id.btnVoice;
                ImageButton btnVoice = ViewBindings.findChildViewById(container, id);
                if (btnVoice != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerViewFound = ViewBindings.findChildViewById(container, id);
                    if (recyclerViewFound != null) {
                        id = R.id.search;
                        SearchEditText searchEditText = ViewBindings.findChildViewById(container, id);
                        if (searchEditText != null) {
                            id = R.id.search_bar;
                            View searchBar = ViewBindings.findChildViewById(container, id);
                            if (searchBar != null) {
                                id = R.id.searchProgress;
                                ProgressBar progressBar = ViewBindings.findChildViewById(container, id);
                                if (progressBar != null) {
                                    LinearLayout linearLayout = (LinearLayout) container;
                                    MoveMapViews moveMapViews = new MoveMapViews();
                                    moveMapViews.clearButton = descendandClear;
                                    moveMapViews.voiceButton = btnVoice;
                                    moveMapViews.searchField = searchEditText;
                                    moveMapViews.searchBar = searchBar;
                                    moveMapViews.progressBar = progressBar;
                                    views = moveMapViews;

                                    this.cellHeightMin = activity.getResources().getDimensionPixelSize(R.dimen.recycler_cell_height_min);
                                    int cellHeight = this.cellHeightMin * 2;
                                    this.cellHeightMax = cellHeight;

                                    // The adapter starts with an empty list; attachManager fills
                                    // it through refresh.
                                    final ArrayList list = new ArrayList<ListItem>();
                                    ItemAdapter itemAdapter = adapter = new ItemAdapter(activity, this, list);

                                    this.recyclerView.setAdapter(itemAdapter);
                                    ItemAdapter currentAdapter = adapter;
                                    currentAdapter.enabled = false;
                                    currentAdapter.attachTo(this.recyclerView);

                                    // The sheet is the search field's callback and the click
                                    // listener for all three buttons; onClick tells them apart by
                                    // view id.
                                    searchEditText.setCallback(this);
                                    btnCloseBtn.setOnClickListener(this);
                                    descendandClear.setOnClickListener(this);
                                    btnVoice.setOnClickListener(this);
                                    return;

                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null, so id still holds that view's
        // resource id.
        String resourceName = container.getResources().getResourceName(id);
        ErrorReporter.fail("Missing required view with ID: " + resourceName);
        throw null;
    }

    /**
     * Returns the host's live SearchState object, so changes made through it are seen by every
     * method here.
     */
    @Override
    public final SearchState getSearchState() {
        MapBaseFragment host = (MapBaseFragment) this.host;
        return host.searchState;
    }

    /**
     * The holder's activeLoader is what buildItems and updateSearchResults read to find the
     * current results.
     */
    @Override
    public final LoaderState getLoaderHolder() {
        MapBaseFragment host = (MapBaseFragment) this.host;
        return host.searchStateHolder;
    }

    @Override
    public final Integer getTopOffset() {
        return this.cellHeightMax;
    }

    @Override
    public final DetailsData createDetails() {
        return EmptyDetails.INSTANCE;
    }

    @Override
    public final int getSpacing() {
        return this.cellHeightMin;
    }

    /**
     * cell_recycler_view is the only view type that createViewHolder builds, so it is the one
     * released here.
     */
    @Override
    public final void onRelease() {
        this.adapter.releaseViewType(R.layout.cell_recycler_view);
    }

    /**
     * Details data passed in is ignored because createDetails always supplies EmptyDetails.
     */
    @Override
    public final void bind(DetailsData itemProp) {
        // The search sheet keeps no details data.
    }

    /**
     * Makes sure the search bottom bar is the panel's extra view, inflating it only when the
     * current extra view is not already that bar's root. If bottomBar is still null the comparison
     * is against null, which is never equal, so a new bar is inflated.
     */
    @Override
    public final void clearExtraView() {
        MapBaseFragment host = (MapBaseFragment) this.host;
        FragmentActivity hostActivity = host.getHostActivity();
        MainActivity activity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;

        if (activity != null) {
            View currentExtraView = this.extraView;
            if (currentExtraView != null) {
                BottomBarBinding binding = bottomBar;
                if (currentExtraView.equals(binding != null ? (LinearLayout) binding.root : null)) {
                    return;
                }
            }

            final View barView = LayoutInflater.from(activity).inflate(R.layout.bottom_bar_search, this.container, false);
            LinearLayout barLayout = (LinearLayout) barView;
            int id = R.id.bottomSpacer;
            ImageView bottomSpacer = ViewBindings.findChildViewById(barView, id);
            if (bottomSpacer != null) {
                id = R.id.pageTitles;
                PageTitlesView pageTitles = ViewBindings.findChildViewById(barView, id);
                if (pageTitles != null) {
                    // The binding is stored before the bar is installed so that updateTitles can
                    // reach the titles view.
                    this.bottomBar = new BottomBarBinding(barLayout, pageTitles, 18);
                    // Tab changes on the titles view are reported back to this sheet.
                    pageTitles.setOnPositionChange(this);
                    this.setExtraView(barLayout);
                    return;
                }
            }

            // Reached when either bar lookup fails; unlike the constructor, the method then simply
            // ends without installing a bar.
            String resourceName = barView.getResources().getResourceName(id);
            ErrorReporter.fail("Missing required view with ID: " + resourceName);
        }
    }

    /**
     * Ensures the bottom bar exists, then replaces the adapter's items with a fresh buildItems
     * list and notifies the adapter.
     */
    @Override
    public final void refresh() {
        this.clearExtraView();
        MapBaseFragment host = (MapBaseFragment) this.host;
        FragmentActivity hostActivity = host.getHostActivity();
        MainActivity activity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        if (activity != null) {
            ItemAdapter adapter = this.adapter;
            ArrayList itemsToDisplay = this.buildItems(activity);
            adapter.items = itemsToDisplay;
            adapter.notifyItemsChanged();
        }
    }

    /**
     * The flag is ignored and the state is always 1.
     */
    @Override
    public final int resolveState(boolean flag) {
        return 1;
    }

    /**
     * details is stored first because refresh and updateButtons read this.details to set
     * full-screen mode and queue actions.
     */
    @Override
    public final void attachManager(SlidingDetailsView container) {
        this.details = container;
        this.refresh();
        this.updateButtons();
        this.updateTitles();
    }

    // Cell property 16 holds the cell's vector object, property 17 its click handler.
    public final ArrayList buildItems(final MainActivity activity) {
        // Two branches: with no loader results it builds the nested list cell, picker shortcuts
        // and up to a capped number of history entries; with results it builds one cell per
        // result. Each cell gets its click handler under key 17 after it is created.
        Application application;
        ArrayList items = new ArrayList();
        // A missing loader and a loader without results are treated the same and lead to the
        // shortcut-and-history branch.
        NearbyPlacesLoader loader = (NearbyPlacesLoader) ((MapBaseFragment) this.host).searchStateHolder.activeLoader;
        List results = loader != null ? loader.results : null;
        if (results == null) {
            // The first item is always a cell_recycler_view item, which createViewHolder turns
            // into a NestedRecyclerHolder.
            items.add(new ListItem(R.layout.cell_recycler_view, null, 2));
            Function1 callback = this.onItemSelected;
            if (callback != null) {
                if (this.showNearby) {
                    final RoutePoint mock = RoutePoint.EMPTY;
                    application = activity.getApplication();
                    // When currentLocationPlace returns null, no current-location cell is added.
                    final RoutePoint currentPlace = RoutePoint.currentLocationPlace(((GalileoApp) application).locationService().lastLocation, activity);
                    if (currentPlace != null) {
                        ListItem currentLocationBtn = CellFactory.createMyLocationCell(currentPlace, activity);
                        // The listener's third argument is 0 here and 1 for favorite cells.
                        currentLocationBtn.values.put(17, new RoutePointClickListener(callback, currentPlace, 0));
                        items.add(currentLocationBtn);
                    }
                }

                ListItem selectBtn = CellFactory.createSelectPlaceCell(activity);
                selectBtn.values.put(17, new SelectPlaceAction(activity, this.host, callback));
                items.add(selectBtn);
                Json logTag = FavoritesManager.json;
                // Favorites are added in the order returned, and any favorite without a point is
                // skipped.
                List favs = FavoritesManager.getInstance().getFavorites();

                Iterator<Favorite> iterator = favs.iterator();
                while (iterator.hasNext()) {
                    Favorite fav = iterator.next();
                    RoutePoint routePoint = fav.point;
                    if (routePoint != null) {
                        ListItem.FormatItemFactory formatItemFactory = ListItem.FormatItemFactory;
                        ListItem displayFavCell = FavoriteCells.createPlaceCell(activity, fav);
                        displayFavCell.values.put(17, new RoutePointClickListener(callback, routePoint, 1));
                        items.add(displayFavCell);
                    }
                }
            }

            DbHelper instance = DbHelper.instance;
            // When the history realm is null, no history is listed and control reaches the final
            // return with only the cells built so far.
            Realm realm = DbHelper.getHistoryRealm();

            if (realm != null) {
                Object[] args = new Object[0];
                KClass historyClass = JvmClassMappingKt.getKotlinClass(ModelHistoryItem.class);
                Object[] argsCopy = Arrays.copyOf(args, 0);
                // TRUEPREDICATE matches every history item; sorting by date descending lists the
                // newest first.
                RealmQuery query = realm.query(historyClass, "TRUEPREDICATE", argsCopy);
                Sort direction = Sort.DESCENDING;
                RealmResults history = query.sort("date", direction).find();
                Iterator userHisIt = history.iterator();

                while (userHisIt.hasNext()) {
                    ModelHistoryItem historyItem = (ModelHistoryItem) userHisIt.next();
                    ListItem.FormatItemFactory formatItemFactory2 = ListItem.FormatItemFactory;
                    ListItem historyCell = CellFactory.createHistoryCell(historyItem, activity);
                    // History entries without a cell, or whose cell has no vector object under key
                    // 16, are skipped because the click handler needs that object.
                    if (historyCell == null) {
                        continue;
                    }
                    SparseArray properties = historyCell.values;
                    Object value = properties.get(16);
                    GLMapVectorObject vectorObject = value instanceof GLMapVectorObject ? (GLMapVectorObject) value : null;
                    if (vectorObject == null) {
                        continue;
                    }
                    properties.put(17, new SearchObjectClick(this, vectorObject));
                    items.add(historyCell);
                    // The cap counts every item in the list, not just history; for example the
                    // nested list cell, the select-place cell and three favorites take 5 slots,
                    // leaving room for 15 history entries.
                    if (items.size() >= 20) {
                        return items;
                    }
                }
                return items;
            }
        } else {
            // In the results branch, each result builds its own cell from the activity and the
            // last known location.
            application = activity.getApplication();
            LocationHolder locationSource = ((GalileoApp) application).locationService().lastLocation;

            Iterator<SearchResult> iterator = results.iterator();

            while (iterator.hasNext()) {
                SearchResult place = iterator.next();
                ListItem resultCell = place.toListItem(activity, locationSource);
                if (place instanceof SearchHint) {
                    GLMapVectorObject hintObject = ((SearchHint) place).obj;
                    // The insert accessory is added only for vector objects whose type is 2 and
                    // that have no waterway value.
                    if (hintObject.getType() == 2 && hintObject.valueForKey("waterway") == null) {
                        ListItem.addAccessoryButton(resultCell, R.drawable.ic_search_insert, 0, new HintInsertClick(resultCell, activity, this), 2);
                    }
                }

                // The click handler is stored after any accessory is added, so each result cell
                // ends up with both.
                resultCell.values.put(17, new SearchResultClick(place, this));
                items.add(resultCell);
            }
        }
        return items;
    }

    /**
     * Position 0 is the leading "all" tab from updateTitles and reruns the stored category query;
     * position n selects child n-1, so position 2 picks childs[1]. With no query or no children,
     * the stored query is rerun whatever the position.
     */
    public final void selectCategory(int position) {
        MapBaseFragment host = (MapBaseFragment) this.host;
        SearchQuery categoryQuery = host.searchState.categoryQuery;
        GLSearchCategory category;
        GLSearchCategory[] childs;
        if (categoryQuery != null && (category = categoryQuery.findCategory()) != null) {
            childs = category.getChilds();
        } else {
            childs = null;
        }
        SearchState state = host.searchState;
        // Modes 2 and 3 do not overwrite categoryQuery in performSearch, so the parent query, and
        // with it the tabs, survives the switch.
        int searchMode = state.expanded ? 3 : 2;
        if (position != 0 && categoryQuery != null && childs != null && childs.length != 0) {
            GLSearchCategory child = childs[position - 1];
            SearchCategoryItem categoryPart = new SearchCategoryItem(child);
            ArrayList parts = new ArrayList<>();
            // Replace the first category part of the query with the selected child category.
            for (QueryPart part : (List<QueryPart>) categoryQuery.parts) {
                // Only the first category part is swapped for the chosen child; later category
                // parts and all other parts keep their order.
                if (categoryPart != null && part instanceof SearchCategoryItem) {
                    parts.add(categoryPart);
                    categoryPart = null;
                    continue;
                }
                parts.add(part);
            }
            // If the query had no category part, the child category is put at the front.
            if (categoryPart != null) {
                parts.add(0, categoryPart);
            }
            performSearch(new SearchQuery(parts), searchMode);
            return;
        }
        performSearch(state.categoryQuery, searchMode);
    }

    /**
     * Only the cell_recycler_view type is built here; other view types, or a host without a
     * MainActivity, yield null.
     */
    @Override
    public final BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup group, int viewType) {
        MapBaseFragment host = (MapBaseFragment) this.host;
        FragmentActivity hostActivity = host.getHostActivity();
        MainActivity activity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        if (activity == null || viewType != R.layout.cell_recycler_view) {
            return null;
        }
        View cellView = inflater.inflate(R.layout.cell_recycler_view, group, false);
        RecyclerView nestedList = (RecyclerView) cellView;
        return new NestedRecyclerHolder(this, activity, nestedList);
    }

    /**
     * Close collapses the details view and clears the search, clear only clears it, and voice
     * starts voice input. Clearing uses mode 0, so both the query and the category query become
     * null.
     */
    @Override
    public final void onClick(View btmClicked) {
        MapBaseFragment host;
        FragmentActivity activity;
        Integer activityId = btmClicked != null ? btmClicked.getId() : null;
        SlidingDetailsView disarray;

        if (activityId != null && activityId == R.id.btnClose) {
            disarray = this.details;

            if (disarray != null) {
                int flags = SlidingDetailsView.NONE;
                disarray.closeDetails(true, null);
            }
            this.performSearch(null, 0);
        } else {
            if (activityId != null && activityId == R.id.btnClear) {

                this.performSearch(null, 0);
            } else {
                if (activityId != null && activityId == R.id.btnVoice) {
                    host = (MapBaseFragment) this.host;
                    MainActivity viewRoot = null;

                    activity = host.getHostActivity();
                    if (activity instanceof MainActivity) {
                        viewRoot = (MainActivity) activity;

                    }

                    if (viewRoot != null) {
                        viewRoot.startVoiceInput();
                    }

                }
            }
        }

    }

    /**
     * When the manager changes while the search field has focus, the keyboard is shown again for
     * that field.
     */
    @Override
    public final void onManagerChanged(SlidingDetailsView container) {
        MoveMapViews views = this.views;

        if (((SearchEditText) views.searchField).isFocused()) {
            MapBaseFragment host = (MapBaseFragment) this.host;
            FragmentActivity hostActivity = host.getHostActivity();
            BaseMapActivity mapActivity;
            if (hostActivity instanceof MainActivity) {
                mapActivity = (MainActivity) hostActivity;
            } else {
                mapActivity = null;
            }

            if (mapActivity != null) {
                mapActivity.showKeyboard((SearchEditText) views.searchField);
            }
        }

    }

    /**
     * searchMode rules: 0 and 1 also replace the category query, 1 requests a zoom to the results,
     * 1 and 3 mark the search expanded, and 4 leaves the text cursor in place. Without a map
     * controller and renderer the call returns early and changes no state.
     */
    @Override
    public final void performSearch(SearchQuery query, int searchMode) {
        MainActivity activity = null;
        MapBaseFragment host = (MapBaseFragment) this.host;
        FragmentActivity hostActivity = host.getHostActivity();
        LoaderState searchStateHolder = host.searchStateHolder;
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;

        }
        MainActivity activity1 = activity;
        if (activity1 != null) {
            MapOverlayManager mapController = host.mapController;

            if (mapController != null) {
                SelneRexRenderer renderer = mapController.renderer;

                if (renderer != null) {
                    if (searchMode == 0 || searchMode == 1) {
                        host.searchState.categoryQuery = query;
                    }

                    if (searchMode == 1) {
                        zoomPending = true;
                    }


                    SearchState searchState = host.searchState;
                    searchState.query = query;
                    searchState.expanded = searchMode == 1 || searchMode == 3;
                    MoveMapViews views = this.views;
                    if (query != null) {


                        // The loader searches around the current map center and is told whether
                        // the search is expanded.
                        MapPoint center = renderer.getMapCenter();

                        boolean expanded = host.searchState.expanded;
                        NearbyPlacesLoader loader = new NearbyPlacesLoader(activity1, query, center, expanded);

                        // The progress bar is shown only when startLoader returns true.
                        boolean b = LoaderState.startLoader(searchStateHolder, loader);
                        if (b) {
                            ((ProgressBar) views.progressBar).setVisibility(View.VISIBLE);
                        }
                    } else if ((NearbyPlacesLoader) searchStateHolder.activeLoader != null) {
                        ((ProgressBar) views.progressBar).setVisibility(View.VISIBLE);
                        LoaderState.startLoader(searchStateHolder, null);
                    }

                    updateButtons();
                    updateTitles();
                    // In every mode except 4, the cursor is moved to the end of the field's text.
                    if (searchMode != 4) {
                        SearchEditText searchField = (SearchEditText) views.searchField;
                        int length = searchField.length();
                        searchField.setSelection(length);
                    }


                }
            }
        }
    }

    /**
     * Cancels the activity's pending handler callbacks, detaches the search field from its own
     * text watching and focus listener, and hides the keyboard for whichever view has focus.
     */
    @Override
    public final void onResume() {
        MapBaseFragment host = (MapBaseFragment) this.host;

        FragmentActivity hostActivity = host.getHostActivity();
        BaseMapActivity mapActivity;
        if (hostActivity instanceof MainActivity) {
            mapActivity = (MainActivity) hostActivity;
        } else {
            mapActivity = null;
        }
        if (mapActivity != null) {
            mapActivity.cancelAllHandlerCallbacks();
        }

        MoveMapViews views = this.views;
        SearchEditText searchField = (SearchEditText) views.searchField;
        searchField.removeTextChangedListener(searchField);
        ((SearchEditText) views.searchField).setOnFocusChangeListener(null);
        FragmentActivity currentHost = host.getHostActivity();
        MainActivity activity = null;

        if (currentHost instanceof MainActivity) {
            activity = (MainActivity) currentHost;
        }

        if (activity != null) {
            int requestBase = BaseMapActivity.REQUEST_BASE;
            activity.hideKeyboard(activity.getCurrentFocus());
        }

    }

    /**
     * A null query shows the voice button and hides the clear button, and a set query does the
     * opposite. The details view is full screen only while the search is not expanded.
     */
    public final void updateButtons() {
        MapBaseFragment host = (MapBaseFragment) this.host;
        FragmentActivity callbackScope = host.getHostActivity();

        MainActivity activity = callbackScope instanceof MainActivity ? (MainActivity) callbackScope : null;
        if (activity != null) {
            SearchQuery query = host.searchState.query;
            MoveMapViews diff = this.views;


            if (query == null) {

                ((ImageButton) diff.voiceButton).setVisibility(View.VISIBLE);
                ((ImageButton) diff.clearButton).setVisibility(View.GONE);
            } else {
                ((ImageButton) diff.voiceButton).setVisibility(View.GONE);
                ((ImageButton) diff.clearButton).setVisibility(View.VISIBLE);
            }

            SlidingDetailsView disappeared = this.details;
            if (disappeared != null) {
                disappeared.setFullScreen(!host.searchState.expanded);
            }

            ((SearchEditText) diff.searchField).updateFromState(activity);
        }
    }

    /**
     * The first title is the "all" string, followed by each child category's localized name, with
     * "No Name" when none is found. The selected tab is the child's index plus one, matching
     * selectCategory; a category not among the children gives indexOf -1 and so tab 0.
     */
    public final void updateTitles() {
        BottomBarBinding binding = this.bottomBar;
        if (binding != null) {
            PageTitlesView pageTitles = (PageTitlesView) binding.content;
            MapBaseFragment host = (MapBaseFragment) this.host;
            FragmentActivity hostActivity = host.getHostActivity();
            MainActivity mapActivityObs = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
            if (mapActivityObs != null) {
                SearchQuery results = host.searchState.categoryQuery;

                final GLSearchCategory parentCategory = (results != null ? results.findCategory() : null);

                final GLSearchCategory[] childs = (parentCategory != null ? parentCategory.getChilds() : null);
                if (childs != null && childs.length != 0) {
                    pageTitles.setVisibility(View.VISIBLE);
                    ArrayList<String> titles = new ArrayList<>();
                    titles.add(mapActivityObs.getString(R.string.all));

                    GLMapLocaleSettings locale = AppSettings.getLocaleSettings();

                    for (GLSearchCategory category : childs) {
                        GLMapValue localizedName = category.localizedName(locale);

                        String title = localizedName != null ? localizedName.getString() : null;
                        if (title == null) {
                            title = "No Name";
                        }


                        titles.add(title);
                    }

                    pageTitles.setTitles(titles);
                    SearchQuery query = host.searchState.query;
                    GLSearchCategory selected = query != null ? query.findCategory() : null;
                    pageTitles.setPosition(selected == null ? 0 : (ArraysKt.indexOf(childs, selected) + 1), false);
                    return;
                }

                // Hidden when there is no category query or the category has no children.
                pageTitles.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the item list, hides progress, and then acts on the active loader's results.
     */
    public final void updateSearchResults() {
        MapBaseFragment host = (MapBaseFragment) this.host;
        FragmentActivity hostActivityObs = host.getHostActivity();
        MainActivity mapActivityObs = hostActivityObs instanceof MainActivity ? (MainActivity) hostActivityObs : null;
        GLMapVectorObjectList bestCluster = null;
        if (mapActivityObs != null) {
            RecyclerView bottomContentView = this.recyclerView;

            // When isComputingLayout() returns true, the rebuild is not done now; this same update is posted back
            // to the view to run later.
            if (bottomContentView.isComputingLayout()) {
                bottomContentView.post(new PostDelayedAction(29, this));
                return;
            }

            ItemAdapter adapter = this.adapter;
            ArrayList itemsToDisplay = this.buildItems(mapActivityObs);

            adapter.items = itemsToDisplay;

            adapter.notifyItemsChanged();
            ((ProgressBar) views.progressBar).setVisibility(View.GONE);
            NearbyPlacesLoader lastSearch = (NearbyPlacesLoader) host.searchStateHolder.activeLoader;

            // The single-result and zoom handling below runs only for a loader that reports
            // show-only-found; otherwise the details view is simply notified of the change.
            if (lastSearch != null && lastSearch.getShowOnlyFound()) {
                List results = lastSearch != null ? lastSearch.results : null;
                // With exactly one object result, the object is added to history and then either
                // its details are shown, which cancels the zoom and returns, or it is passed to
                // the picker callback. A lone bookmark result is only passed to the callback.
                if (results != null && results.size() == 1) {
                    SearchResult result = (SearchResult) CollectionUtils2.first(results);
                    if (result instanceof ObjectSearchResult) {
                        ModelHistoryItem.Companion objectSelector = ModelHistoryItem.Companion;

                        GLMapVectorObject obj = ((ObjectSearchResult) result).vectorObject;

                        objectSelector.add(obj);
                        Function1 callback = this.onItemSelected;

                        if (callback == null) {
                            host.showDetails(new ObjectDetails(obj), 0, true);
                            this.zoomPending = false;
                            return;
                        }
                        final RoutePoint mock = RoutePoint.EMPTY;
                        callback.invoke(RoutePoint.placeFromVectorObject(obj));
                    } else if (result instanceof BookmarkResult) {
                        Function1 callback = this.onItemSelected;

                        if (callback != null) {
                            BookmarkResult marker = (BookmarkResult) result;

                            RoutePoint routePoint = new RoutePoint(marker.lat, marker.lon, marker.title.toString(), 0, null, 56);

                            callback.invoke(routePoint);
                        }
                    }
                }

                // Object results add their vector objects and bookmark results add bare points to
                // one list, which is clustered with a parameter of 2500.0 and then disposed.
                if (this.zoomPending) {
                    MapOverlayManager access = host.mapController;
                    SelneRexRenderer renderer = access != null ? access.renderer : null;

                    if (results != null && !results.isEmpty() && renderer != null) {
                        GLMapVectorObjectList localCollection = new GLMapVectorObjectList();

                        for (SearchResult found : (List<SearchResult>) results) {
                            if (found instanceof ObjectSearchResult) {
                                localCollection.insertObject(localCollection.size(), ((ObjectSearchResult) found).vectorObject);
                                continue;
                            }
                            if (found instanceof BookmarkResult) {
                                long addToIndex = localCollection.size();

                                BookmarkResult addition = (BookmarkResult) found;
                                localCollection.addPoint(addToIndex, addition.lat, addition.lon);
                            }
                        }

                        MapPoint center = renderer.getMapCenter();

                        GLMapVectorObjectList[] clusters = localCollection.cluster(2500.0);
                        localCollection.dispose();
                        // Starting at Double.MAX_VALUE lets the first cluster always win the first
                        // comparison; with no clusters, bestCluster stays null and no zoom is
                        // queued.
                        double distBest = Double.MAX_VALUE;

                        // Zoom to the cluster of results closest to the current map center.
                        for (GLMapVectorObjectList cls : clusters) {
                            double dist = cls.getBBox().distance(center);
                            if (dist < distBest) {
                                bestCluster = cls;
                                distBest = dist;
                            }
                        }

                        if (bestCluster != null) {
                            // The bounding box is read before the cluster lists are disposed.
                            GLMapBBox box = bestCluster.getBBox();

                            for (GLMapVectorObjectList cls : clusters) {
                                cls.dispose();
                            }

                            SlidingDetailsView details = this.details;
                            if (details != null) {
                                // The zoom is not done at once: it is queued on the details view's
                                // pending actions, and notifyDetailsChanged is called after
                                // queuing it.
                                ActionLambda2 boxAttempt = new ActionLambda2(this, box, 3);
                                details.pendingActions.add(new SheetHeightAction(details, boxAttempt));
                                details.notifyDetailsChanged();
                            }
                        }
                    }

                    // The request is cleared whether or not a zoom was queued, so a later update
                    // does not zoom again.
                    this.zoomPending = false;
                    return;
                }
            } else {
                SlidingDetailsView details = this.details;
                if (details != null) {
                    details.notifyDetailsChanged();
                }
            }
        }
    }

    /**
     * In picker mode the object is passed to the callback as a place; otherwise a details panel
     * for it is pushed onto the details view, if one is attached.
     */
    public final void onObjectSelected(GLMapVectorObject object) {
        MapBaseFragment mapFragment = (MapBaseFragment) this.host;
        FragmentActivity hostObs = mapFragment.getHostActivity();
        MainActivity mapActivityObs = hostObs instanceof MainActivity ? (MainActivity) hostObs : null;
        if (mapActivityObs != null) {
            Function1 callbackObs = this.onItemSelected;

            if (callbackObs != null) {
                final RoutePoint mock = RoutePoint.EMPTY;
                callbackObs.invoke(RoutePoint.placeFromVectorObject(object));
                return;
            }
            SlidingDetailsView detailsObs = this.details;
            if (detailsObs != null) {
                ObjectDetailsPanel panel = new ObjectDetailsPanel(mapActivityObs, mapFragment, new ObjectDetails(object));
                int flags = SlidingDetailsView.NONE;
                detailsObs.pushDetails(panel, 0, true);
            }
        }
    }
}
