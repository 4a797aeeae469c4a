/*
 * Shows the downloadable map list in a RecyclerView, filtered by the search box and sorted by
 * distance or name. From this list the user can start, cancel, resume or update downloads, open a
 * collection in a nested instance of this fragment, or swipe a downloaded map away to delete its
 * files after a delay. Both updateAllItems overloads rebuild the shared allItems list, which the
 * adapter, its view holders and the swipe callback all index by adapter position. Map state events
 * trigger a rebuild while the fragment is resumed; onResume registers the listener, and onPause
 * unregisters it and carries out every deletion still waiting. Deletions inside their undo window
 * live in pendingRunnables, keyed by map, and a row whose map is a key there is drawn as an undo
 * row.
 */
package com.garvobex.galileo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.garvobex.galileo.R;
import com.garvobex.galileo.models.DLMapsItem;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Formatters;
import com.garvobex.galileo.utils.SwipeCallback;
import com.garvobex.galileo.utils.Utils;
import com.selnerex.GLMapDownloadTask;
import com.selnerex.GLMapInfo;
import com.selnerex.GLMapManager;
import com.selnerex.MapPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DownloadFragment extends BaseFragment implements GLMapManager.StateListener {
    /**
     * Argument key holding the ID of a collection whose child maps this instance lists instead of
     * the top-level list; set when a collection row is tapped.
     */
    private static final String BASE_MAP_ID = "map_id";
    /**
     * Argument key carrying a search query forwarded to a nested instance, which puts it into its
     * search box on resume.
     */
    private static final String SEARCH_REQUEST = "search_request";
    /**
     * The initial tab is picked by this value's ordinal, while the tab listener maps position 0 to
     * Distance and position 1 to Alphabet, so the two agree only while the enum declares them in
     * that order.
     */
    private AppSettings.SortType sortType;
    /**
     * Flat list backing the adapter: header items and map items in display order. Each rebuild
     * replaces it with a new list instead of editing it, so a position captured before a rebuild
     * may point at a different item afterwards.
     */
    private ArrayList<DLMapsItem> allItems = new ArrayList<>();
    private SearchView searchView;
    private DLMapsAdapter adapter;
    private RecyclerView recyclerView;
    private InputMethodManager imm;
    private TextView connectionHint;
    /**
     * Runs the delayed deletions; a no-argument Handler is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Maps awaiting deletion, each paired with the runnable scheduled to delete its files. A key
     * here turns that row into an undo row and blocks further swipes on it; lookups use
     * GLMapInfo's equals and hashCode.
     */
    private HashMap<GLMapInfo, Runnable> pendingRunnables = new HashMap<>();

    public DownloadFragment() {
        // Retained across configuration changes, so the adapter, the pending deletions and the
        // handler survive activity recreation.
        setRetainInstance(true);
    }

    /**
     * If the manager knows no maps yet, asks it to refresh the map list and rebuilds in the
     * callback. Otherwise it lists the children of the collection named by BASE_MAP_ID when that
     * lookup succeeds, or the top-level maps when it does not. The connection hint is set now and
     * again in the callback, so an empty list shows the hint until data arrives.
     */
    private void updateAllItems() {
        GLMapInfo[] maps = GLMapManager.getMaps();
        if (maps.length == 0) {
            GLMapManager.updateMapList(activity, new Runnable() {
                public void run() {
                    updateAllItems(GLMapManager.getMaps());
                    updateConnectionHint();
                }
            });
        } else {
            GLMapInfo mapInfo = null;

            Bundle args = getArguments();
            if (args != null) {
                // A missing key yields 0; if the lookup returns null, the top-level maps are
                // listed below.
                long id = args.getLong(BASE_MAP_ID, 0);
                mapInfo = GLMapManager.getMapWithID(id);
            }

            if (mapInfo != null) {
                updateAllItems(mapInfo.getMaps());
            } else {
                updateAllItems(maps);
            }
        }
        updateConnectionHint();
    }

    /**
     * Creates the adapter once per instance and loads the saved sort order. Only the top-level
     * instance, which has no arguments, requests a map list refresh here; nested instances load
     * their list in onResume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new DLMapsAdapter();
        sortType = AppSettings.getDLMapsDefaultSortType();

        if (getArguments() == null) {
            GLMapManager.updateMapList(activity, new Runnable() {
                public void run() {
                    updateAllItems(GLMapManager.getMaps());
                }
            });
        }
    }

    /**
     * True when the map's localized name, or the name of one of its direct children, contains the
     * query ignoring case. For example, the query "berg" matches a collection whose own name lacks
     * it if one child is named "Hamburg". Only one level of children is checked, and a null map
     * never matches.
     */
    private boolean matchesToSearch(GLMapInfo mapInfo, String searchRequest) {
        if (mapInfo != null) {
            String name = mapInfo.getLocalizedName(AppSettings.getLocaleSettings());
            if (StringUtils.containsIgnoreCase(name, searchRequest))
                return true;

            GLMapInfo[] maps = mapInfo.getMaps();
            if (maps != null) {
                for (GLMapInfo tmp : maps) {
                    name = tmp.getLocalizedName(AppSettings.getLocaleSettings());
                    if (StringUtils.containsIgnoreCase(name, searchRequest))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Filters by the search text, sorts by sortType, then builds either a flat list of matches or
     * a list split into a downloaded section and an available section. Returns without touching
     * allItems when the input is null or empty or the fragment is detached, so the previous list
     * stays shown.
     */
    private void updateAllItems(GLMapInfo[] maps) {
        if (maps == null || maps.length == 0 || getActivity() == null)
            return;

        String searchRequest = null;
        if (searchView != null)
            searchRequest = searchView.getQuery().toString();

        if (searchRequest != null && searchRequest.length() != 0) {
            ArrayList<GLMapInfo> matchedMaps = new ArrayList<>();
            for (GLMapInfo mapInfo : maps) {
                if (matchesToSearch(mapInfo, searchRequest)) {
                    matchedMaps.add(mapInfo);
                }
            }
            // Keeps only the matches; when nothing matches, this is an empty array and allItems
            // ends up empty, which shows the connection hint.
            maps = matchedMaps.toArray(new GLMapInfo[matchedMaps.size()]);
        }

        // There is no default branch, so any other sort value keeps the order as received.
        switch (sortType) {
            case Distance:
                // Distance order is measured from the saved map center and computed by the map
                // library.
                GLMapManager.SortMaps(maps, AppSettings.getMapCenter());
                break;
            case Alphabet:
                Arrays.sort(maps, new Comparator<GLMapInfo>() {
                    @Override
                    public int compare(final GLMapInfo mi1, final GLMapInfo mi2) {
                        // String.compareTo is case-sensitive and compares UTF-16 code units, so
                        // for example "Zurich" sorts before "austria".
                        return mi1.getLocalizedName(AppSettings.getLocaleSettings()).compareTo(mi2.getLocalizedName(AppSettings.getLocaleSettings()));
                    }
                });
                break;
        }

        // While searching, matches are listed in sorted order without section headers.
        if (searchRequest != null && searchRequest.length() != 0) {
            allItems = new ArrayList<>();
            for (GLMapInfo mapInfo : maps) {
                allItems.add(new DLMapsItem(mapInfo));
            }
        } else {
            ArrayList<DLMapsItem> downloadedMaps = new ArrayList<>();
            ArrayList<DLMapsItem> availableMaps = new ArrayList<>();
            for (GLMapInfo mapInfo : maps) {
                DLMapsItem item = new DLMapsItem(mapInfo);
                GLMapInfo.State mapState = item.getMapInfo().getState();
                // A collection counts as downloaded when at least one child is in any state other
                // than NOT_DOWNLOADED. For example, a country with one of five regions present
                // goes to the downloaded section; the collection's own state is not used.
                if (item.getMapInfo().isCollection()) {
                    boolean anyDownloaded = false;
                    for (GLMapInfo map : item.getMapInfo().getMaps()) {
                        if (map.getState() != GLMapInfo.State.NOT_DOWNLOADED) {
                            anyDownloaded = true;
                            break;
                        }
                    }
                    if (anyDownloaded)
                        downloadedMaps.add(item);
                    else
                        availableMaps.add(item);

                    continue;
                }

                // A single map in any state except NOT_DOWNLOADED goes to the downloaded section,
                // including maps that need an update or a resume.
                if (mapState == GLMapInfo.State.NOT_DOWNLOADED)
                    availableMaps.add(item);
                else
                    downloadedMaps.add(item);
            }

            allItems = new ArrayList<>();

            // The result is the downloaded header and maps, then the available header and maps.
            // For example, 2 downloaded and 3 available maps give 7 items, with headers at
            // positions 0 and 3. An empty section gets no header.
            if (downloadedMaps.size() != 0) {
                allItems.add(new DLMapsItem(getResources().getString(R.string.downloaded_maps)));
                allItems.addAll(allItems.size(), downloadedMaps);
            }

            if (availableMaps.size() != 0) {
                allItems.add(new DLMapsItem(getResources().getString(R.string.available_maps)));
                allItems.addAll(allItems.size(), availableMaps);
            }
        }

        // A full refresh is used because every position and row type may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies any forwarded search query before registering the listener and rebuilding, so the
     * first rebuild already uses that query.
     */
    @Override
    public void onResume() {
        super.onResume();
        view.invalidate();

        Bundle args = getArguments();
        if (args != null) {
            String searchRequest = args.getString(SEARCH_REQUEST);
            if (searchRequest != null && searchRequest.length() != 0) {
                searchView.setIconified(false);
                searchView.setQuery(searchRequest, false);
            }
        }

        // A query already in the box keeps the search view expanded when the top-level instance
        // resumes.
        if (searchView.getQuery().length() != 0 && args == null)
            searchView.setIconified(false);

        // Paired with the removal in onPause, so state callbacks arrive only while the fragment is
        // resumed.
        GLMapManager.addStateListener(this);
        updateAllItems();
    }

    /**
     * Pending deletions are carried out now instead of waiting out their delay, so leaving the
     * screen commits every swiped deletion and leaves no delayed runnable queued.
     */
    @Override
    public void onPause() {
        super.onPause();
        GLMapManager.removeStateListener(this);

        adapter.finishRemoving();
    }

    /**
     * Shows the hint whenever allItems is empty, which includes a search with no matches.
     */
    public void updateConnectionHint() {
        if (allItems.size() == 0)
            connectionHint.setVisibility(View.VISIBLE);
        else
            connectionHint.setVisibility(View.GONE);
    }

    /**
     * Sets up the toolbar, the sort tabs, the search box and the swipeable list, and wires the
     * listeners that all end in updateAllItems. It must run before onResume, which uses searchView
     * and connectionHint assigned here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_download_maps, null);
        toolbar = (Toolbar) view.findViewById(R.id.fragment_download_toolbar);

        toolbar.setTitle(getResources().getString(R.string.action_download));

        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.dl_maps_sort_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_sort_distance)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.title_sort_alpha)));
        // The tab is selected before its listener is added below, so this selection neither saves
        // the setting nor triggers a rebuild.
        tabLayout.getTabAt(sortType.ordinal()).select();

        connectionHint = (TextView) view.findViewById(R.id.check_your_internet_connection);

        searchView = (SearchView) view.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting rebuilds the list and hides the keyboard if it is showing; returning
            // false also lets the SearchView run its default handling.
            @Override
            public boolean onQueryTextSubmit(String query) {
                updateAllItems();
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(DownloadFragment.this.view.getWindowToken(), 0);
                }
                return false;
            }

            // Every edit of the query rebuilds the whole list from the manager's maps.
            @Override
            public boolean onQueryTextChange(String newText) {
                updateAllItems();
                return false;
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Positions follow the order in which the tabs were added above. The choice is saved,
            // so new instances start with it.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        sortType = AppSettings.SortType.Distance;
                        break;
                    case 1:
                        sortType = AppSettings.SortType.Alphabet;
                        break;
                }

                AppSettings.setDLMapsDefaultSortType(sortType);

                updateAllItems();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // nothing to do
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // nothing to do
            }
        });


        recyclerView = (RecyclerView) view.findViewById(R.id.dl_maps_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        recyclerView.setAdapter(adapter);


        // Swipe-to-delete handling: only left swipes are allowed, and only on rows for downloaded
        // maps that are not already pending deletion.
        SwipeCallback simpleCallback = new SwipeCallback(0, ItemTouchHelper.LEFT, activity) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A negative position means the holder is not bound to a current adapter item, so
                // no movement is allowed.
                int swipedPosition = viewHolder.getAdapterPosition();
                if (swipedPosition >= 0) {
                    GLMapInfo mapInfo = allItems.get(swipedPosition).getMapInfo();
                    // Rows without a map, maps in the NOT_DOWNLOADED state and rows already in
                    // their undo window report no movement flags.
                    if (mapInfo == null || mapInfo.getState() == GLMapInfo.State.NOT_DOWNLOADED ||
                            pendingRunnables.get(mapInfo) != null)
                        return 0;

                    return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
                }
                return 0;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int swipedPosition = viewHolder.getAdapterPosition();
                if (swipedPosition >= 0) {
                    GLMapInfo mapInfo = allItems.get(swipedPosition).getMapInfo();
                    // Repeats the pending check, so an undo row never reports a swipe direction.
                    if (pendingRunnables.get(mapInfo) != null)
                        return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            // Drag reordering is not supported.
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            // The row stays in the list and is redrawn as an undo row until the delay runs out or
            // the user taps it.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int swipedPosition = viewHolder.getAdapterPosition();
                if (swipedPosition >= 0) {
                    adapter.removeWithDelay(swipedPosition);
                }
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return view;
    }

    @Override
    public void onStartDownloading(GLMapInfo mapInfo) {

    }

    /**
     * Updates progress in place on the visible rows whose map has the same ID, without rebuilding
     * the list. Rows off screen, or bound to another holder type, fail the lookup or the cast and
     * are skipped by the catch.
     */
    @Override
    public void onDownloadProgress(GLMapInfo mapInfo) {

        if (allItems == null)
            return;

        long mapID = mapInfo.getMapID();
        for (int i = 0; i < allItems.size(); i++) {
            final DLMapsItem tmp = allItems.get(i);
            if (tmp.getMapInfo() == null || tmp.getMapInfo().getMapID() != mapID)
                continue;

            try {
                final DLMapsAdapter.ProgressViewHolder holder = (DLMapsAdapter.ProgressViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                holder.updateProgress(tmp.getMapInfo());
            } catch (Exception e) { }

        }
    }

    @Override
    public void onFinishDownloading(GLMapInfo mapInfo) {

    }

    /**
     * Any state change rebuilds the list, which can move a map between sections and change its row
     * type.
     */
    @Override
    public void onStateChanged(GLMapInfo mapInfo) {
        updateAllItems();
    }

    /**
     * The row type comes from the item unless its map is pending deletion, and each holder reads
     * its data from allItems by position at bind time.
     */
    private class DLMapsAdapter extends RecyclerView.Adapter<DLMapsAdapter.ViewHolder> {

        private View inflate(int resourceID, ViewGroup viewGroup) {
            return LayoutInflater.from(activity.getApplicationContext()).inflate(resourceID, viewGroup, false);
        }

        @Override
        public int getItemCount() {
            return allItems == null ? 0 : allItems.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewHolder holder;

            // Each view type value from getItemViewType selects one holder class and layout; any
            // value not listed here gets the two-line normal row.
            switch (viewType) {
                case 1019:
                    holder = new HeaderViewHolder(inflate(R.layout.item_recycler_textview, parent));
                    break;
                case 1020:
                    holder = new CollectionViewHolder(inflate(R.layout.item_named_checkmark, parent));
                    break;
                case 1023:
                    holder = new StatusViewHolder(inflate(R.layout.item_dl_status, parent));
                    break;
                case 1022:
                    holder = new ProgressViewHolder(inflate(R.layout.item_dl_map_progress, parent));
                    break;
                case 1003:
                    holder = new UndoViewHolder(inflate(R.layout.item_undo, parent));
                    break;
                default:
                    holder = new NormalViewHolder(inflate(R.layout.item_list_double_tv, parent));
            }

            return holder;
        }

        /**
         * Items whose map is pending deletion show the undo row regardless of their own type.
         */
        @Override
        public int getItemViewType(int position) {
            DLMapsItem item = allItems.get(position);

            // items waiting for deletion show the undo row
            if (item.mapInfo != null && pendingRunnables.containsKey(item.mapInfo))
                return 1003;

            return item.getType();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateUI(position);
        }

        /**
         * Common base that lets onBindViewHolder bind any row from its position alone.
         */
        abstract class ViewHolder extends RecyclerView.ViewHolder {

            public abstract void updateUI(int position);

            ViewHolder(View view) {
                super(view);
            }
        }

        private class ProgressViewHolder extends ViewHolder {
            ProgressBar downloadProgress;
            TextView tvHeaderName;
            TextView tvDownload;

            ProgressViewHolder(View view) {
                super(view);
                downloadProgress = (ProgressBar) view.findViewById(R.id.progressBar1);
                tvHeaderName = (TextView) view.findViewById(android.R.id.text1);
                tvDownload = (TextView) view.findViewById(android.R.id.text2);

                // Progress is kept in thousandths, so a fraction of 0.4567 shows as 456 of 1000.
                downloadProgress.setMax(1000);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = ProgressViewHolder.this.getLayoutPosition();
                        // Taps go through defaultAction, which cancels a running download task for
                        // this map if there is one.
                        defaultAction(layoutPosition);
                    }
                });
            }

            @Override
            public void updateUI(int position) {
                GLMapInfo mapInfo = allItems.get(position).getMapInfo();
                tvHeaderName.setText(mapInfo.getLocalizedName(AppSettings.getLocaleSettings()));

                updateProgress(mapInfo);
            }

            void updateProgress(GLMapInfo mapInfo) {
                if (mapInfo != null) {
                    // The fraction is scaled to 0..1000, truncated and capped at 1000. For
                    // example, 0.25 of a 200 MB map gives 250, and the label is formatted from 50
                    // MB and 200 MB.
                    int progress = (int) (mapInfo.getDownloadProgress() * 1000);
                    if (progress > 1000)
                        progress = 1000;

                    String downloadString = Formatters.formatSize(mapInfo.getSize() * progress / 1000);
                    downloadString += "/";
                    downloadString += Formatters.formatSize(mapInfo.getSize());

                    tvDownload.setText(downloadString);
                    downloadProgress.setProgress(progress);
                }
            }
        }

        private class StatusViewHolder extends ViewHolder {
            TextView tvHeaderName;
            TextView tvDescription;
            TextView tvAction;

            StatusViewHolder(View view) {
                super(view);
                tvHeaderName = (TextView) view.findViewById(android.R.id.text1);
                tvDescription = (TextView) view.findViewById(android.R.id.text2);
                tvAction = (TextView) view.findViewById(R.id.message);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = StatusViewHolder.this.getLayoutPosition();
                        defaultAction(layoutPosition);
                    }
                });
            }

            /**
             * Only the resume and update states set the action label; for any other state the
             * label keeps its layout or previously bound text.
             */
            @Override
            public void updateUI(int position) {
                GLMapInfo mapInfo = allItems.get(position).getMapInfo();

                if (mapInfo.getState() == GLMapInfo.State.NEED_RESUME)
                    tvAction.setText(R.string.action_resume);
                else if (mapInfo.getState() == GLMapInfo.State.NEED_UPDATE)
                    tvAction.setText(R.string.action_update);

                tvHeaderName.setText(allItems.get(position).getMapInfo().getLocalizedName(AppSettings.getLocaleSettings()));
                tvDescription.setText(Formatters.formatSize(allItems.get(position).getMapInfo().getSize()));
            }
        }

        private class HeaderViewHolder extends ViewHolder {
            TextView tvHeaderName;

            HeaderViewHolder(View view) {
                super(view);
                tvHeaderName = (TextView) view.findViewById(R.id.tv_separator);
            }

            @Override
            public void updateUI(int position) {
                tvHeaderName.setText(allItems.get(position).getHeaderName());
            }
        }

        private class NormalViewHolder extends ViewHolder {
            TextView tvHeaderName;
            TextView tvDescription;
            ImageView ivShowOnMap;

            NormalViewHolder(View view) {
                super(view);
                tvHeaderName = (TextView) view.findViewById(R.id.tv_item_title);
                tvDescription = (TextView) view.findViewById(R.id.tv_item_date);
                ivShowOnMap = (ImageView) view.findViewById(R.id.imageView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = NormalViewHolder.this.getLayoutPosition();
                        defaultAction(layoutPosition);
                    }
                });
            }

            /**
             * Downloaded maps show the show-on-map icon and their size on disk; any other state
             * shows the download icon and the download size.
             */
            @Override
            public void updateUI(int position) {
                GLMapInfo mapInfo = allItems.get(position).getMapInfo();


                if (mapInfo.getState() == GLMapInfo.State.DOWNLOADED) {
                    ivShowOnMap.setImageResource(R.drawable.icon_show_on_map);
                    tvDescription.setText(Formatters.formatSize(mapInfo.getSizeOnDisk()));
                } else {
                    ivShowOnMap.setImageResource(R.drawable.icon_download);
                    tvDescription.setText(Formatters.formatSize(mapInfo.getSize()));
                }

                tvHeaderName.setText(mapInfo.getLocalizedName(AppSettings.getLocaleSettings()));
            }
        }

        private class CollectionViewHolder extends ViewHolder {
            TextView tvHeaderName;
            ImageView icon;

            private CollectionViewHolder(View view) {
                super(view);
                tvHeaderName = (TextView) view.findViewById(R.id.tv_item_folder_name);
                icon = (ImageView) view.findViewById(R.id.iv_item_folder_choose_checkmark);

                icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_action_forward));
                icon.setColorFilter(ContextCompat.getColor(activity, R.color.inactive_color_dark));

                // Uses the adapter position and ignores taps on holders that are no longer bound
                // to an item.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();

                        if (activity == null || position < 0)
                            return;

                        GLMapInfo mapInfo = allItems.get(position).getMapInfo();
                        if (mapInfo != null) {
                            // Opens a nested instance that lists this collection's children,
                            // pushed onto the activity's fragment stack.
                            DownloadFragment downloadFragment = new DownloadFragment();
                            Bundle args = new Bundle();
                            args.putLong(BASE_MAP_ID, mapInfo.getMapID());
                            // The query is forwarded only when it is non-empty and the
                            // collection's own name does not contain it, that is, when the
                            // collection matched through a child. For example, the query "bavaria"
                            // on a row named "Germany" is forwarded, so the nested list shows only
                            // the matching child.
                            if (!StringUtils.containsIgnoreCase(
                                    allItems.get(position).getMapInfo().getLocalizedName(AppSettings.getLocaleSettings()),
                                    searchView.getQuery().toString()) && searchView.getQuery().length() != 0)
                                args.putString(SEARCH_REQUEST, searchView.getQuery().toString());

                            downloadFragment.setArguments(args);
                            activity.pushFragment(downloadFragment);
                        }
                    }
                });
            }

            @Override
            public void updateUI(int position) {
                DLMapsItem item = allItems.get(position);
                tvHeaderName.setText(item.getMapInfo().getLocalizedName(AppSettings.getLocaleSettings()));
            }
        }

        private class UndoViewHolder extends ViewHolder {
            UndoViewHolder(View view) {
                super(view);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the undo row cancels the pending deletion and redraws the normal
                        // row.
                        cancelDelete(getLayoutPosition());
                    }
                });
            }

            @Override
            public void updateUI(int position) {
            }
        }

        /**
         * Schedules deletion of the map's files for 3000 ms later and records it, so the row turns
         * into an undo row. A swipe on a map that is already pending or has no map is ignored, so
         * at most one deletion is queued per map key.
         */
        private void removeWithDelay(int index) {
            final GLMapInfo item = allItems.get(index).getMapInfo();

            if (item != null && pendingRunnables.get(item) == null) {
                Runnable pendingRemovalRunnable = new Runnable() {
                    @Override
                    public void run() {
                        remove(item);
                    }
                };

                handler.postDelayed(pendingRemovalRunnable, 3000);
                pendingRunnables.put(item, pendingRemovalRunnable);

                // The redraw makes getItemViewType return the undo type for this row.
                notifyItemChanged(index);
            }
        }

        /**
         * Drops the entry, unschedules its runnable and redraws the row. Returns true only when a
         * deletion was pending, which lets defaultAction treat the tap as an undo; an index out of
         * range returns false.
         */
        private boolean cancelDelete(int index) {
            if (index < 0 || index >= allItems.size())
                return false;

            final GLMapInfo item = allItems.get(index).getMapInfo();

            Runnable pendingRemovalRunnable = pendingRunnables.get(item);
            if (pendingRemovalRunnable != null) {
                pendingRunnables.remove(item);
                handler.removeCallbacks(pendingRemovalRunnable);
                notifyItemChanged(index);
                return true;
            }

            return false;
        }

        /**
         * Each entry is removed through the iterator, since removing from the map directly inside
         * the loop would throw ConcurrentModificationException. Its delayed runnable is then
         * dropped so it cannot run later, and the map's files are deleted.
         */
        private void finishRemoving() {
            Iterator<Map.Entry<GLMapInfo, Runnable> >
                    iterator = pendingRunnables.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<GLMapInfo, Runnable> entry = iterator.next();
                iterator.remove();
                handler.removeCallbacks(entry.getValue());
                entry.getKey().deleteFiles();
            }
        }

        /**
         * Body of the delayed runnable. It refreshes nothing here, so the row changes from the
         * undo type only at the next rebuild or rebind.
         */
        private void remove(GLMapInfo item) {
            if (item != null) {
                pendingRunnables.remove(item);
                item.deleteFiles();
            }
        }

        /**
         * Handles taps on map rows in priority order: undo a pending deletion, else cancel a
         * running download, else pass maps that need downloading, updating or resuming to
         * Utils.toggleDownloadTask, else open the map view at a downloaded map's coordinates.
         */
        private void defaultAction(int index) {
            if (index < 0)
                return;

            if (cancelDelete(index))
                return;

            GLMapInfo mapInfo = allItems.get(index).getMapInfo();

            if (mapInfo == null)
                return;

            GLMapDownloadTask task = GLMapManager.getDownloadTask(mapInfo);
            if (task != null) {
                task.cancel();
                // Rebuilds right away so the row shows the cancellation.
                updateAllItems();
            } else {
                switch (mapInfo.getState()) {
                    case NEED_UPDATE:
                    case NEED_RESUME:
                    case NOT_DOWNLOADED:
                        Utils.toggleDownloadTask(mapInfo, activity, AppSettings.getDownloadedMapsPath());
                        break;
                    case DOWNLOADED:
                        if (activity != null)
                            activity.showMapView(MapPoint.CreateFromGeoCoordinates(mapInfo.getLat(), mapInfo.getLon()), 7.00);
                        break;
                }
            }
        }
    }
}
