/*
 * Builds the screen that edits one stored track, found by the "uuid" argument. It draws the track
 * on a map preview the user cannot interact with. It lets the user rename or describe the track,
 * choose a folder, toggle visibility, export, delete, and pick a solid or gradient (speed or
 * altitude) line style. Every write goes through DBHelper.modifyObjects, with the change made
 * inside a DBObjectsTask that returns the changed track. Statistics from the app's track data
 * cache fill the length, time and speed fields; updateData reloads them together with the map.
 * Read-only mode stops the text fields taking focus and sends touches to the buying dialog.
 */
package com.garvobex.galileo.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.TrackStats;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.EditTextEx;
import com.garvobex.galileo.utils.Formatters;
import com.garvobex.galileo.utils.GPSTracker;
import com.garvobex.galileo.utils.MapViewHelper;
import com.selnerex.SelneRex;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditTrackFragment extends BaseEditFragment {

    private EditTextEx nameEditText;
    private EditTextEx descriptionEditText;
    /**
     * Cached statistics for the track; null until updateData finds them in the cache, and every
     * reader checks for null first.
     */
    private TrackStats trackStats;
    private TextView trackLengthTextView;
    private TextView trackTimeTextView;
    private TextView trackAverageSpeedTextView;
    private TextView trackSpeedTextView;
    private TextView folderNameTextView;
    private TextureView textureView;
    private FrameLayout styleContainer;
    private TabLayout tlTracks;
    private LinearLayout solidLayout;
    private LinearLayout speedLayout;
    private LinearLayout altitudeLayout;
    /**
     * Solid-colour radio buttons, filled by getSolidLayout; the index of each button is the index
     * passed to Common.getDefaultColor.
     */
    private List<RadioButton> colors;
    /**
     * Scratch reference shared by selectCurrentRadio and the radio click listener; it holds only
     * the last button visited.
     */
    private RadioButton button;
    private DBHelper helper;
    private View.OnClickListener radioButtonClickListener;

    private ModelTrack track;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_track, null);

        toolbar = (Toolbar) view.findViewById(R.id.edit_track_toolbar);

        GalileoApp app = (GalileoApp) activity.getApplication();
        styleContainer = (FrameLayout) view.findViewById(R.id.track_style_container);

        helper = app.getDbHelper();
        // The track must exist for the given uuid, because the next lines dereference it.
        // realmItem points at the same object so the base class's save and update paths work on
        // it.
        track = helper.getTrack(getArguments().getString("uuid"));
        realmItem = track;

        toolbar.setTitle(track.getDisplayName(activity.getResources()));
        textureView = (TextureView) view.findViewById(R.id.texture_view);
        mapView = new SelneRex(activity, textureView);
        // The map is only a preview, so touch gestures are turned off.
        mapView.setUserInteractionEnabled(false);

        mapViewHelper = new MapViewHelper(activity, mapView);

        ImageButton showOnMapButton = (ImageButton) view.findViewById(R.id.ib_show_on_map_track);
        showOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hidden track is made visible before the map is shown, so it appears there. The
                // map only opens when statistics exist, because the bounding box comes from them.
                if (!track.getVisible()) {
                    helper.modifyObjects(new DBObjectsTask() {
                        @Override
                        public List run(Realm realm) {
                            track.setVisible(true);
                            return Collections.singletonList(track);
                        }
                    });
                }
                if (trackStats != null) {
                    activity.showMapView(trackStats.getBBox());
                }
            }
        });

        nameEditText = (EditTextEx) view.findViewById(R.id.et_track_name_edit);
        nameEditText.setText(track.getName());
        nameEditText.setOnFocusChangeListener(onFocusChangeListener);
        nameEditText.setBackPressedListener(this);

        descriptionEditText = (EditTextEx) view.findViewById(R.id.et_track_description_edit);
        descriptionEditText.setText(track.getDescr());
        descriptionEditText.setOnFocusChangeListener(onFocusChangeListener);
        descriptionEditText.setBackPressedListener(this);

        RelativeLayout btnChooseFolder = (RelativeLayout) view.findViewById(R.id.btn_layout_track_folder);
        btnChooseFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderChooseFragment folderChooseFragment = new FolderChooseFragment();
                Bundle args = new Bundle();
                args.putString("uuid", track.getUuid());
                folderChooseFragment.setArguments(args);
                activity.pushFragment(folderChooseFragment);
            }
        });
        folderNameTextView = (TextView) view.findViewById(R.id.edit_track_current_folder_name);

        trackLengthTextView = (TextView) view.findViewById(R.id.tv_edit_track_length);
        trackTimeTextView = (TextView) view.findViewById(R.id.tv_edit_track_time);
        trackAverageSpeedTextView = (TextView) view.findViewById(R.id.tv_track_average_speed);
        trackSpeedTextView = (TextView) view.findViewById(R.id.tv_track_speed);

        tlTracks = (TabLayout) view.findViewById(R.id.tl_edit_track);
        tlTracks.addTab(tlTracks.newTab().setText(activity.getResources().getString(R.string.solid)));
        tlTracks.addTab(tlTracks.newTab().setText(activity.getResources().getString(R.string.speed)));
        tlTracks.addTab(tlTracks.newTab().setText(activity.getResources().getString(R.string.altitude)));

        // The layouts are built before updateData runs, so on a first view creation trackStats is
        // null and the gradient labels show the generic min/max strings.
        solidLayout = (LinearLayout) getSolidLayout();
        speedLayout = (LinearLayout) getSpeedLayout();
        altitudeLayout = (LinearLayout) getAltitudeLayout();
        // The initial tab is selected here, before the listener below is registered, so restoring
        // the stored style does not write a colour back to the database.
        viewSelectedColor();

        tlTracks.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing a tab saves that style right away through setSelectedColor. Each case
                // derives its colour from the same base colour, so moving between tabs keeps that
                // base.
                styleContainer.removeAllViews();

                int baseColor = Common.getTrackFallbackColor(track.getColor());

                switch (tab.getPosition()) {

                    case 0:
                        styleContainer.addView(solidLayout);
                        // Ticks the radio button for the base colour before saving it, so the
                        // solid panel matches the stored value.
                        selectCurrentRadio(baseColor);
                        setSelectedColor(baseColor);
                        break;
                    case 1:
                        styleContainer.addView(speedLayout);
                        setSelectedColor(Common.makeGradientTrackColor(1, baseColor));
                        break;
                    case 2:
                        styleContainer.addView(altitudeLayout);
                        setSelectedColor(Common.makeGradientTrackColor(2, baseColor));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        TextView createdAtTextView = (TextView) view.findViewById(R.id.tv_date_edit_track);
        String timeSB = String.format(getString(R.string.title_created_at),
                Formatters.formatDate(activity.getResources(), track.getDate()));
        createdAtTextView.setText(timeSB);

        final ImageButton changeVisibilityButton = (ImageButton) view.findViewById(R.id.ib_visibility_track);
        // The icon shows the action that a tap would take: "hide" while the track is visible,
        // "show" while it is hidden.
        changeVisibilityButton.setImageDrawable(track.getVisible() ? ContextCompat.getDrawable(activity, R.drawable.ic_icon_hide) :
                ContextCompat.getDrawable(activity, R.drawable.ic_icon_show));

        changeVisibilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DBHelper helper = ((GalileoApp)activity.getApplication()).getDbHelper();
                helper.modifyObjects(new DBObjectsTask() {
                    @Override
                    public List run(Realm realm) {
                        // Flips the stored flag inside the write task. The icon and the map
                        // preview are then refreshed from the new value.
                        track.setVisible(!track.getVisible());
                        return Collections.singletonList(track);
                    }
                });

                changeVisibilityButton.setImageDrawable(track.getVisible() ? ContextCompat.getDrawable(activity, R.drawable.ic_icon_hide) :
                        ContextCompat.getDrawable(activity, R.drawable.ic_icon_show));

                mapViewHelper.updateTrack(track);
            }
        });

        ImageButton exportButton = (ImageButton) view.findViewById(R.id.ib_sync_track);

        GPSTracker tracker = app.getGpsTracker();
        // Checked once, when the view is created. If this track is the one being recorded, tapping
        // only shows a notice and never reaches the export handler.
        if (track.getUuid().equals(tracker.getCurrentTrackUUID())) {
            exportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.recording_now), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            setExportButtonListener(exportButton);
        }

        ImageButton ibDeleteTrack = (ImageButton) view.findViewById(R.id.ib_delete_track);
        ibDeleteTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(activity);

                deleteDialog.setCancelable(true)
                        .setMessage(R.string.warning_track_delete)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DBHelper helper = ((GalileoApp)activity.getApplication()).getDbHelper();
                                helper.deleteTrack(track);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });

                AlertDialog alertDialog = deleteDialog.create();
                alertDialog.show();
            }
        });

        updateData();
        updateReadonlyState();

        return view;
    }

    @Override
    protected void updateReadonlyState() {
        // Fields that cannot take focus cannot be typed into, which is how read-only mode blocks
        // editing.
        nameEditText.setFocusable(!isReadOnly);
        descriptionEditText.setFocusable(!isReadOnly);

        RelativeLayout readOnlyOverlay = (RelativeLayout) view.findViewById(R.id.read_only_style_overlay);

        if(isReadOnly) {

            View.OnTouchListener onTouchListener = new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the touch unconsumed, so normal handling still runs
                    // after the buying dialog is shown.
                    activity.showBuyingDialog(true);

                    return false;
                }
            };

            readOnlyOverlay.setOnTouchListener(onTouchListener);
            nameEditText.setOnTouchListener(onTouchListener);
            descriptionEditText.setOnTouchListener(onTouchListener);

        } else {
            // Clearing the listeners removes the buying prompt once editing is allowed again.
            readOnlyOverlay.setOnTouchListener(null);
            nameEditText.setOnTouchListener(null);
            descriptionEditText.setOnTouchListener(null);
        }
    }

    /**
     * Shows the style panel and tab for the stored colour type: 1 means speed and 2 means
     * altitude. Any other value falls back to the solid panel with its matching radio ticked.
     */
    private void viewSelectedColor(){
        styleContainer.removeAllViews();

        switch (Common.getTrackColorType(track.getColor())) {
            case 1:
                tlTracks.getTabAt(1).select();
                styleContainer.addView(speedLayout);
                break;
            case 2:
                tlTracks.getTabAt(2).select();
                styleContainer.addView(altitudeLayout);
                break;
            default:
                tlTracks.getTabAt(0).select();
                styleContainer.addView(solidLayout);
                selectCurrentRadio(Common.getTrackFallbackColor(track.getColor()));
                break;
        }
    }

    /**
     * Ticks each button whose default colour equals selectedColor and unticks the rest; if no
     * default matches, no button is ticked. The click listener is attached again on each call.
     */
    private void selectCurrentRadio(int selectedColor) {
        for (int i = 0; i < colors.size(); i++) {
            button = colors.get(i);
            button.setOnClickListener(radioButtonClickListener);
            button.setChecked(Common.getDefaultColor(i) == selectedColor);
        }
    }

    private ViewGroup getSolidLayout() {
        // Also rebuilds the colors list and the click listener, so it must run before
        // selectCurrentRadio or viewSelectedColor use them.
        LinearLayout solidRadioLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_radio_buttons, null);

        colors = new ArrayList<>();
        colors.add((RadioButton) solidRadioLayout.findViewById(R.id.rb_track_solid_blue));
        colors.add((RadioButton) solidRadioLayout.findViewById(R.id.rb_track_solid_purple));
        colors.add((RadioButton) solidRadioLayout.findViewById(R.id.rb_track_solid_red));
        colors.add((RadioButton) solidRadioLayout.findViewById(R.id.rb_track_solid_orange));
        colors.add((RadioButton) solidRadioLayout.findViewById(R.id.rb_track_solid_green));
        colors.add((RadioButton) solidRadioLayout.findViewById(R.id.rb_track_solid_grey));

        radioButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps exactly one button ticked by hand and saves the colour at the clicked
                // index. For example, a tap on the third button (red) saves
                // Common.getDefaultColor(2).
                for (int i = 0; i < colors.size(); i++) {
                    button = colors.get(i);
                    if (button.equals(v)) {
                        button.setChecked(true);
                        setSelectedColor(Common.getDefaultColor(i));
                    } else {
                        button.setChecked(false);
                    }
                }
            }
        };

        return solidRadioLayout;
    }

    private ViewGroup getSpeedLayout() {
        LinearLayout speedLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_tab_gradient_track, null);
        TextView minSpeedTextView = (TextView) speedLayout.findViewById(R.id.tv_track_tab_left);
        TextView maxSpeedTextView = (TextView) speedLayout.findViewById(R.id.tv_track_tab_right);

        // Without statistics, generic min/max labels stand in for the real speed range.
        if (trackStats == null) {
            minSpeedTextView.setText(activity.getResources().getString(R.string.min));
            maxSpeedTextView.setText(activity.getResources().getString(R.string.max));
        } else {
            minSpeedTextView.setText(Formatters.formatSpeed(activity.getResources(), trackStats.minSpeed));
            maxSpeedTextView.setText(Formatters.formatSpeed(activity.getResources(), trackStats.maxSpeed));
        }

        return speedLayout;
    }

    private ViewGroup getAltitudeLayout() {
        LinearLayout altitudeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.fragment_tab_gradient_track, null);
        // The altitude panel reuses the speed layout and only turns its gradient view by 180
        // degrees.
        altitudeLayout.findViewById(R.id.track_gradient).setRotation(180);
        TextView minAltitudeTextView = (TextView) altitudeLayout.findViewById(R.id.tv_track_tab_left);
        TextView maxAltitudeTextView = (TextView) altitudeLayout.findViewById(R.id.tv_track_tab_right);

        if (trackStats == null) {
            minAltitudeTextView.setText(getResources().getString(R.string.min));
            maxAltitudeTextView.setText(getResources().getString(R.string.max));
        } else {
            minAltitudeTextView.setText(Formatters.formatAltitude(activity.getResources(), trackStats.minAltitude));
            maxAltitudeTextView.setText(Formatters.formatAltitude(activity.getResources(), trackStats.maxAltitude));
        }

        return altitudeLayout;
    }

    @Override
    void updateData() {
        // Reads the track through realmItem rather than the field, so it uses whatever object the
        // base class currently holds.
        ModelTrack track = (ModelTrack) realmItem;
        mapViewHelper.displayTrack(track);

        GalileoApp app = (GalileoApp) activity.getApplication();
        trackStats = app.getTrackDataCache().getStats(track);

        // If the cache has no statistics, the text fields and folder name keep their previous
        // contents and the map is not zoomed.
        if(trackStats != null) {
            mapViewHelper.zoomToBBox(textureView, trackStats.getBBox(), false);
            trackLengthTextView.setText(Formatters.formatDistance(activity.getResources(), trackStats.distance));
            trackTimeTextView.setText(Formatters.formatDuration(trackStats.duration));
            // Average speed is distance divided by duration, with 0 when duration is zero to avoid
            // dividing by it. For example, distance 1200 over duration 600 gives 2, in whatever
            // units the stats use.
            trackAverageSpeedTextView.setText(Formatters.formatAvgSpeed(activity.getResources(), trackStats.duration > 0 ? trackStats.distance / trackStats.duration : 0));
            trackSpeedTextView.setText(Formatters.formatSpeed(activity.getResources(), trackStats.maxSpeed));

            ModelFolder folder = helper.getFolder(track.getFolderUuid());
            if (folder != null) {
                folderNameTextView.setText(folder.getDisplayName(activity.getResources()));
            } else {
                // A track with no matching folder shows an empty folder name.
                folderNameTextView.setText("");
            }
        }
    }

    @Override
    protected void saveDataToDb() {
        // Nothing to save once the item is gone.
        if (realmItem == null) {
            return;
        }

        final ModelTrack track = (ModelTrack) realmItem;
        final String newName = nameEditText.getText().toString();
        final String newDescription = descriptionEditText.getText().toString();

        boolean nameChanged = false;
        // Each field is compared with the stored value, so the database is written only when
        // something actually changed.
        if (!newName.equals(track.getName())) {
            nameChanged = true;
        }

        final boolean descriptionChanged;
        if (!newDescription.equals(track.getDescr())) {
            descriptionChanged = true;
        } else {
            descriptionChanged = false;
        }

        if (nameChanged || descriptionChanged) {
            DBHelper helper = ((GalileoApp) activity.getApplication()).getDbHelper();
            // nameChanged is assigned twice, so it is not effectively final and the anonymous task
            // cannot capture it; this copy can be captured.
            final boolean nameChangedCopy = nameChanged;
            helper.modifyObjects(new DBObjectsTask() {
                @Override
                public List run(Realm realm) {
                    if (nameChangedCopy) {
                        track.setName(newName);
                    }
                    if (descriptionChanged) {
                        track.setDescr(newDescription);
                    }
                    return Collections.singletonList(track);
                }
            });

            // The title is recomputed after the write so it reflects the new name.
            toolbar.setTitle(realmItem.getDisplayName(activity.getResources()));
        }
    }

    @Override
    public void onImeBack(EditTextEx editText) {
        // Clearing focus on both fields fires the onFocusChangeListener set on them in
        // onCreateView.
        descriptionEditText.clearFocus();
        nameEditText.clearFocus();
    }

    public void setSelectedColor(final int selectedColor) {
        if (realmItem == null) {
            return;
        }

        final ModelTrack track = (ModelTrack) realmItem;
        // Writes only when the colour differs, so selecting the stored style again causes no
        // write.
        if (track.getColor() != selectedColor) {
            GalileoApp app = (GalileoApp) activity.getApplication();
            GPSTracker tracker = app.getGpsTracker();
            // When this track is being recorded, the tracker's copy of the colour is updated as
            // well, so it stays in step with the database.
            if (track.getUuid().equals(tracker.getCurrentTrackUUID())) {
                tracker.updateCurrentTrackColor(selectedColor);
            }

            DBHelper helper = ((GalileoApp) activity.getApplication()).getDbHelper();
            helper.modifyObjects(new DBObjectsTask() {
                @Override
                public List run(Realm realm) {
                    track.setColor(selectedColor);
                    return Collections.singletonList(track);
                }
            });
        }
    }
}
