package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import globus.glmap.GLMapDocumentTreeStorage;
import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapStorage;
import globus.glmap.MapGeoPoint;
import globus.glroute.GLRoute;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One holder serves four lists, and type decides which owner and views apply: 0 is the undo row, 1
 * the storage path cell (moved to StoragePathHolder), 2 the settings footer (moved to
 * SocialNetworksHolder), and 3 and 4 are track details rows (4, the route's stats, moved to
 * RouteStatsHolder).
 */
public final class ViewHolderBinder extends BaseViewHolder implements View.OnClickListener {
    public Object content;
    public final Object owner;
    public final int type;

    // The settings footer's constructor (type 2) moved to SocialNetworksHolder.

    // The storage path cell's constructor (type 1) moved to StoragePathHolder.

    public ViewHolderBinder(TrackDetailsPage fragment, View itemView, int type) {
        super(itemView);
        this.type = type;
        owner = fragment;

        // Every type other than 4 gets the route points layout. bind draws it only for type 3, and
        // its default branch expects the views built for type 4.
        if (type != 4) {
            /* Getting views */
            View view = itemView;
            int id = R.id.edit;
            TextView textView1 = (TextView) ParcelAndMiscHelpers.findChildViewById(view, R.id.edit);
            if (textView1 != null) {
                id = R.id.lbl_route;
                TextView textView = (TextView) ParcelAndMiscHelpers.findChildViewById(view, R.id.lbl_route);
                if (textView != null) {
                    id = R.id.points;
                    LinearLayoutCompat pointsLayout = (LinearLayoutCompat) ParcelAndMiscHelpers.findChildViewById(view, R.id.points);
                    if (pointsLayout != null) {
                        Object binding = BottomBarBinding.DEFAULT;
                        ConstraintLayout layout = (ConstraintLayout) view;

                        content = new BottomBarBinding(textView1, pointsLayout, 22);

                        // Tapping this label opens the route editor or pushes the route panel,
                        // depending on edit mode.
                        textView1.setOnClickListener(this);

                        return;
                    }
                }
            }
            ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            throw null;
        }

        // Type 4 (the route's stats row) moved to RouteStatsHolder.
    }

    // The undo row's constructor (type 0) moved to UndoViewHolder.

    @Override
    public final void bind(ListItem item) {
        switch (type) {
            // case 0 (the undo row) moved to UndoViewHolder.
            // case 1 (the storage path cell) moved to StoragePathHolder.
            // case 2 (the settings footer) moved to SocialNetworksHolder.
            case 3:
                BottomBarBinding binding1 = (BottomBarBinding) content;
                TrackParams trackParams = ((TrackDetailsPage) owner).trackParams;
                RouteResult route = trackParams.route;
                if (route != null) {
                    RouteWaypoints waypoints = route.waypoints;
                    Context context2 = itemView.getContext();
                    if (context2 != null) {
                        LayoutInflater inflater = LayoutInflater.from(context2);
                        RoutePoint firstWp = waypoints.getFirstWaypoint();
                        RoutePoint lastWp = waypoints.getLastWaypoint();
                        // The old rows are removed first, so rebinding does not append duplicates.
                        GLRoute glRoute = route.getRoute();
                        ((LinearLayoutCompat) binding1.pointsContainer).removeAllViews();
                        ((TextView) binding1.routeLabel).setVisibility(trackParams.hidden ? View.GONE : View.VISIBLE);
                        // prevPt is the last waypoint that got a row; route type 3 uses it for
                        // distance and bearing.
                        MapGeoPoint prevPt = null;
                        for (RoutePoint wp : (List<RoutePoint>) waypoints.waypoints) {
                            double lon = wp.longitude;
                            double lat = wp.latitude;

                            // Hidden and virtual waypoints get no row and do not advance prevPt.
                            if (!wp.isLocationPoint && !wp.isPlaceholder()) {
                                // The row is inflated without a parent and is added to the
                                // container only after all its views are found.
                                View cellView = inflater.inflate(R.layout.cell_route_point, null, false);
                                int msgId = R.id.description;

                                TextView description = (TextView) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                if (description != null) {
                                    msgId = R.id.img;
                                    ImageView image = (ImageView) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                    if (image != null) {
                                        msgId = R.id.img_bottom;
                                        View lineBottom = (View) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                        if (lineBottom != null) {
                                            msgId = R.id.img_top;
                                            View lineTop = (View) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                            if (lineTop != null) {
                                                msgId = R.id.title;

                                                TextView textView = (TextView) ParcelAndMiscHelpers.findChildViewById(cellView, msgId);
                                                if (textView != null) {
                                                    ((LinearLayoutCompat) binding1.pointsContainer).addView((ConstraintLayout) cellView);

                                                    textView.setText(wp.name);

                                                    // This is an identity comparison. The first waypoint
                                                    // hides the line above its icon and the last hides
                                                    // the line below, so the connector stops at the
                                                    // ends.
                                                    if (wp == firstWp) {
                                                        lineTop.setVisibility(View.INVISIBLE);
                                                        image.setImageResource(R.drawable.nav_cell_start);
                                                        o33.s0(image, R.color.route_point);
                                                    } else if (wp == lastWp) {
                                                        image.setImageResource(R.drawable.nav_cell_finish);
                                                        lineBottom.setVisibility(View.INVISIBLE);
                                                    } else {
                                                        image.setImageResource(R.drawable.nav_cell_via);
                                                        o33.s0(image, R.color.route_point);
                                                    }

                                                    // The index is negative when the waypoint starts no
                                                    // leg.
                                                    int routePointIndex = waypoints.getLegIndex(glRoute, wp);
                                                    // For route types other than 3, the row shows the
                                                    // leg's length and duration; it is hidden when there
                                                    // is no leg index or the route has one leg.
                                                    if (wp.isPlaceholder() || waypoints.routeType != 3) {
                                                        if (routePointIndex < 0 || route.getRoute().getNumberOfLegs() <= 1) {
                                                            description.setVisibility(View.GONE);
                                                        } else {
                                                            Locale locale = CoordinateFormatter.locale;
                                                            String duration = CoordinateFormatter.formatTimeInterval(glRoute.getDurationOfLeg(routePointIndex)).toCompactText();
                                                            String length = CoordinateFormatter.makeAltitudeDefault(glRoute.getLengthOfLeg(routePointIndex)).toText();
                                                            description.setVisibility(View.VISIBLE);
                                                            description.setText(length + " • " + duration);
                                                        }
                                                    } else if (prevPt == null) {
                                                        description.setVisibility(View.GONE);
                                                    } else {
                                                        Locale locale = CoordinateFormatter.locale;
                                                        description.setText(CoordinateFormatter.makeAltitudeDefault(prevPt.distance(lat, lon)).toText() + " • " + CoordinateFormatter.formatAngle(prevPt.bearingAngle(lat, lon)));
                                                    }
                                                    prevPt = new MapGeoPoint(lat, lon);
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A row missing a view is reported and ends the loop; rows already
                                // added stay.
                                ErrorReporter.report("Missing required view with ID: ".concat(cellView.getResources().getResourceName(msgId)));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            // default (type 4, the route's stats row) moved to RouteStatsHolder.
        }
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // case 0 (the undo row) moved to UndoViewHolder.
            // case 1 (the storage path cell) moved to StoragePathHolder.
            // case 2 (the settings footer) moved to SocialNetworksHolder.
            case 3:
                TrackDetailsPage trackDetailsPage = (TrackDetailsPage) owner;

                Activity hostActivity4 = trackDetailsPage.fragment.getHostActivity();
                MainActivity mainActivity4 = (MainActivity) (hostActivity4 instanceof MainActivity ? hostActivity4 : null);
                if (mainActivity4 != null) {
                    TrackParams trackParams = trackDetailsPage.trackParams;
                    RouteResult route = trackParams.route;
                    if (route != null) {
                        RouteWaypoints waypoints = route.waypoints;
                        // In edit mode, the route opens in the item sheet flagged for editing.
                        // Otherwise a route panel is pushed onto the sheet, and nothing happens
                        // without a sheet.
                        if (trackDetailsPage.editMode) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("edit_route", true);
                            mainActivity4.showItemSheet(waypoints.name, 2, bundle2);
                            return;
                        }

                        PlaceDetails placeDetails = new PlaceDetails(waypoints, route);
                        SlidingDetailsView slidingDetailsView = trackDetailsPage.sheet;
                        RouteSetPanel routeSetPanel = new RouteSetPanel(mainActivity4, trackDetailsPage.fragment, placeDetails, true, false);
                        if (slidingDetailsView != null) {
                            int stateFlags = SlidingDetailsView.stateFlags;
                            slidingDetailsView.pushDetails(routeSetPanel, 0, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // default (type 4, the route's stats row) moved to RouteStatsHolder.
        }
    }

    // updateFooter (the settings footer) moved to SocialNetworksHolder.
}
