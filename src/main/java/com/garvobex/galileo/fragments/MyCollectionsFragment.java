/*
 * Shows the user's collections in a list that can be searched, sorted by tab, reordered by drag
 * and deleted by swiping left. The fab opens a dialog for creating a new collection. While
 * resumed, the fragment listens to the database and to shared preferences. Database create, delete
 * and change events are mirrored into the adapter, and an empty-list hint is toggled from the
 * adapter's item count. The listeners are added in onResume and removed in onPause, so the list is
 * reloaded on each resume to catch changes made while paused. Certain exact search submissions run
 * special actions instead of a search.
 */
package com.garvobex.galileo.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.adapters.RealmResultsAdapter;
import com.garvobex.galileo.database.DBChangesListener;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.dialog.NewCollectionDialogFragment;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.SwipeCallback;
import com.crashlytics.android.Crashlytics;
import com.selnerex.SelneRex;

import java.util.List;

public class MyCollectionsFragment extends BaseFragment implements DBChangesListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Shown when the adapter has no rows, whether because no collections exist or because the
     * search matched nothing.
     */
    private View addingHintLayout;
    private TextView emptyCollectionsHintTextView;
    private RecyclerView recyclerView;
    private RealmResultsAdapter adapter;
    /**
     * The current sort is remembered here so that reloads from resume and database events keep the
     * order the user picked.
     */
    private RealmResultsAdapter.SortType sortType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_collections, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.my_collections_toolbar);
        toolbar.setTitle(getResources().getString(R.string.my_collections));

        SearchView searchView = (SearchView) view.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // The keyboard is hidden only if it is currently accepting text, before any
                // command below runs.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm.isAcceptingText()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Only exact matches of these strings act. Any other submitted text falls to
                // default and does nothing extra, because filtering already happens in
                // onQueryTextChange.
                switch (text) {
                    case "#_CrashNdk":
                        SelneRex.crashNDK();
                        break;
                    case "#_CrashNdk2":
                        SelneRex.crashNDK2();
                        break;
                    case "#_EnableRouting":
                        // The first use turns routing on and shows a confirmation dialog. Later
                        // uses only show a toast saying it is already on.
                        if (!AppSettings.isSecretRoutingEnabled()) {
                            AppSettings.setSecretRoutingEnabled(true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                                    .setMessage(activity.getResources().getString(R.string.you_enabled_routing))
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setCancelable(true);
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.show();
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.youve_enabled_routing), Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the SearchView to perform its default submit behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                getAdapter().updateSearchText(s);
                // An empty query shows the normal empty-list hint, and a non-empty query shows the
                // nothing-found text. updateAddingHint then decides whether that hint is visible
                // at all.
                emptyCollectionsHintTextView.setText(s.length() == 0? getString(R.string.empty_collections_list_hint) : getString(R.string.nothing_found));
                updateAddingHint();
                Crashlytics.log(Log.INFO, "Galileo_event", "MyCollectionsFragment.searchView.onQueryTextChange");
                return false;
            }
        });

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_sort_time));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_sort_distance));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_sort_alpha));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions follow the order the tabs were added above: 0 is time, 1 is
                // distance, 2 is alphabetical. Any other position is ignored.
                switch (tab.getPosition()) {
                    case 0:
                        updateData(RealmResultsAdapter.SortType.Recent);
                        break;
                    case 1:
                        updateData(RealmResultsAdapter.SortType.Nearest);
                        break;
                    case 2:
                        updateData(RealmResultsAdapter.SortType.Alphabet);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        FloatingActionButton fab;
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment addingDialogFragment = new NewCollectionDialogFragment();
                addingDialogFragment.show(getFragmentManager(), "NewCollectionDialogFragment");
            }
        });

        addingHintLayout = view.findViewById(R.id.adding_hint_layout);
        emptyCollectionsHintTextView = (TextView) view.findViewById(R.id.tv_empty_collections_hint);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new RealmResultsAdapter(activity);

        // This starts at Recent to match the first tab, which TabLayout selects by default.
        // Recreating the view therefore resets the sort.
        sortType = RealmResultsAdapter.SortType.Recent;

        recyclerView.setAdapter(adapter);

        updateAddingHint();

        // Drag is allowed up and down and swipe only to the left. The per-row overrides below
        // narrow this further.
        SwipeCallback simpleCallback = new SwipeCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT, activity) {

            // Set by onMove and cleared in clearView. This ensures the new order is written once
            // when the drag ends, not on every step of the drag.
            boolean isMoved;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target){
                isMoved = true;
                Crashlytics.log(Log.INFO, "Galileo_event", "MyCollectionsFragment.SwipeCallBack.onMove");
                // The drag is accepted only if the adapter reports that the move succeeded.
                return adapter.move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                int flags = 0;
                // A negative adapter position means the holder is no longer bound to an adapter
                // row, so no flags are given.
                if (position >= 0) {
                    adapter = (RealmResultsAdapter) recyclerView.getAdapter();
                    // items of view type 1000 cannot be swiped
                    if (!adapter.isDeletePending(position) && adapter.getItemViewType(position) != 1000)
                        flags = makeMovementFlags(0, ItemTouchHelper.LEFT);
                }
                return flags;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                int flags = 0;
                if (position >= 0) {
                    adapter = (RealmResultsAdapter) recyclerView.getAdapter();
                    // A row with a pending delete cannot be dragged or swiped. Rows of view type
                    // 1000 can only be swiped, not dragged.
                    if (!adapter.isDeletePending(position))
                        if (adapter.getItemViewType(position) == 1000)
                            flags = makeMovementFlags(0, ItemTouchHelper.LEFT);
                        else
                            flags = makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
                }
                return flags;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int swipedPosition = viewHolder.getAdapterPosition();
                if (swipedPosition >= 0) {
                    adapter = (RealmResultsAdapter) MyCollectionsFragment.this.recyclerView.getAdapter();
                    // Deletion goes through the adapter's delayed delete. onPause later calls
                    // finishDeleting so that any delete still pending is completed by the adapter.
                    adapter.deleteWithDelay(swipedPosition);
                    Crashlytics.log(Log.INFO, "Galileo_event", "MyCollectionsFragment.SwipeCallBack.onSwipe");
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Only after a drag is the final order persisted, using the layout position where
                // the dragged row ended up.
                if(isMoved) {
                    adapter.writeDataAfterMove(viewHolder.getLayoutPosition());
                    isMoved = false;
                }
                Crashlytics.log(Log.INFO, "Galileo_event", "MyCollectionsFragment.SwipeCallBack.clearView");
            }
        };

        ItemTouchHelper touchHelper = new ItemTouchHelper(simpleCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both listeners are registered here and removed in onPause, so events arrive only while
        // the fragment is resumed.
        AppSettings.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
        dbHelper.addChangeListener(this);

        // The adapter exists only after onCreateView. The reload catches database changes missed
        // while the listeners were removed.
        if (adapter != null) {
            adapter.updateData(sortType);
            updateAddingHint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.finishDeleting();
        }
        GalileoApp app = (GalileoApp) activity.getApplication();
        DBHelper dbHelper = app.getDbHelper();
        dbHelper.removeChangeListener(this);
        AppSettings.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * This expects the adapter to exist, since it reads the adapter's item count directly. It is
     * called only after onCreateView has created the adapter.
     */
    public void updateAddingHint() {
        if(adapter.getItemCount() == 0) {
            addingHintLayout.setVisibility(View.VISIBLE);
        } else {
            addingHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The sort is stored even when there is no adapter yet, so the next reload in onResume uses
     * it.
     */
    public void updateData(RealmResultsAdapter.SortType sort) {
        sortType = sort;
        if (adapter != null) {
            adapter.updateData(sort);
        }
    }

    @Override
    public void onObjectsCreated(List items) {
        updateData(sortType);
        updateAddingHint();
    }

    @Override
    public void onObjectsWillDelete(List items) {
        if (adapter != null) {
            // Large deletions reload the whole list at once. Smaller ones remove rows one by one.
            // For example, 150 deleted items cause one reload, while 3 cause three
            // lookup-and-remove loops.
            if (items.size() > 100) {
                adapter.updateData(sortType);
            } else {
                for(Object deletedItem: items) {
                    RealmItem item = (RealmItem) deletedItem;
                    int index = adapter.indexOfObject(item);
                    // Each item is removed at every index where the adapter still finds it,
                    // repeating until the lookup returns a negative index. This way duplicate rows
                    // for the same object all disappear.
                    while (index >= 0) {
                        adapter.removeItemAt(index);
                        index = adapter.indexOfObject(item);
                    }
                }
            }
            updateAddingHint();
        }
    }

    @Override
    public void onObjectsChanged(List items) {
        adapter.notifyObjectsChanged(items);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only changes to the "default_folder" key matter. The adapter refreshes its default
        // folder and then redraws every row.
        if ("default_folder".equals(key)) {
            adapter.updateDefaultFolder();
            adapter.notifyDataSetChanged();
        }
    }

    public RealmResultsAdapter getAdapter() {
        return adapter;
    }

}
