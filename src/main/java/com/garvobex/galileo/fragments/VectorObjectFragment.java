/*
 * Shows the details of one map search result, a point or a multiline built from the fragment
 * arguments, as a list of cells topped by a non-interactive map preview, and offers show-on-map,
 * routing and saving actions. onCreate parses the arguments into vectorObject and only then builds
 * the adapter, whose constructor reads those fields and the same arguments to fill allItems.
 * onCreateView wires the buttons and the list only when a vectorObject exists. Saving passes a
 * task to the database helper that creates a bookmark or track, adding the default folder if it is
 * missing, with a description built from allItems. The map cell's holder owns mapViewHelper and
 * replaces it when recreated, and onDestroy releases it.
 */
package com.garvobex.galileo.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.R;
import com.garvobex.galileo.database.DBObjectsTask;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.AppSettings;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.Formatters;
import com.garvobex.galileo.utils.MapViewHelper;
import com.selnerex.GLMapVectorObject;
import com.selnerex.SelneRex;
import com.selnerex.MapGeoPoint;
import com.selnerex.MapPoint;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VectorObjectFragment extends BaseFragment {
    /**
     * Result title from the "name" argument; used as the toolbar title, the name cell, and the
     * name of a saved bookmark or track.
     */
    private String name;
    private int category;
    /**
     * Null when there are no arguments or when neither "center" nor "line" was supplied;
     * onCreateView then skips all button and list setup.
     */
    private GLMapVectorObject vectorObject;

    private MapViewHelper mapViewHelper;

    /**
     * Ordered cell list whose index is the RecyclerView position; filled once by the adapter
     * constructor and read by the view holders and getDescription.
     */
    private ArrayList<SearchResultItem> allItems;

    SearchResultsAdapter adapter;

    /**
     * Zoom used for point results when centering the main map, in the preview cell, and as the
     * zoom stored on a saved bookmark.
     */
    private static final int defaultZoom = 16;

    /**
     * These values double as RecyclerView view types through getItemViewType, so each must stay
     * distinct.
     */
    private static final int CELL_MAP = 1;
    private static final int CELL_NAME = 2;
    private static final int CELL_OPENING_HOURS = 3;
    private static final int CELL_PHONE = 4;
    private static final int CELL_WEBSITE = 5;
    private static final int CELL_COORDINATES = 6;

    /**
     * One list cell: the text shown (null for the map cell) and the cell type that picks its
     * holder.
     */
    private class SearchResultItem {
        String textInfo;
        int iconType;

        SearchResultItem(String textInfo, int iconType) {
            this.textInfo = textInfo;
            this.iconType = iconType;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            name = args.getString("name");
            category = args.getInt("category");

            // If both arguments are present, "center" wins and the result becomes a point.
            MapPoint center = (MapPoint) args.getSerializable("center");
            MapPoint[][] line = (MapPoint[][]) args.getSerializable("line");

            if (center != null) {
                vectorObject = GLMapVectorObject.createPoint(center);
                // Only points carry the category, stored on the object as a string under the key
                // "category"; multilines get none.
                vectorObject.setValueForKey("category", Integer.toString(category));
            } else if (line != null) {
                vectorObject = GLMapVectorObject.createMultiline(line);
            }
        }

        // Must run after the argument parsing above, because the adapter constructor reads name
        // and vectorObject.
        adapter = new SearchResultsAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when the map cell was never created, for example when the list was never shown.
        if (mapViewHelper != null) {
            mapViewHelper.onDestroy();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_saving_search_result, null);
        toolbar = (Toolbar) view.findViewById(R.id.saving_search_toolbar);

        if (name != null) {
            toolbar.setTitle(name);
        }

        // Without a vector object the buttons keep no listeners and the list gets no adapter, so
        // only the toolbar title is shown.
        if (vectorObject != null) {
            ImageButton showOnMap = (ImageButton) view.findViewById(R.id.show_on_map_search_result);
            showOnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type 1 is a point object
                    if (vectorObject.getType() == 1) {
                        // Type 1 is a point, centered at the default zoom; other types are framed
                        // by their bounding box.
                        activity.showMapView(vectorObject.point(), (double) defaultZoom);
                    } else {
                        activity.showMapView(vectorObject.getBBox());
                    }
                }
            });

            ImageButton routeTo = (ImageButton) view.findViewById(R.id.search_result_route_to);
            routeTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routing is offered only for points; a tap on a line result does nothing.
                    if (vectorObject.getType() == 1) {
                        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                        boolean gpsProviderOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (gpsProviderOn) {
                            activity.showMapAndRoute(vectorObject.point());
                        } else {
                            // With GPS off no route is built; the activity is asked to handle the
                            // disabled provider, and the user must tap again afterwards.
                            activity.checkGPSProvider();
                        }
                    }
                }
            });
            int routingVisiblity = View.GONE;
            // The route button is visible only for a point when the routing setting is on, and
            // hidden otherwise.
            if (vectorObject.getType() == 1 && AppSettings.isSecretRoutingEnabled())
                routingVisiblity = View.VISIBLE;
            routeTo.setVisibility(routingVisiblity);

            RelativeLayout saveButton = (RelativeLayout) view.findViewById(R.id.search_results_save_button);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving needs the pro state; otherwise the buying dialog is shown and nothing
                    // is written.
                    if (activity.getPurchaseManager().isProActive()) {
                        GalileoApp appContext = (GalileoApp) activity.getApplication();
                        // 1 = point (saved as bookmark), 2 = line (saved as track)
                        switch (vectorObject.getType()) {
                            case 1:
                                // The returned list holds the new bookmark plus, only when it had
                                // to be created, the default folder; an existing folder is not
                                // returned.
                                appContext.getDbHelper().createObjects(new DBObjectsTask() {
                                    @Override
                                    public List run(Realm realm) {
                                        ModelFolder folder = (ModelFolder) realm.where(ModelFolder.class)
                                                .equalTo("uuid", AppSettings.getDefaultFolderUUID())
                                                .findFirst();

                                        ArrayList<Object> objectsToAdd = new ArrayList<>();

                                        // The default folder is found by the UUID kept in
                                        // settings; if none matches, a new folder is created in
                                        // this Realm.
                                        if (folder == null) {
                                            folder = ModelFolder.Create(realm, true);
                                            objectsToAdd.add(folder);
                                        }

                                        // The bookmark stores geographic latitude and longitude,
                                        // so the map point is converted first.
                                        MapGeoPoint coord = new MapGeoPoint(vectorObject.point());
                                        ModelBookmark bookmark = ModelBookmark.Create(realm, folder, coord.lat, coord.lon, (double) defaultZoom);
                                        bookmark.setName(name);
                                        bookmark.setDescr(getDescription());
                                        bookmark.setCategory(category);

                                        objectsToAdd.add(bookmark);

                                        // The edit screen is opened from inside the task, before
                                        // the objects list is returned.
                                        activity.showEditFragment(bookmark);

                                        return objectsToAdd;
                                    }
                                });
                                break;
                            case 2:
                                appContext.getDbHelper().createObjects(new DBObjectsTask() {
                                    @Override
                                    public List run(Realm realm) {
                                        ModelFolder folder = (ModelFolder) realm.where(ModelFolder.class)
                                                .equalTo("uuid", AppSettings.getDefaultFolderUUID())
                                                .findFirst();

                                        ArrayList<Object> objectsToAdd = new ArrayList<>();

                                        if (folder == null) {
                                            folder = ModelFolder.Create(realm, true);
                                            objectsToAdd.add(folder);
                                        }

                                        ModelTrack track = ModelTrack.Create(realm, folder);
                                        track.setName(name);
                                        // The multiline's geographic points are converted into the
                                        // track's stored data format.
                                        track.setData(Common.convertPointsToTrackData(vectorObject.getMultilineGeoPoints()));
                                        track.setDescr(getDescription());

                                        objectsToAdd.add(track);

                                        activity.showEditFragment(track);

                                        return objectsToAdd;
                                    }
                                });
                                break;
                        }
                    } else {
                        activity.showBuyingDialog(true);
                    }
                }
            });

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.search_recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    /**
     * Joins the opening hours, phone and website cells, each prefixed with a fixed symbol for its
     * type, one per line; map, name and coordinate cells are skipped. For a phone cell "123" and a
     * website cell "site" the result is the phone symbol plus " 123", a newline, then the link
     * symbol plus " site". With none of these cells it returns an empty string.
     */
    private String getDescription() {
        StringBuilder desc = new StringBuilder();
        for (SearchResultItem item : allItems) {
            String tempString = "";
            switch (item.iconType) {
                case CELL_OPENING_HOURS:
                    tempString = "\uD83D\uDD57 " + item.textInfo;
                    break;
                case CELL_PHONE:
                    tempString = "\uD83D\uDCDE " + item.textInfo;
                    break;
                case CELL_WEBSITE:
                    tempString = "\uD83D\uDD17 " + item.textInfo;
                    break;
            }

            // Cell types not handled above leave tempString empty and add nothing; the newline
            // goes only between entries, never at the end.
            if (tempString.length() > 0) {
                if (desc.length() > 0)
                    desc.append("\n");
                desc.append(tempString);
            }
        }
        return desc.toString();
    }

    /**
     * Builds allItems in its constructor and maps each cell type to its own view holder.
     */
    private class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ViewHolder> {
        SearchResultsAdapter() {
            allItems = new ArrayList<SearchResultItem>();
            // The map preview is always the first cell, at position 0.
            allItems.add(new SearchResultItem(null, CELL_MAP));

            Bundle args = getArguments();
            if (args != null) {
                if (name != null) {
                    allItems.add(new SearchResultItem(name.trim(), CELL_NAME));
                }

                // The coordinates cell exists only for point results; vectorObject is non-null
                // here because onCreate built it from this same argument.
                Serializable point = args.getSerializable("center");
                if (point != null) {
                    MapGeoPoint coord = new MapGeoPoint(vectorObject.point());
                    allItems.add(new SearchResultItem(Formatters.formatCoordinates(coord.lat, coord.lon), CELL_COORDINATES));
                }

                String temp = args.getString("opening_hours");
                if (temp != null) {
                    // Values are split on ";" and trimmed, one cell each: "Mo-Fr 9-18; Sa 10-14"
                    // gives "Mo-Fr 9-18" and "Sa 10-14". StringUtils.split treats adjacent
                    // separators as one and returns no empty tokens.
                    for (String s : StringUtils.split(temp, ";")) {
                        allItems.add(new SearchResultItem(s.trim(), CELL_OPENING_HOURS));
                    }
                }

                temp = args.getString("phone");
                if (temp != null) {
                    for (String s : StringUtils.split(temp, ";")) {
                        allItems.add(new SearchResultItem(s.trim(), CELL_PHONE));
                    }
                }

                temp = args.getString("website");
                if (temp != null) {
                    for (String s : StringUtils.split(temp, ";")) {
                        allItems.add(new SearchResultItem(s.trim(), CELL_WEBSITE));
                    }
                }
            }
        }

        protected View inflate(int resourceID, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View v = inflater.inflate(resourceID, viewGroup, false);
            return v;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh;
            switch (viewType) {
                case CELL_MAP:
                    vh = new TextureViewViewHolder(inflate(R.layout.item_texture_view, parent));
                    break;
                case CELL_NAME:
                    vh = new NameViewHolder(inflate(R.layout.item_text_view_with_icon, parent));
                    break;
                case CELL_OPENING_HOURS:
                    vh = new OpeningHoursViewHolder(inflate(R.layout.item_text_view_with_icon, parent));
                    break;
                case CELL_PHONE:
                    vh = new PhoneItemViewHolder(inflate(R.layout.item_text_view_with_icon, parent));
                    break;
                case CELL_COORDINATES:
                    vh = new CoordinatesViewHolder(inflate(R.layout.item_text_view_with_icon, parent));
                    break;
                // CELL_WEBSITE and any unknown type both end here.
                default:
                    vh = new WebsiteViewHolder(inflate(R.layout.item_text_view_with_icon, parent));
                    break;
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.updateUI(position);
        }

        @Override
        public int getItemCount() {
            return allItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // NO_POSITION is -1 and would be out of range for allItems, so it falls back to the
            // default view type.
            if (position == RecyclerView.NO_POSITION)
                return super.getItemViewType(position);

            SearchResultItem item = allItems.get(position);
            return item.iconType;
        }

        /**
         * Base holder; updateUI binds the cell at the given position by reading allItems.
         */
        abstract class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            abstract void updateUI(int position);
        }

        /**
         * Creates the preview map when the holder is constructed, not on bind, so the map follows
         * the holder's lifetime.
         */
        private class TextureViewViewHolder extends ViewHolder {
            TextureView textureView;
            SelneRex mapView;

            TextureViewViewHolder(View itemView) {
                super(itemView);

                textureView = (TextureView) itemView.findViewById(R.id.texture_view);
                // Any earlier helper is destroyed first, so at most one preview map stays alive
                // for this fragment.
                if (mapViewHelper != null) {
                    mapViewHelper.onDestroy();
                }
                mapView = new SelneRex(activity, textureView);
                // The preview ignores touches; show-on-map is the way to the interactive map.
                mapView.setUserInteractionEnabled(false);
                mapViewHelper = new MapViewHelper(activity, mapView);

                // 1 = point, 2 = line
                switch (vectorObject.getType()) {
                    case 1:
                        mapView.setMapCenter(vectorObject.point());
                        mapView.setMapZoom((double) defaultZoom);
                        break;
                    case 2:
                        // A line is framed by fitting its bounding box to the texture view.
                        mapViewHelper.zoomToBBox(textureView, vectorObject.getBBox(), false);
                        break;
                }

                // Draws the single result object on the preview map.
                mapViewHelper.displaySearchResults(Collections.singletonList(vectorObject));
            }

            /**
             * Nothing to bind, because the map content is set once in the constructor.
             */
            @Override
            void updateUI(int position) {
            }
        }

        private class NameViewHolder extends ViewHolder {
            private TextView textView;
            private ImageView icon;

            NameViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.info_item_textView);
                icon = (ImageView) itemView.findViewById(R.id.info_item_icon);
            }

            @Override
            void updateUI(int position) {
                textView.setText(allItems.get(position).textInfo);
                // The name cell shows text only, with the icon hidden.
                icon.setVisibility(View.GONE);
            }
        }

        private class OpeningHoursViewHolder extends ViewHolder {
            private TextView textView;
            private ImageView icon;

            OpeningHoursViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.info_item_textView);
                icon = (ImageView) itemView.findViewById(R.id.info_item_icon);
            }

            @Override
            void updateUI(int position) {
                textView.setText(allItems.get(position).textInfo);
                icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icon_clock));
            }
        }

        private class PhoneItemViewHolder extends ViewHolder {
            private TextView textView;
            private ImageView icon;

            PhoneItemViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.info_item_textView);
                icon = (ImageView) itemView.findViewById(R.id.info_item_icon);
            }

            @Override
            void updateUI(int position) {
                // Captured as final for the listener; the listener is replaced on every bind, so a
                // recycled row dials its current number.
                final String phoneNumber = allItems.get(position).textInfo;
                textView.setText(phoneNumber);
                icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icon_phone));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // start the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                        startActivity(intent);
                    }
                });
            }
        }

        private class WebsiteViewHolder extends ViewHolder {
            private TextView textView;
            private ImageView icon;

            WebsiteViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.info_item_textView);
                icon = (ImageView) itemView.findViewById(R.id.info_item_icon);
            }

            @Override
            void updateUI(int position) {
                final String link = allItems.get(position).textInfo;
                textView.setText(link);
                // Opaque blue in ARGB, marking the text as a link.
                textView.setTextColor(0xFF0000FF);
                icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_icon_link));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String formated = link;
                        if (!formated.startsWith("http://") && !formated.startsWith("https://"))
                            formated = "http://" + link;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(formated));
                        activity.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Shows the coordinates text already formatted by Formatters in the adapter constructor.
         */
        private class CoordinatesViewHolder extends ViewHolder {
            private TextView textView;
            private ImageView icon;

            CoordinatesViewHolder(View itemView) {
                super(itemView);

                textView = (TextView) itemView.findViewById(R.id.info_item_textView);
                icon = (ImageView) itemView.findViewById(R.id.info_item_icon);
            }

            @Override
            void updateUI(int position) {
                textView.setText(allItems.get(position).textInfo);
                // Like the name cell, the coordinates cell hides its icon.
                icon.setVisibility(View.GONE);
            }
        }
    }
}
