/*
 * Shows one stored bookmark for viewing and editing, found by the "uuid" string in the fragment
 * arguments. onCreateView loads the record, fills the inherited fields (realmItem, view, toolbar,
 * mapView, mapViewHelper), wires the buttons and the bearing-line switch, then calls updateData
 * and updateReadonlyState. updateData redraws the map preview, the folder name and the category
 * icon from the same record. saveDataToDb writes back whichever of name, description and
 * coordinates differ from the record, in one DBHelper.modifyObjects task. All record changes here
 * go through modifyObjects with a DBObjectsTask that changes the bookmark and returns it in a
 * one-element list.
 */
package com.garvobex.galileo.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBHelper;
import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.BookmarkCategories;
import com.garvobex.galileo.utils.CoordinateParser;
import com.garvobex.galileo.utils.EditTextEx;
import com.garvobex.galileo.utils.Formatters;
import com.garvobex.galileo.utils.MapViewHelper;
import com.selnerex.SelneRex;
import com.selnerex.MapGeoPoint;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

/**
 * Edit screen for a single ModelBookmark; isReadOnly and activity come from BaseEditFragment.
 */
public class EditBookmarkFragment extends BaseEditFragment {

    /**
     * The three editable fields are kept as fields because updateReadonlyState, saveDataToDb and
     * onImeBack all use them after onCreateView.
     */
    private EditTextEx nameEditText;
    private EditTextEx descriptionEditText;
    private EditTextEx coordinatesEditText;

    /**
     * Bearing-line bookmark uuid read from AppSettings when the switch is turned on, so that
     * turning it off can put that value back.
     */
    private String prevBearingBookmarkUUID;

    /**
     * Builds the whole screen from the bookmark. The arguments must hold "uuid", and the bookmark
     * it names is dereferenced right away.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        DBHelper helper = ((GalileoApp) activity.getApplication()).getDbHelper();

        final ModelBookmark bookmark = helper.getBookmark(getArguments().getString("uuid"));
        // realmItem is the shared record that updateData and saveDataToDb cast back to
        // ModelBookmark.
        realmItem = bookmark;

        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        view = inflater.inflate(R.layout.fragment_edit_bookmark, null);
        toolbar = (Toolbar) view.findViewById(R.id.edit_bookmark_toolbar);

        if(toolbar != null){
            toolbar.setTitle(bookmark.getDisplayName(activity.getResources()));
        }

        ImageButton showOnMap = (ImageButton)view.findViewById(R.id.ib_show_on_map_bookmark);
        showOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes to the database only when the bookmark is hidden, so it shows on the map
                // being opened; an already visible bookmark is left alone.
                if(!bookmark.getVisible()){
                    helper.modifyObjects(new DBObjectsTask() {
                        @Override
                        public List run(Realm realm) {
                            bookmark.setVisible(true);
                            return Collections.singletonList(bookmark);
                        }
                    });
                }

                // onImeBack ignores its argument, so null just clears focus from all three fields
                // before the map is shown.
                onImeBack(null);
                activity.showMapView(bookmark.getInternalLocation(), bookmark.getMapZoom());
            }
        });

        final ImageButton routeToButton = (ImageButton) view.findViewById(R.id.route_to_button);
        // The routing button is visible only when AppSettings.isSecretRoutingEnabled() is true;
        // otherwise it is GONE and takes no space.
        routeToButton.setVisibility(AppSettings.isSecretRoutingEnabled() ? View.VISIBLE : View.GONE);
        routeToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                // Routing starts only if the GPS provider is on; otherwise checkGPSProvider is
                // called and no route is shown.
                boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (enabled) {
                    activity.showMapAndRoute(bookmark.getInternalLocation());
                } else {
                    activity.checkGPSProvider();
                }
            }
        });

        TextureView textureView = (TextureView) view.findViewById(R.id.texture_view);
        mapView = new SelneRex(activity, textureView);
        // The map is only a preview, so touch interaction is off; updateData sets its center and
        // zoom.
        mapView.setUserInteractionEnabled(false);

        mapViewHelper = new MapViewHelper(activity, mapView);

        nameEditText = (EditTextEx) view.findViewById(R.id.et_bookmark_name_edit);
        nameEditText.setText(bookmark.getName());
        nameEditText.setOnFocusChangeListener(onFocusChangeListener);
        nameEditText.setBackPressedListener(this);

        descriptionEditText = (EditTextEx) view.findViewById(R.id.et_bookmark_description_edit);
        descriptionEditText.setText(bookmark.getDescr());
        descriptionEditText.setOnFocusChangeListener(onFocusChangeListener);
        descriptionEditText.setBackPressedListener(this);

        coordinatesEditText = (EditTextEx) view.findViewById(R.id.et_bookmark_edit_coordinates);
        // Coordinates are shown as one formatted string, which saveDataToDb later reads back
        // through CoordinateParser.
        coordinatesEditText.setText(Formatters.formatCoordinates(bookmark.getLatitude(), bookmark.getLongitude()));
        coordinatesEditText.setBackPressedListener(this);

        RelativeLayout categoryBtn = (RelativeLayout) view.findViewById(R.id.btn_layout_bookmark_category);
        categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In read-only mode the category button opens the buying dialog instead of the
                // chooser. The folder button below has no such check.
                if (isReadOnly) {
                    activity.showBuyingDialog(true);
                } else {
                    BookmarkCategoryFragment bookmarkCategoryFragment = new BookmarkCategoryFragment();
                    Bundle args = new Bundle();
                    args.putString("uuid", bookmark.getUuid());
                    bookmarkCategoryFragment.setArguments(args);
                    activity.pushFragment(bookmarkCategoryFragment);
                }
            }
        });

        RelativeLayout btnLayoutBookmarkFolder = (RelativeLayout) view.findViewById(R.id.btn_layout_bookmark_folder);

        btnLayoutBookmarkFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderChooseFragment folderChooseFragment = new FolderChooseFragment();
                Bundle args = new Bundle();
                args.putString("uuid", bookmark.getUuid());
                folderChooseFragment.setArguments(args);
                activity.pushFragment(folderChooseFragment);
            }
        });

        TextView tvDateEditBookmark = (TextView) view.findViewById(R.id.tv_date_edit_bookmark);
        // title_created_at must contain a format placeholder that takes the formatted creation
        // date.
        String createdAt = String.format(getString(R.string.title_created_at), Formatters.formatDate(activity.getResources(), bookmark.getDate()));
        tvDateEditBookmark.setText(createdAt);

        coordinatesEditText.setOnFocusChangeListener(onFocusChangeListener);

        final ImageButton changeVisibility = (ImageButton) view.findViewById(R.id.ib_visibility_bookmark);
        // The icon shows the action a tap will take: a visible bookmark gets the hide icon, a
        // hidden one gets the show icon.
        Drawable imageVisibility = bookmark.getVisible() ? ContextCompat.getDrawable(activity, R.drawable.ic_icon_hide) : ContextCompat.getDrawable(activity, R.drawable.ic_icon_show);
        changeVisibility.setImageDrawable(imageVisibility);
        changeVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DBHelper helper = ((GalileoApp) activity.getApplication()).getDbHelper();
                helper.modifyObjects(new DBObjectsTask() {
                    @Override
                    public List run(Realm realm) {
                        // Flips the visible flag inside the task, so true becomes false and false
                        // becomes true.
                        bookmark.setVisible(!bookmark.getVisible());
                        return Collections.singletonList(bookmark);
                    }
                });
                // Read after modifyObjects, so the icon reflects the flag just written.
                Drawable imageVisibility = bookmark.getVisible() ? ContextCompat.getDrawable(activity, R.drawable.ic_icon_hide) : ContextCompat.getDrawable(activity, R.drawable.ic_icon_show);
                changeVisibility.setImageDrawable(imageVisibility);
            }
        });

        ImageButton exportButton = (ImageButton) view.findViewById(R.id.ib_sync_bookmark);
        setExportButtonListener(exportButton);

        ImageButton deleteBookmark = (ImageButton) view.findViewById(R.id.ib_delete_bookmark);
        deleteBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                alertDialog.setCancelable(true)
                        .setMessage(R.string.warning_bookmark_delete)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DBHelper helper = ((GalileoApp) activity.getApplication()).getDbHelper();
                                // Removes the bookmark through DBHelper; the "No" button only
                                // cancels the dialog.
                                helper.deleteBookmark(bookmark);
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });

                final AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });

        final RelativeLayout bearingLineSwitchLayout = (RelativeLayout) view.findViewById(R.id.bearing_line_switch_layout);
        final Switch bearingLineSwitch = (Switch) view.findViewById(R.id.bearing_line_switch);
        final String uuid = bookmark.getUuid();

        // The switch starts on only when this bookmark's uuid equals the one saved as the
        // bearing-line bookmark.
        bearingLineSwitch.setChecked(uuid.equals(AppSettings.getBearingLineBookmarkUuid()));

        bearingLineSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the whole row toggles the switch, which in turn runs the checked
                // listener below.
                bearingLineSwitch.setChecked(!bearingLineSwitch.isChecked());
            }
        });

        // Unchecking restores the bookmark that had the bearing line before
        bearingLineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Keeps the previous owner of the bearing line before this bookmark takes it
                    // over.
                    prevBearingBookmarkUUID = AppSettings.getBearingLineBookmarkUuid();
                    AppSettings.setBearingLineBookmarkUuid(uuid);
                } else {
                    AppSettings.setBearingLineBookmarkUuid(prevBearingBookmarkUUID);
                }
            }
        });

        updateData();
        updateReadonlyState();
        return view;
    }

    @Override
    protected void updateReadonlyState() {
        // Non-focusable fields cannot receive text input while the screen is read-only.
        nameEditText.setFocusable(!isReadOnly);
        descriptionEditText.setFocusable(!isReadOnly);
        coordinatesEditText.setFocusable(!isReadOnly);
        if (isReadOnly) {
            // One shared listener sends taps on any of the three fields to the buying dialog.
            View.OnClickListener buyOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showBuyingDialog(true);
                }
            };
            coordinatesEditText.setOnClickListener(buyOnClickListener);
            nameEditText.setOnClickListener(buyOnClickListener);
            descriptionEditText.setOnClickListener(buyOnClickListener);
        } else {
            // Clearing the listeners lets the fields behave as normal editors again when the
            // screen is not read-only.
            coordinatesEditText.setOnClickListener(null);
            nameEditText.setOnClickListener(null);
            descriptionEditText.setOnClickListener(null);
        }
    }

    @Override
    void updateData(){
        final ModelBookmark bookmark = (ModelBookmark) realmItem;

        // The first call creates the bookmarks layer with just this bookmark; later calls modify
        // the existing layer with the bookmark and redraw the bearing line.
        if(mapViewHelper.bookmarksLayer == null){
            mapViewHelper.displayBookmarks(Collections.singletonList(bookmark));
        } else {
            mapViewHelper.bookmarksLayer.modify(null, null, Collections.singleton(bookmark), false, null);
            mapViewHelper.updateBearingLine();
        }

        DBHelper helper = ((GalileoApp) activity.getApplication()).getDbHelper();
        ModelFolder folder = helper.getFolder(bookmark.getFolderUuid());
        TextView tvCurrentFolderName = (TextView) view.findViewById(R.id.edit_bookmark_current_folder_name);
        // getFolder's result is used without a null check, so the bookmark's folder uuid must name
        // a stored folder.
        tvCurrentFolderName.setText(folder.getDisplayName(activity.getResources()));

        ImageView ivCurrentCategory = (ImageView) view.findViewById(R.id.edit_bookmark_iv_current_category);
        // The category image is drawn at a 0.5 scale for the small icon in the row.
        ivCurrentCategory.setImageBitmap(BookmarkCategories.imageForCategory((GalileoApp) activity.getApplication(), bookmark.getCategory(), true, 0.5f));

        mapView.setMapCenter(bookmark.getInternalLocation());
        double zoom = bookmark.getMapZoom();
        // A stored zoom of zero or below is replaced with 15. For example, a bookmark saved with
        // zoom 0 opens the preview at zoom 15, while one saved at 12.5 keeps 12.5.
        if (zoom <= 0) {
            zoom = 15;
        }
        mapView.setMapZoom(zoom);
    }

    @Override
    protected void saveDataToDb() {

        // Returns without writing if no record was loaded.
        if(realmItem == null){
            return;
        }

        final ModelBookmark bookmark = (ModelBookmark) realmItem;

        // parseCoordinates returns null for text it cannot parse; in that case the location is
        // treated as unchanged.
        final MapGeoPoint location = CoordinateParser.parseCoordinates(coordinatesEditText.getText().toString());
        final String newName = nameEditText.getText().toString();
        final String newDescription = descriptionEditText.getText().toString();

        // Compares latitude and longitude exactly. Parsed text that gives the same doubles as the
        // record counts as no change.
        final boolean locationChanged = location != null && (bookmark.getLatitude() != location.lat || bookmark.getLongitude() != location.lon);
        // Name and description are compared with equals, so a stored null value counts as changed
        // whenever the field text is compared against it.
        final boolean nameChanged = !newName.equals(bookmark.getName());
        final boolean descriptionChanged = !newDescription.equals(bookmark.getDescr());

        // Runs the database task only if at least one field differs, so an unchanged screen causes
        // no write.
        if (locationChanged || nameChanged || descriptionChanged) {

            DBHelper helper = ((GalileoApp) activity.getApplication()).getDbHelper();
            helper.modifyObjects(new DBObjectsTask() {
                @Override
                public List run(Realm realm) {
                    // Inside the task only the changed properties are set; the booleans and new
                    // values were worked out before the task was built.
                    if (nameChanged)
                        bookmark.setName(newName);
                    if (descriptionChanged)
                        bookmark.setDescr(newDescription);

                    if (locationChanged) {
                        bookmark.setLatitude(location.lat);
                        bookmark.setLongitude(location.lon);
                    }
                    return Collections.singletonList(bookmark);
                }
            });

            // The title is refreshed from the record after the write, so a new name shows in the
            // toolbar.
            toolbar.setTitle(realmItem.getDisplayName(activity.getResources()));
        }
    }

    @Override
    public void onImeBack(EditTextEx ctrl) {
        // Clears focus from all three fields whichever one sent the back press, so the screen
        // leaves editing mode.
        coordinatesEditText.clearFocus();
        descriptionEditText.clearFocus();
        nameEditText.clearFocus();
    }
}
