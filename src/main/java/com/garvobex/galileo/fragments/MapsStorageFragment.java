/*
 * Lists the places where downloaded maps can be kept and lets the user choose one. onResume
 * rebuilds the path list each time: an "auto" entry first, then every writable app-specific
 * external directory. The adapter reads that shared list by position. Tapping a specific path asks
 * for confirmation, then opens a MoveMapProgressDialog with the other real paths as sources and
 * the chosen one as destination. When that dialog is dismissed, the rows are redrawn. Tapping
 * "auto" only stores the setting and redraws the rows.
 */
package com.garvobex.galileo.fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvobex.galileo.R;
import com.garvobex.galileo.dialog.MoveMapProgressDialog;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Formatters;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapsStorageFragment extends BaseFragment {

    private List<String> availableStoragePaths;

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from scratch on each resume, so storage that was added, removed or
        // made read-only while paused is reflected. "auto" is always added at index 0, and the
        // click handler relies on that position.
        availableStoragePaths = new ArrayList<>();
        availableStoragePaths.add("auto");
        // getExternalFilesDirs needs KITKAT or newer. On older devices only the "auto" entry is
        // offered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] dirs = activity.getExternalFilesDirs(null);

            if (dirs != null) {
                for (File dir : dirs) {
                    // The returned array can hold null entries for storage that is not currently
                    // available. Those entries are skipped rather than dereferenced.
                    if (dir == null) {
                        continue;
                    }
                    if (dir.canWrite()) {
                        availableStoragePaths.add(dir.getAbsolutePath());
                    }
                }
            }
        }
        // The view can be absent if resume runs without a created view. The adapter can also be
        // absent. In either case the refresh is skipped, and the fresh list is read on the next
        // bind.
        View rootView = getView();
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_downloaded_maps);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_downloaded_maps, null);

        toolbar = (Toolbar) view.findViewById(R.id.fragment_downloaded_maps_toolbar);
        toolbar.setTitle(getResources().getString(R.string.maps_storage));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_downloaded_maps);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DownloadedMapsAdapter adapter = new DownloadedMapsAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Each row shows one entry of availableStoragePaths. The row count and contents always come
     * from the outer fragment's current list, so replacing that list and calling
     * notifyDataSetChanged is enough to refresh.
     */
    public class DownloadedMapsAdapter extends RecyclerView.Adapter<DownloadedMapsAdapter.DownloadedMapsViewHolder> {

        @Override
        public DownloadedMapsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_double_tv_with_checkmark, parent, false);
            return new DownloadedMapsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DownloadedMapsViewHolder holder, int position) {
            holder.updateUI(position);
        }

        @Override
        public int getItemCount() {
            return availableStoragePaths.size();
        }

        /**
         * Base holder type whose subclasses fill their views for a given adapter position through
         * updateUI.
         */
        abstract class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }

            abstract public void updateUI(int position);
        }

        class DownloadedMapsViewHolder extends ViewHolder {

            TextView pathTitle;
            TextView availableSpace;
            LinearLayout checkMark;

            DownloadedMapsViewHolder(View itemView) {
                super(itemView);
                pathTitle = (TextView) itemView.findViewById(R.id.tv_item_primary_text);
                availableSpace = (TextView) itemView.findViewById(R.id.tv_item_secondary_text);
                checkMark = (LinearLayout) itemView.findViewById(R.id.iv_check_mark);
            }

            @Override
            public void updateUI(final int position) {
                String storage = availableStoragePaths.get(position);

                // The checkmark is shown only when the stored setting equals this entry exactly.
                // The "auto" entry is marked when the setting is the literal "auto".
                checkMark.setVisibility(AppSettings.getDownloadedMapsPath().equals(storage) ? View.VISIBLE : View.INVISIBLE);

                if (storage.equals("auto")) {
                    pathTitle.setText(getResources().getString(R.string.manage_automatically));
                    availableSpace.setText(getResources().getString(R.string.storage_with_largest_free_space));
                } else {
                    pathTitle.setText(storage);
                    File file = new File(storage);
                    // getFreeSpace returns 0 when the path does not name a partition, so a
                    // vanished directory shows zero free space rather than failing.
                    availableSpace.setText(String.format(Locale.getDefault(), getResources().getString(R.string.free), Formatters.formatSize(file.getFreeSpace())));
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position 0 is always the "auto" entry because onResume adds it first.
                        if (position == 0) { // нажатие на auto
                            AppSettings.setDownloadedMapsPath("auto");
                            DownloadedMapsAdapter.this.notifyDataSetChanged();
                            Crashlytics.log(Log.INFO, "Galileo_event", "MapsStorageFragment.autoPathChosen ");
                        } else { // нажатие на конкретный путь
                            final String chosenDestinationPath = availableStoragePaths.get(position);
                            // Choosing the path that is already the stored setting does nothing:
                            // no dialog and no log entry.
                            if (!chosenDestinationPath.equals(AppSettings.getDownloadedMapsPath())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                                AlertDialog alert = builder.setMessage(String.format(Locale.getDefault(), getResources().getString(R.string.move_maps_to), chosenDestinationPath))
                                        .setCancelable(true).setNegativeButton(getResources().getString(R.string.no),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).setPositiveButton(getResources().getString(R.string.yes),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // Sources are every real path except "auto" and the
                                                        // destination. For example, [auto, /a, /b, /c] with
                                                        // /b chosen gives [/a, /c].
                                                        ArrayList<String> mapsPaths = new ArrayList<>();
                                                        for (String path : availableStoragePaths) {
                                                            if (!path.equals("auto") && !path.equals(chosenDestinationPath)) {
                                                                mapsPaths.add(path);
                                                            }
                                                        }
                                                        MoveMapProgressDialog moveMapProgressDialog = new MoveMapProgressDialog();
                                                        // The progress dialog cannot be cancelled by the
                                                        // user, so it closes only when it dismisses itself.
                                                        moveMapProgressDialog.setCancelable(false);
                                                        Bundle args = new Bundle();
                                                        args.putStringArrayList("moving_map_paths", mapsPaths);
                                                        args.putString("map_destination_path", chosenDestinationPath);
                                                        moveMapProgressDialog.setArguments(args);
                                                        // Rows are rebound after the move so the checkmark
                                                        // and free-space figures pick up whatever the stored
                                                        // path and storage are now.
                                                        moveMapProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialogInterface) {
                                                                DownloadedMapsAdapter.this.notifyDataSetChanged();
                                                            }
                                                        });
                                                        moveMapProgressDialog.show(activity.getFragmentManager(), "moveMapProgressDialog");
                                                    }
                                                }).create();
                                alert.show();
                                // This is logged when the confirmation dialog is shown, before the
                                // user answers, so it records a choice even if the user then taps
                                // "no".
                                Crashlytics.log(Log.INFO, "Galileo_event", "MapsStorageFragment.userPathChosen - " + chosenDestinationPath);
                            }
                        }
                    }
                });
            }
        }
    }

}
