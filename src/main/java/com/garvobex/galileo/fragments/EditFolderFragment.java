/*
 * Shows and edits one folder of bookmarks and tracks. onCreateView loads the folder named by the
 * "uuid" argument, builds a map preview the user cannot interact with, and wires buttons to toggle
 * visibility, export, delete, show the folder on the map and make it the default folder.
 * updateData rebuilds the visible counts, the combined bounding box and the visibility icon from
 * the folder's current contents. It also sets somethingVisible and bbox, which the visibility
 * toggle and the show-on-map button read later. saveDataToDb writes name and description edits
 * back through DBHelper.modifyObjects, and updateReadonlyState locks the text fields while
 * isReadOnly is set.
 */
package com.garvobex.galileo.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.BookmarkCategories;
import com.garvobex.galileo.utils.EditTextEx;
import com.garvobex.galileo.utils.Formatters;
import com.garvobex.galileo.utils.MapViewHelper;
import com.garvobex.galileo.utils.TrackDataCache;
import com.selnerex.GLMapBBox;
import com.selnerex.SelneRex;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edit screen for a ModelFolder; realmItem holds the folder, and the base class supplies view,
 * toolbar, activity, mapView and mapViewHelper.
 */
public class EditFolderFragment extends BaseEditFragment {
    private ImageButton changeVisibilityButton;
    /**
     * Set only when a large folder is deleted; itemDeleted checks it to decide whether to run the
     * base handling.
     */
    private ProgressDialog removingProgress;
    private TextureView textureView;
    private ImageButton showOnMapImageButton;
    private TextView tracksVisibleTextView;
    private TextView bookmarksVisibleTextView;
    private EditTextEx nameEditText;
    private EditTextEx descriptionEditText;

    /**
     * True when at least one bookmark or track was visible at the last updateData; the visibility
     * button targets its negation.
     */
    private boolean somethingVisible;
    /**
     * Union of all bookmark points and track bounds from the last updateData, handed to
     * showMapView by the show-on-map button.
     */
    private GLMapBBox bbox;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_folder, null);

        toolbar = view.findViewById(R.id.edit_folder_toolbar);

        final DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
        // The arguments must carry the folder's "uuid"; the loaded folder becomes realmItem, which
        // saveDataToDb and updateData cast back to ModelFolder.
        final ModelFolder folder = dbHelper.getFolder(getArguments().getString("uuid"));
        realmItem = folder;
        toolbar.setTitle(folder.getDisplayName(activity.getResources()));

        textureView = view.findViewById(R.id.texture_view);

        mapView = new SelneRex(activity, textureView);
        mapViewHelper = new MapViewHelper(activity, mapView);
        // The preview is display only, so the full map is reached through the show-on-map button
        // instead.
        mapView.setUserInteractionEnabled(false);

        changeVisibilityButton = view.findViewById(R.id.ib_visibility_folder);
        changeVisibilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
                dbHelper.modifyObjects(new DBObjectsTask() {
                    @Override
                    public List run(Realm realm) {
                        // Hides everything if anything is visible, otherwise shows everything.
                        // Example: 3 bookmarks with one visible gives newVisibility false, and
                        // only that one bookmark is changed.
                        boolean newVisibility = !somethingVisible;
                        List<RealmItem> changedObjects = new ArrayList<>();

                        for (ModelBookmark bookmark : folder.getBookmarks()) {
                            if (bookmark.getVisible() != newVisibility) {
                                changedObjects.add(bookmark);
                                bookmark.setVisible(newVisibility);
                            }
                        }
                        for (ModelTrack track : folder.getTracks()) {
                            if (track.getVisible() != newVisibility) {
                                changedObjects.add(track);
                                track.setVisible(newVisibility);
                                // Tracks are redrawn on the preview as soon as their flag flips;
                                // bookmarks get no such per-item call here.
                                mapViewHelper.updateTrack(track);
                            }
                        }
                        // The folder is always appended, so the returned list is never empty even
                        // when no item changed.
                        changedObjects.add(folder);
                        return changedObjects;
                    }
                });
            }
        });

        ImageButton exportButton = view.findViewById(R.id.ib_sync_folder);
        setExportButtonListener(exportButton);

        ImageButton deleteFolderButton = view.findViewById(R.id.ib_delete_folder);
        deleteFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(activity);
                deleteDialog.setMessage(R.string.warning_collection_delete)
                        .setCancelable(true)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                final DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
                                // Large folders get a progress dialog that cannot be cancelled.
                                // Example: 60 bookmarks + 41 tracks = 101 > 100, so the dialog
                                // shows and the callback dismisses it when deletion finishes.
                                if (folder.getBookmarks().size() + folder.getTracks().size() > 100) {
                                    removingProgress = ProgressDialog.show(activity, null,
                                            activity.getResources().getString(R.string.deleting), true, false);
                                    dbHelper.deleteFolder(folder, new Runnable() {
                                        @Override
                                        public void run() {
                                            removingProgress.dismiss();
                                        }
                                    });
                                } else {
                                    // Small folders are deleted with no callback and no dialog,
                                    // leaving removingProgress null.
                                    dbHelper.deleteFolder(folder, null);
                                }
                            }
                        });
                deleteDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = deleteDialog.create();
                alertDialog.show();
            }
        });

        nameEditText = view.findViewById(R.id.et_folder_name_edit);
        nameEditText.setText(folder.getName());
        nameEditText.setOnFocusChangeListener(onFocusChangeListener);
        nameEditText.setBackPressedListener(this);

        descriptionEditText = view.findViewById(R.id.et_folder_description_edit);
        descriptionEditText.setText(folder.getDescr());
        descriptionEditText.setOnFocusChangeListener(onFocusChangeListener);
        descriptionEditText.setBackPressedListener(this);

        final Switch switchIsDefault = view.findViewById(R.id.switch_edit_folder);
        // The switch starts checked only when this folder's uuid equals the stored default folder
        // UUID.
        switchIsDefault.setChecked(folder.getUuid().equals(AppSettings.getDefaultFolderUUID()));
        switchIsDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking stores null, so the app then has no default folder rather than a
                // previous one.
                AppSettings.setDefaultFolderUUID(switchIsDefault.isChecked()
                        ? folder.getUuid() : null);
            }
        });

        TextView tvFolderCreated = view.findViewById(R.id.tv_date_edit_folder);
        tvFolderCreated.setText(String.format(getString(R.string.title_created_at),
                Formatters.formatDate(activity.getResources(), folder.getDate())));

        showOnMapImageButton = view.findViewById(R.id.ib_show_on_map_folder);
        showOnMapImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showMapView(bbox);
            }
        });

        ImageView bookmarksIcon = view.findViewById(R.id.iv_edit_folder_visible_bookmark);
        // The bookmark row's icon is the category 0 image drawn with these fixed arguments.
        Bitmap overlay = BookmarkCategories.imageForCategory(((GalileoApp) activity.getApplication()),
                0, false, 0.5f);
        bookmarksIcon.setImageBitmap(overlay);

        bookmarksVisibleTextView = view.findViewById(R.id.tv_visibility_bookmark_edit_folder);
        tracksVisibleTextView = view.findViewById(R.id.tv_visibility_track_edit_folder);

        // Must run after every view field above is assigned, because updateData writes to the
        // buttons, the texture view and both counter views.
        updateData();
        updateReadonlyState();

        return view;
    }

    @Override
    protected void updateReadonlyState() {
        // Non-focusable fields cannot be edited, so in read-only mode a touch can only trigger the
        // purchase prompt.
        nameEditText.setFocusable(!isReadOnly);
        descriptionEditText.setFocusable(!isReadOnly);

        if (isReadOnly) {
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    activity.showBuyingDialog(true);
                    // Returning false leaves the touch unconsumed, so the view's normal touch
                    // handling still runs after the prompt.
                    return false;
                }
            };
            nameEditText.setOnTouchListener(onTouchListener);
            descriptionEditText.setOnTouchListener(onTouchListener);
        } else {
            // Removing the listeners lets a switch back to editable mode drop the purchase prompt.
            nameEditText.setOnTouchListener(null);
            descriptionEditText.setOnTouchListener(null);
        }
    }

    @Override
    protected void saveDataToDb() {
        if (realmItem != null) {
            final ModelFolder folder = ((ModelFolder) realmItem);
            final String newName = nameEditText.getText().toString();
            final String newDescription = descriptionEditText.getText().toString();
            // Comparing with the stored values keeps unchanged fields from being written; if
            // neither field changed, no database task runs and the title is left alone.
            final boolean nameChanged = !newName.equals(folder.getName());
            final boolean descriptionChanged = !newDescription.equals(folder.getDescr());

            if (nameChanged || descriptionChanged) {
                DBHelper dbHelper = ((GalileoApp) activity.getApplication()).getDbHelper();
                dbHelper.modifyObjects(new DBObjectsTask() {
                    @Override
                    public List run(Realm realm) {
                        if (nameChanged) {
                            folder.setName(newName);
                        }
                        if (descriptionChanged) {
                            folder.setDescr(newDescription);
                        }
                        // Only the folder is reported as modified, since only its own fields can
                        // change here.
                        return Collections.singletonList(folder);
                    }
                });

                // The title is refreshed from the folder after the write, so a renamed folder
                // shows its new display name.
                toolbar.setTitle(folder.getDisplayName(activity.getResources()));
            }
        }
    }

    @Override
    void updateData() {
        ModelFolder folder = ((ModelFolder) realmItem);
        // Fresh state on each call, so items removed since the last update do not linger in the
        // bounds or the counts.
        bbox = new GLMapBBox();
        somethingVisible = false;
        int visibleBookmarksCounter = 0;
        int visibleTrackCounter = 0;

        RealmList<ModelBookmark> bookmarks = folder.getBookmarks();
        RealmList<ModelTrack> tracks = folder.getTracks();
        // An empty folder hides the preview and the show-on-map button, and bbox stays empty.
        if (bookmarks.size() > 0 || tracks.size() > 0) {
            mapViewHelper.displayBookmarks(bookmarks);
            mapViewHelper.displayTracks(tracks);
            showOnMapImageButton.setVisibility(View.VISIBLE);
            textureView.setVisibility(View.VISIBLE);

            for (ModelBookmark bookmark : bookmarks) {
                if (bookmark.getVisible()) {
                    somethingVisible = true;
                    visibleBookmarksCounter++;
                }
                // Every bookmark widens bbox whether it is visible or not, so the zoom frames the
                // whole folder.
                bbox.addPoint(bookmark.getInternalLocation());
            }
            TrackDataCache trackDataCache = ((GalileoApp) activity.getApplication()).getTrackDataCache();
            for (ModelTrack track : tracks) {
                if (track.getVisible()) {
                    somethingVisible = true;
                    visibleTrackCounter++;
                }
                // Track bounds come from the cached stats of each track rather than from its
                // points.
                bbox.addBBox(trackDataCache.getStats(track).getBBox());
            }
            // The preview is zoomed only when the folder has content, after both loops have
            // widened bbox.
            mapViewHelper.zoomToBBox(textureView, bbox, false);
        } else {
            showOnMapImageButton.setVisibility(View.GONE);
            textureView.setVisibility(View.GONE);
        }

        // The icon shows the action the button will take: a hide icon while anything is visible,
        // otherwise a show icon.
        changeVisibilityButton.setImageDrawable(somethingVisible ?
                ContextCompat.getDrawable(activity, R.drawable.ic_icon_hide) :
                ContextCompat.getDrawable(activity, R.drawable.ic_icon_show));

        // Shows visible out of total, for example 2 of 5 visible bookmarks gives "2/5 " followed
        // by the localized "visible" string.
        bookmarksVisibleTextView.setText(
                visibleBookmarksCounter + "/" + bookmarks.size() + " " + activity.getResources().getString(R.string.visible)
        );
        tracksVisibleTextView.setText(
                visibleTrackCounter + "/" + tracks.size() + " " + activity.getResources().getString(R.string.visible)
        );
    }

    @Override
    protected void itemDeleted() {
        // While a deletion progress dialog has been created, the base itemDeleted handling is not
        // called from here.
        if (removingProgress == null) {
            super.itemDeleted();
        }
    }

    @Override
    public void onImeBack(EditTextEx editText) {
        // Pressing back while the keyboard is open clears focus from both fields, which hands
        // focus changes to the shared onFocusChangeListener.
        descriptionEditText.clearFocus();
        nameEditText.clearFocus();
    }
}
