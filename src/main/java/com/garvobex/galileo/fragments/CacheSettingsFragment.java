/*
 * Shows and edits the tile cache in one list: row 0 is a slider for the tile update time, row 1 is
 * a "maps in cache" header, and each row from 2 on is one RasterTileSource, found either as an
 * existing cache file for a known ID or as a file in the imported-databases directory. Swiping a
 * source row left does not delete at once: deleteWithDelay posts a 3-second Runnable, records it
 * in pendingRunnables, and the row rebinds as an undo row until the Runnable runs or a tap cancels
 * it. onPause forces every pending delete to finish, and the fragment listens for preference
 * changes only between onResume and onPause. Rows 2 and up map to sources by subtracting 2, a rule
 * every position-based method here follows.
 */
package com.garvobex.galileo.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.RasterTileSource;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Formatters;
import com.garvobex.galileo.utils.SwipeCallback;
import com.garvobex.galileo.utils.Utils;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CacheSettingsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private RecyclerView recyclerView;
    private CacheSettingsAdapter adapter;
    private String[] tileUpdateTimeNames;
    /**
     * Value in the units AppSettings stores; the slider writes it while dragging and the
     * preference listener refreshes it.
     */
    private long tileUpdateTime;

    private List<RasterTileSource> sources;

    private Handler handler = new Handler();
    /**
     * A source that is a key in this map is awaiting deletion; getItemViewType then shows it as an
     * undo row, and the swipe callbacks refuse to swipe it again.
     */
    private HashMap<RasterTileSource, Runnable> pendingRunnables = new HashMap<>();

    @Override
    public void onResume() {
        super.onResume();
        AppSettings.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // The setting may have changed while the listener was unregistered, so it is compared
        // again on resume and the list is refreshed only on a difference.
        final long newValue = AppSettings.getTileUpdateTime();
        if (newValue != tileUpdateTime) {
            tileUpdateTime = newValue;
            adapter = (CacheSettingsAdapter) recyclerView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppSettings.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        // Pending deletes are run now instead of being left on the handler while the fragment is
        // paused.
        adapter.finishDeleting();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rv_container, null);
        toolbar = (Toolbar) view.findViewById(R.id.rv_container_toolbar);

        toolbar.setTitle(getResources().getString(R.string.action_cache_settings));
        final Resources resources = this.activity.getResources();
        tileUpdateTimeNames = resources.getStringArray(R.array.tile_update_time_names);
        tileUpdateTime = AppSettings.getTileUpdateTime();
        final Context context = activity.getApplicationContext();

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_rv);

        adapter = new CacheSettingsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        sources = new ArrayList<>();

        GalileoApp app = (GalileoApp) activity.getApplication();
        // An ID gets a row only when its cache file already exists on disk and CreateWithID
        // returns a source, so nothing is created for IDs that were never cached.
        for (String identifer : Utils.rasterTileSourceIDs) {
            final File path = RasterTileSource.getCacheFile(app, identifer);
            if (!path.exists()) {
                continue;
            }
            final RasterTileSource source = RasterTileSource.CreateWithID(app, identifer);
            if (source != null) {
                sources.add(source);
            }
        }

        final File dir = RasterTileSource.getImportedDatabasesDir(context);
        final File[] cache = dir.listFiles();
        // listFiles returns null when the directory cannot be listed, which leaves just the
        // built-in sources.
        if (cache != null) {
            for (File file : cache) {
                final RasterTileSource source = RasterTileSource.CreateWithFile(app, file);
                if (source != null) {
                    sources.add(source);
                }
            }
        }

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new SwipeCallback(0, ItemTouchHelper.LEFT, activity) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only source rows that are not already pending can be swiped; for other view
                // types the && stops early, so sources.get is never called with a negative index.
                return adapter.getItemViewType(viewHolder.getLayoutPosition()) == BaseCacheSettingsAdapter.VIEW_TYPE_CACHE_TITLES
                        && !pendingRunnables.containsKey(sources.get(viewHolder.getLayoutPosition() - 2))
                        ? makeMovementFlags(0, ItemTouchHelper.LEFT) : 0;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Both rows above the sources give a negative index here, and the guard keeps them
                // from reaching sources.get.
                final int position = viewHolder.getLayoutPosition() - 2;
                return position >= 0 && pendingRunnables.containsKey(sources.get(position)) ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                CacheSettingsAdapter mAdapter = (CacheSettingsAdapter) recyclerView.getAdapter();
                // The layout position is passed on, and deleteWithDelay itself subtracts 2 to find
                // the source.
                mAdapter.deleteWithDelay(viewHolder.getLayoutPosition());
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        return view;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to the tile update key, so a write from the slider or from elsewhere
        // re-reads the value and rebinds the slider row.
        if ("tile_update_time".equals(key)) {
            tileUpdateTime = AppSettings.getTileUpdateTime();
            adapter = (CacheSettingsAdapter) recyclerView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    public class CacheSettingsAdapter extends RecyclerView.Adapter<CacheSettingsAdapter.ViewHolder> {

        CacheSettingsAdapter() { }

        protected View inflate(int resourceID, ViewGroup viewGroup) {
            return LayoutInflater.from(activity).inflate(resourceID, viewGroup, false);
        }

        @Override
        public CacheSettingsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final CacheSettingsAdapter.ViewHolder holder;

            switch (viewType) {
                case BaseCacheSettingsAdapter.VIEW_TYPE_CACHE_TITLES:
                    holder = new CacheTitlesViewHolder(inflate(R.layout.item_cache, parent));
                    break;
                case BaseCacheSettingsAdapter.VIEW_TYPE_CACHE_TEXT:
                    holder = new CacheTextSeparatorViewHolder(inflate(R.layout.item_recycler_textview, parent));
                    break;
                case BaseCacheSettingsAdapter.VIEW_TYPE_CACHE_SLIDER:
                    holder = new CacheSliderViewHolder(inflate(R.layout.item_recycler_cache_slider, parent));
                    break;
                case BaseCacheSettingsAdapter.VIEW_TYPE_UNDO:
                    holder = new UndoViewHolder(inflate(R.layout.item_undo, parent));
                    break;
                default:
                    // Unknown types fall back to a source row, so this method always returns a
                    // holder.
                    holder = new CacheTitlesViewHolder(inflate(R.layout.item_cache, parent));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.updateUI(position);
        }

        @Override
        public int getItemCount() {
            int size = 0;
            if (sources != null) {
                size = sources.size();
            }
            // Null sources are counted as empty, so the count is 2 even before the source list is
            // built.
            size += 2; // slider and "Maps in cache" header
            return size;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == RecyclerView.NO_POSITION) {
                return super.getItemViewType(position);
            } else {
                if (position == 0) {
                    return BaseCacheSettingsAdapter.VIEW_TYPE_CACHE_SLIDER;
                } else if (position == 1) {
                    return BaseCacheSettingsAdapter.VIEW_TYPE_CACHE_TEXT;
                } else if (pendingRunnables.containsKey(sources.get(position - 2))) {
                    return BaseCacheSettingsAdapter.VIEW_TYPE_UNDO;
                } else {
                    return BaseCacheSettingsAdapter.VIEW_TYPE_CACHE_TITLES;
                }
            }
        }

        /**
         * Maps a stored value to a slider index by descending thresholds: 1000000 is below 1209600
         * but not below 604800, so it gives 2; any negative value gives 8, and other values under
         * 86400 give 0.
         */
        int valToCacheSlider(long val) {
            if (val >= 16200000) {
                return 7;
            }
            if (val >= 10368000) {
                return 6;
            }
            if (val >= 5184000) {
                return 5;
            }
            if (val >= 2592000) {
                return 4;
            }
            if (val >= 1209600) {
                return 3;
            }
            if (val >= 604800) {
                return 2;
            }
            if (val >= 86400) {
                return 1;
            }
            if (val < 0) {
                return 8;
            }
            return 0;
        }

        @SuppressWarnings("all")
        long cacheSliderToVal(int val) {
            switch(val) {
                case 0:
                    return 5;
                case 1:
                    return 86400;
                case 2:
                    return 604800;
                case 3:
                    return 1209600;
                case 4:
                    return 2592000;
                case 5:
                    return 5184000;
                case 6:
                    return 10368000;
                case 7:
                    return 16200000;
                default:
                    return -1;
            }
        }

        void deleteWithDelay(final int position) {
            final RasterTileSource item = sources.get(position - 2);
            // A repeated swipe on a row that is already pending is ignored, so only one Runnable
            // exists per source.
            if (!pendingRunnables.containsKey(item)) {
                Runnable pendingRemovalRunnable = new Runnable() {
                    @Override
                    public void run() {
                        delete(item);
                    }
                };
                handler.postDelayed(pendingRemovalRunnable, 3000);
                pendingRunnables.put(item, pendingRemovalRunnable);
                // Rebinding this row makes getItemViewType see the new map entry and show the undo
                // layout.
                notifyItemChanged(position);
            }
        }


        boolean cancelDelete(int position) {
            // Positions 0 and 1 are the slider and header, which can never be pending.
            if (position >= 2) {
                final RasterTileSource item = sources.get(position - 2);
                Runnable pendingRemovalRunnable = pendingRunnables.remove(item);
                if (pendingRemovalRunnable != null) {
                    handler.removeCallbacks(pendingRemovalRunnable);
                    notifyItemChanged(position);
                    return true;
                }
            }
            return false;
        }

        void delete(RasterTileSource item) {
            // The index is looked up again when the delete runs, because earlier removals may have
            // shifted the source since the swipe.
            final int position = sources.indexOf(item);
            if (position >= 0) {
                Runnable pendingRemovalRunnable = pendingRunnables.remove(item);
                handler.removeCallbacks(pendingRemovalRunnable);
                item.deleteFiles();
                sources.remove(position);
                // Adding 2 converts the index in sources back to the adapter position.
                adapter.notifyItemRemoved(position + 2);
            }
        }

        void finishDeleting() {
            Crashlytics.log(Log.INFO, "Galileo_event", "finishDeleting (CacheSettingsFragment)");
            Iterator<Map.Entry<RasterTileSource, Runnable>> iter = pendingRunnables.entrySet().iterator();

            while(iter.hasNext()) {
                final Map.Entry<RasterTileSource, Runnable> entry = iter.next();
                // The entry is removed through the iterator before running, so delete's own
                // pendingRunnables.remove finds nothing and does not change the map during
                // iteration.
                iter.remove();
                entry.getValue().run();
                // The Runnable has already been run by hand, so its delayed post is removed to
                // keep it from running a second time.
                handler.removeCallbacks(entry.getValue());
            }
        }

        /** VIEW HOLDERS **/

        abstract class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(View view) {
                super(view);
            }

            public abstract void updateUI(int position);
        }

        class CacheTitlesViewHolder extends ViewHolder {
            TextView cacheTileTitle;
            TextView cacheSize;

            CacheTitlesViewHolder(View view) {
                super(view);
                cacheTileTitle = (TextView) view.findViewById(R.id.tv_text);
                cacheSize = (TextView) view.findViewById(R.id.tv_text_secondary);
            }

            public void updateUI(int position) {
                // Only bound at position 2 and up, so the index is always valid here.
                final RasterTileSource item = sources.get(position - 2);
                cacheTileTitle.setText(item.getName());
                cacheSize.setText(Formatters.formatSize(item.cacheSize()));
            }
        }

        class CacheTextSeparatorViewHolder extends ViewHolder {
            TextView textSeparator;

            CacheTextSeparatorViewHolder(View itemView) {
                super(itemView);
                textSeparator = (TextView) itemView.findViewById(R.id.tv_separator);
            }

            public void updateUI(int position) {
                textSeparator.setText(CacheSettingsFragment.this.getResources().getString(R.string.header_maps_in_cache));
                // The header is hidden while there are no sources, leaving only the slider
                // visible.
                textSeparator.setVisibility(sources != null && sources.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }

        class CacheSliderViewHolder extends ViewHolder {
            SeekBar cacheSlider;
            TextView message;

            CacheSliderViewHolder(View view) {
                super(view);
                cacheSlider = (SeekBar) view.findViewById(android.R.id.progress);
                message = (TextView) view.findViewById(android.R.id.message);
            }

            public void updateUI(int position) {
                int progress = valToCacheSlider(tileUpdateTime);
                cacheSlider.setProgress(progress);
                cacheSlider.setMax(tileUpdateTimeNames.length - 1);
                // The progress indexes tileUpdateTimeNames directly, so the array order must match
                // the slider indexes used by valToCacheSlider.
                message.setText(tileUpdateTimeNames[progress]);
                cacheSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // While dragging, only the field and the label change; the setting is
                        // saved once, when the touch ends.
                        tileUpdateTime = cacheSliderToVal(progress);
                        message.setText(tileUpdateTimeNames[progress]);
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) { }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        AppSettings.setTileUpdateTime(cacheSliderToVal(seekBar.getProgress()));
                    }
                });
            }
        }

        private class UndoViewHolder extends ViewHolder {
            UndoViewHolder(View view) {
                super(view);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap occurs, so it matches the row's
                        // current place in the list.
                        cancelDelete(getLayoutPosition());
                    }
                });
            }

            @Override
            public void updateUI(int position) {
            }
        }
    }

    /**
     * Holds the view type IDs. They are distinct numbers so that onCreateViewHolder can tell the
     * four row kinds apart.
     */
    private static class BaseCacheSettingsAdapter {
        static final int
                VIEW_TYPE_CACHE_TITLES  = 1018,
                VIEW_TYPE_CACHE_TEXT    = 1013,
                VIEW_TYPE_CACHE_SLIDER  = 1017,
                VIEW_TYPE_UNDO          = 1003;
    }
}
