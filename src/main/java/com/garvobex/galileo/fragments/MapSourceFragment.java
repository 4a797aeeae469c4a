/*
 * Builds and shows a list of map tile sources: an offline header and its sources, then an online
 * header and its sources. The user picks the active source by tapping a row, drags rows to reorder
 * them within a group, and swipes deletable sources away with a chance to undo. onResume rebuilds
 * the list from presets, files in the import directory and the saved order. onPause writes each
 * group's order back to preferences as a JSON array. onCreateView must run first, because refresh,
 * called at the end of onResume, uses the adapter it creates.
 */
package com.garvobex.galileo.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.RasterTileSource;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.DragSwipeCallback;
import com.garvobex.galileo.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class MapSourceFragment extends ContainerFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Flat list mixing header and source items. Adapter positions index straight into it, so every
     * reorder or removal must keep it in step with the RecyclerView. It is replaced with a new
     * list on each onResume.
     */
    private List<SourceItem> items;
    private SourceAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Snapshot of the selected source id that bind compares against to show the checkmark. It is
     * only reassigned in onCreateView and refresh.
     */
    private String currentSource;

    final class SourceAdapter extends RecyclerView.Adapter {
        private View inflateItem(int i, ViewGroup viewGroup) {
            return LayoutInflater.from(MapSourceFragment.this.getActivity()).inflate(i, viewGroup, false);
        }

        @Override
        public final int getItemCount() {
            // Before the first onResume the list is null, so the adapter reports an empty list
            // instead of failing.
            if (MapSourceFragment.this.items != null) {
                return MapSourceFragment.this.items.size();
            }
            else {
                return 0;
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
            ((BaseViewHolder) holder).bind(n);
        }

        @Override
        public final int getItemViewType(int n) {
            // Pending removal is checked before the header test, so a swiped source turns into an
            // undo row (1003) until its removal finishes or is cancelled. Otherwise a header maps
            // to 1013 and a source to 1024, matching the switch in onCreateViewHolder.
            int viewType = MapSourceFragment.this.isPendingRemoval(((SourceItem) MapSourceFragment.this.items.get(n)).getSourceId()) ? 1003 :
                    ((SourceItem) MapSourceFragment.this.items.get(n)).type == ItemType.HEADER ? 1013 : 1024;
            return viewType;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
            switch (n) {
                case 1024: {
                    return new SourceViewHolder(this.inflateItem(R.layout.item_named_checkmark_with_dots, viewGroup));
                }
                case 1013: {
                    return new SeparatorViewHolder(this.inflateItem(R.layout.item_recycler_textview, viewGroup));
                }
                case 1003: {
                    return new UndoViewHolder(this.inflateItem(R.layout.item_undo, viewGroup));
                }
            }
            // Any view type outside the three known codes falls back to an ordinary source row.
            return new SourceViewHolder(this.inflateItem(R.layout.item_named_checkmark_with_dots, viewGroup));
        }

        /**
         * Entry point for a completed swipe. The early return stops a second swipe on the same id
         * from scheduling a second removal.
         */
        void scheduleRemoval(int n) {
            final String sourceId = ((SourceItem) MapSourceFragment.this.items.get(n)).getSourceId();
            if (MapSourceFragment.this.isPendingRemoval(sourceId)) {
                return;
            }
            // The runnable passed here with 3000 does the real work later: it removes the entry,
            // deletes the underlying source and redraws. Until it runs, the item stays in the list
            // as an undo row.
            MapSourceFragment.this.schedulePendingRemoval(sourceId, 3000, new Runnable() {
                @Override
                public final void run() {
                    MapSourceFragment.this.finishPendingRemoval(sourceId);
                    // An explicit iterator lets matching items be removed while scanning. Every
                    // item with this id is dropped, not only the first.
                    Iterator<SourceItem> i = MapSourceFragment.this.items.iterator();
                    while (i.hasNext()) {
                        SourceItem j = i.next();
                        if (sourceId.equals(j.getSourceId())) {
                            if (j.source != null) {
                                j.source.deleteSource();
                            }
                            i.remove();
                        }
                    }
                    // A full refresh is used because the removal shifts every position after the
                    // deleted row.
                    SourceAdapter.this.notifyDataSetChanged();
                }
            });
            b(n);
        }

        /**
         * Undo path. Cancelling the pending removal for the id keeps the item, and it rebinds as a
         * normal source row because getItemViewType no longer reports it as pending.
         */
        void removeItem(int n) {
            MapSourceFragment.this.cancelPendingRemoval(((SourceItem) MapSourceFragment.this.items.get(n)).getSourceId());
            b(n);
        }

        abstract class BaseViewHolder extends RecyclerView.ViewHolder {
            BaseViewHolder(View view) {
                super(view);
            }

            public abstract void bind(int i);
        }

        final class SeparatorViewHolder extends BaseViewHolder {
            TextView title;

            SeparatorViewHolder(View view) {
                super(view);
                this.title = (TextView) view.findViewById(R.id.tv_separator);
            }

            @Override
            public final void bind(int n) {
                this.title.setText(((SourceItem) MapSourceFragment.this.items.get(n)).getTitle());
            }
        }

        private final class UndoViewHolder extends BaseViewHolder {
            UndoViewHolder(View view) {
                super(view);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Tapping anywhere on the undo row restores the swiped item.
                        SourceAdapter.this.removeItem(UndoViewHolder.this.c());
                    }
                });
            }

            @Override
            public final void bind(int n) {
            }
        }

        final class SourceViewHolder extends BaseViewHolder {
            ImageView checkmark;
            TextView folderName;
            ImageView dragHandle;

            SourceViewHolder(View view) {
                super(view);
                this.folderName = (TextView) this.itemView.findViewById(R.id.tv_item_folder_name);
                this.checkmark = (ImageView) this.itemView.findViewById(R.id.iv_item_folder_choose_checkmark);
                this.dragHandle = (ImageView) this.itemView.findViewById(R.id.drag_handler_map_source);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        MainActivity activity = (MainActivity) MapSourceFragment.this.getActivity();
                        int n = SourceViewHolder.this.d();
                        // The click can arrive after the row was detached or the list shrank, so
                        // the position is bounds-checked before indexing.
                        if (activity == null || n < 0 || n >= SourceAdapter.this.getItemCount()) {
                            return;
                        }
                        // Deletable sources also notify the activity before the selection is
                        // stored.
                        if (((SourceItem) MapSourceFragment.this.items.get(n)).isDeletable()) {
                            activity.onImportedMapSourceSelected();
                        }
                        // The position is read and checked again after the activity callback,
                        // before it is used to look up the source id.
                        int position = SourceViewHolder.this.d();
                        if (position >= 0 && position < SourceAdapter.this.getItemCount()) {
                            // Storing the id does not update the checkmark directly. The row moves
                            // when onSharedPreferenceChanged sees "tile_source" and calls refresh.
                            AppSettings.setTileSource(((SourceItem) MapSourceFragment.this.items.get(position)).getSourceId());
                        }
                    }
                });
            }

            @Override
            public final void bind(int n) {
                SourceItem sourceItem = MapSourceFragment.this.items.get(n);
                // Only the row whose id equals the stored selection shows a checkmark, so
                // rebinding all rows after a change clears the old mark.
                this.checkmark.setVisibility(MapSourceFragment.this.currentSource.equals(sourceItem.getSourceId()) ? View.VISIBLE : View.GONE);
                this.folderName.setText(sourceItem.getTitle());
                this.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view, MotionEvent motionEvent) {
                        // Dragging starts on a touch-down on the handle only. Returning false
                        // leaves the event unconsumed in both branches.
                        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            MapSourceFragment.this.touchHelper.b(SourceViewHolder.this);
                            return false;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * A list entry is either a header, holding text with a null source, or a source, holding a
     * tile source with null header text.
     */
    private static final class SourceItem {
        ItemType type;
        RasterTileSource source;
        String header;

        SourceItem(RasterTileSource rasterTileSource) {
            this.type = ItemType.SOURCE;
            this.source = rasterTileSource;
        }

        SourceItem(String headerText) {
            this.type = ItemType.HEADER;
            this.header = headerText;
        }

        /**
         * Null for header items, because only sources carry an id.
         */
        final String getSourceId() {
            String sourceId = null;
            if (this.source != null) {
                sourceId = this.source.name;
            }
            return sourceId;
        }

        /**
         * Sources show their display name and headers show their header text.
         */
        final String getTitle() {
            String title = null;
            if (this.source != null) {
                title = this.source.displayName;
            }
            else {
                title = this.header;
            }
            return title;
        }

        /**
         * Vector, BIG_PLANET and MBTILES sources count as offline. This grouping limits drag moves
         * and decides which saved order a source goes into.
         */
        final boolean isOffline() {
            return (this.source != null && (this.source.type == RasterTileSource.Type.VECTOR || this.source.type == RasterTileSource.Type.BIG_PLANET || this.source.type == RasterTileSource.Type.MBTILES));
        }

        /**
         * Only BIG_PLANET, MBTILES and ONLINE_CUSTOM sources can be swiped away, so presets such
         * as the vector map and plain online sources cannot be deleted.
         */
        final boolean isDeletable() {
            return (this.source != null && (this.source.type == RasterTileSource.Type.BIG_PLANET || this.source.type == RasterTileSource.Type.MBTILES || this.source.type == RasterTileSource.Type.ONLINE_CUSTOM));
        }
    }

    private enum ItemType {
        HEADER, SOURCE
    }

    /**
     * Rereads the selection and rebinds every row, which re-evaluates each checkmark.
     */
    private void refresh() {
        this.currentSource = AppSettings.getTileSource();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated with no parent, so layout params from a container are not applied.
        this.rootView = layoutInflater.inflate(R.layout.fragment_rv_container, null);
        MainActivity mainActivity = (MainActivity) this.getActivity();
        // Without an activity the toolbar, adapter and touch helper are not set up.
        if (mainActivity != null) {
            toolbar = (Toolbar) this.rootView.findViewById(R.id.rv_container_toolbar);
            this.toolbar.setTitle(mainActivity.getResources().getString(R.string.action_map_source));
            RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.fragment_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
            this.adapter = new SourceAdapter();
            this.currentSource = AppSettings.getTileSource();
            recyclerView.setAdapter(this.adapter);
            // This callback connects swipe and drag gestures on the list to scheduled removal and
            // to in-place reordering of items.
            this.touchHelper = new ItemTouchHelper(new DragSwipeCallback(3, 4, mainActivity, -1) {
                @Override
                public final void a(RecyclerView.ViewHolder viewHolder, int n) {
                    // The swiped row's current position is passed to the adapter, which looks up
                    // the id and schedules its removal.
                    MapSourceFragment.this.adapter.scheduleRemoval(viewHolder.c());
                }

                @Override
                public final int e(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    int n = 0;
                    int position = viewHolder.c();
                    // A negative position means the holder is not bound, and 0 is returned without
                    // touching the list.
                    if (position < 0) return n;
                    // Rows waiting for removal return 0 here instead of deferring to the base
                    // callback.
                    if (MapSourceFragment.this.isPendingRemoval(((SourceItem) MapSourceFragment.this.items.get(position)).getSourceId())) {
                        return n;
                    }
                    return super.e(recyclerView, viewHolder);
                }

                @Override
                public final int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    int n = 0;
                    int position = viewHolder.c();
                    if (position >= 0) {
                        SourceItem sourceItem = MapSourceFragment.this.items.get(position);
                        // Headers and pending rows get flags 0, so they can be neither dragged nor
                        // swiped.
                        if (!MapSourceFragment.this.isPendingRemoval(sourceItem.getSourceId()) && sourceItem.type != ItemType.HEADER) {
                            int n2 = 0;
                            // The second argument is 4 only for deletable sources. For example, an
                            // MBTILES file yields b(3, 4) while a preset online source yields b(3,
                            // 0).
                            if (sourceItem.isDeletable()) {
                                n2 = 4;
                            }
                            n = this.b(3, n2);
                        }
                    }
                    return n;
                }

                @Override
                public final boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    boolean canMove = false;
                    int n = viewHolder.d();
                    int targetPosition = target.d();
                    if (n >= 0 && targetPosition >= 0) {
                        SourceItem sourceItem = MapSourceFragment.this.items.get(n);
                        SourceItem targetItem = MapSourceFragment.this.items.get(targetPosition);
                        // only items of the same kind and group can swap places
                        if (sourceItem.type == targetItem.type && sourceItem.isOffline() == targetItem.isOffline()) {
                            canMove = true;
                        }
                        if (canMove) {
                            SourceAdapter sourceAdapter = MapSourceFragment.this.adapter;
                            // Adjacent swaps shift the item one step at a time. For example,
                            // moving from 2 to 5 swaps (2,3), (3,4) and (4,5): the dragged item
                            // lands at 5 and items 3 to 5 move up one.
                            if (n < targetPosition) {
                                for (int i = n; i < targetPosition; ++i) {
                                    Collections.swap(MapSourceFragment.this.items, i, i + 1);
                                }
                            }
                            else {
                                for (int i = n; i > targetPosition; --i) {
                                    Collections.swap(MapSourceFragment.this.items, i, i - 1);
                                }
                            }
                            sourceAdapter.a(n, targetPosition);
                            return true;
                        }
                        else return false;
                    }
                    else {
                        return false;
                    }
                }

                @Override
                public final void d(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.d(recyclerView, viewHolder);
                }
            });
            this.touchHelper.attachToRecyclerView(recyclerView);
        }


        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering stops preference changes from calling refresh while the fragment is
        // paused.
        AppSettings.prefs.unregisterOnSharedPreferenceChangeListener(this);
        // save source order here
        List<String> offlineList = new ArrayList<>();
        List<String> onlineList = new ArrayList<>();
        // Headers have no source and match neither branch, so they are left out of both saved
        // lists.
        for (SourceItem item : items) {
            // ONLINE and ONLINE_CUSTOM sources go to the online order, and offline types go to the
            // offline order.
            boolean isOnlineSource = item.source != null &&
                    (item.source.type == RasterTileSource.Type.ONLINE ||
                            item.source.type == RasterTileSource.Type.ONLINE_CUSTOM);
            if (isOnlineSource) {
                onlineList.add(item.getSourceId());
            }
            else if (item.isOffline()) {
                offlineList.add(item.getSourceId());
            }
        }
        // Both orders are stored as JSON arrays of ids, and onResume reads them back through the
        // AppSettings getters.
        AppSettings.prefs.edit().putString("offline_map_sources_order",
                new JSONArray(offlineList).toString()).apply();
        AppSettings.prefs.edit().putString("online_map_sources_order",
                new JSONArray(onlineList).toString()).apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppSettings.prefs.registerOnSharedPreferenceChangeListener(this);

        // The list is rebuilt from scratch, so files added to or deleted from the import directory
        // since the last visit are picked up.
        items = new ArrayList<>();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            GalileoApp app = (GalileoApp) activity.getApplication();

            // The resulting layout is: offline header, offline sources, online header, online
            // sources.
            items.add(new SourceItem(activity.getResources().getString(R.string.offline_maps)));

            List<RasterTileSource> onlineSources = new ArrayList<>();
            for (String name : Utils.mapSourceNames) {
                onlineSources.add(RasterTileSource.fromPresetName(app, name));
            }
            List<RasterTileSource> offlineSources = new ArrayList<>();
            // The vector preset is added before any imported files, so it leads the offline group
            // when no saved order mentions it.
            offlineSources.add(RasterTileSource.fromPresetName(app, "VectorMap"));
            File dir = RasterTileSource.getImportDir(activity);
            if (dir != null) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        // Files that fromFile rejects with null are skipped. Custom online sources
                        // join the online presets even though they come from files.
                        RasterTileSource source = RasterTileSource.fromFile(app, f);
                        if (source != null) {
                            if (source.type == RasterTileSource.Type.ONLINE_CUSTOM) {
                                onlineSources.add(source);
                            } else {
                                offlineSources.add(source);
                            }
                        }
                    }
                }
            }

            // For each saved name, the first matching source is moved out of the pending list, and
            // names with no match are ignored. For example, saved [B, A] with sources [A, B, C]
            // gives B, A, and then C is appended by the loop below.
            for (String nextInOrder : AppSettings.getOfflineMapSourcesOrder()) {
                for (int i = 0; i < offlineSources.size(); i++) {
                    RasterTileSource source = offlineSources.get(i);
                    if (nextInOrder.equals(source.name)) {
                        items.add(new SourceItem(source));
                        offlineSources.remove(i);
                        break;
                    }
                }
            }
            // if some source is not in saved order - add it too
            for (RasterTileSource source : offlineSources) {
                items.add(new SourceItem(source));
            }

            items.add(new SourceItem(activity.getResources().getString(R.string.online_maps)));

            // Online sources are ordered the same way, with unmatched ones appended afterwards in
            // preset-then-file order.
            for (String nextInOrder : AppSettings.getOnlineMapSourcesOrder()) {
                for (int i = 0; i < onlineSources.size(); i++) {
                    RasterTileSource source = onlineSources.get(i);
                    if (nextInOrder.equals(source.name)) {
                        items.add(new SourceItem(source));
                        onlineSources.remove(i);
                        break;
                    }
                }
            }
            for (RasterTileSource source : onlineSources) {
                items.add(new SourceItem(source));
            }
        }
        // Called last so the adapter binds against the newly built list and the current selection.
        refresh();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other preference keys are ignored, so only a change of the selected source rebinds the
        // list.
        if (key.equals("tile_source")) {
            refresh();
        }
    }
}
