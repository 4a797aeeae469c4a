/*
 * Lays out the route points of a track page's route, one inflated row per shown waypoint with a
 * start, via or finish icon, and wires an Edit label that opens that route for editing. The
 * constructor binds the Edit label and the points container once and registers itself as Edit's
 * click listener. bind rebuilds every row from the owning TrackDetailsPage's current track details
 * rather than from the list item. onClick reads the same page state and either opens the route's
 * details in edit mode or pushes a route planner panel onto the page's sliding details view.
 */
package unnamed;

import android.os.Bundle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import globus.glmap.MapGeoPoint;
import globus.glroute.GLRoute;

import java.util.List;
import java.util.Locale;

/**
 * A track page's route points row (a track saved from a route): a row per waypoint with its leg's
 * length and time, and Edit, which pushes the route planner on the route. ViewHolderBinder's type
 * 3, moved here.
 */
public final class RoutePointsHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Holds the BottomBarBinding built in the constructor; bind reads its content as the points
     * layout and its root as a TextView.
     */
    public Object content;
    public final Object owner;

    public RoutePointsHolder(TrackDetailsPage fragment, View itemView) {
        super(itemView);
        owner = fragment;

        /* Getting views */
        View view = itemView;
        // The id is advanced before each lookup, so when a view is missing the report names
        // exactly the first one that was not found.
        int id = R.id.edit;
        TextView textView1 = (TextView) ViewBindingUtils.findChildViewById(view, R.id.edit);
        if (textView1 != null) {
            id = R.id.lbl_route;
            TextView textView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.lbl_route);
            if (textView != null) {
                id = R.id.points;
                LinearLayoutCompat pointsLayout = (LinearLayoutCompat) ViewBindingUtils.findChildViewById(view, R.id.points);
                if (pointsLayout != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;

                    content = new BottomBarBinding(textView1, pointsLayout, 22);

                    textView1.setOnClickListener(this);

                    return;
                }
            }
        }
        // Reached only when one of the three required views is absent.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        throw null;
    }

    @Override
    public final void bind(ListItem item) {
                // The item argument is not read; everything shown comes from the page's track
                // details, so a track without a route leaves the row untouched.
                BottomBarBinding binding1 = (BottomBarBinding) content;
                TrackDetails trackParams = ((TrackDetailsPage) owner).trackParams;
                RouteResult route = trackParams.route;
                if (route != null) {
                    RouteWaypoints waypoints = route.waypoints;
                    Context context2 = itemView.getContext();
                    if (context2 != null) {
                        LayoutInflater inflater = LayoutInflater.from(context2);
                        RoutePoint firstWp = waypoints.getFirstWaypoint();
                        RoutePoint lastWp = waypoints.getLastWaypoint();
                        GLRoute glRoute = route.getRoute();
                        ((LinearLayoutCompat) binding1.content).removeAllViews();
                        ((TextView) binding1.root).setVisibility(trackParams.hidden ? View.GONE : View.VISIBLE);
                        // The last shown waypoint's position, used for straight-line distance and
                        // bearing; it stays null until the first shown row.
                        MapGeoPoint prevPt = null;
                        for (RoutePoint wp : (List<RoutePoint>) waypoints.waypoints) {
                            double lon = wp.longitude;
                            double lat = wp.latitude;

                            // Waypoints for the user's location and empty slots get no row; they
                            // also never update prevPt.
                            if (!wp.isLocationPoint && !wp.isPlaceholder()) {
                                // Inflated with no parent and added to the points layout by hand
                                // once all five child views are found.
                                View cellView = inflater.inflate(R.layout.cell_route_point, null, false);
                                int msgId = R.id.description;

                                TextView description = (TextView) ViewBindingUtils.findChildViewById(cellView, msgId);
                                if (description != null) {
                                    msgId = R.id.img;
                                    ImageView image = (ImageView) ViewBindingUtils.findChildViewById(cellView, msgId);
                                    if (image != null) {
                                        msgId = R.id.img_bottom;
                                        View lineBottom = (View) ViewBindingUtils.findChildViewById(cellView, msgId);
                                        if (lineBottom != null) {
                                            msgId = R.id.img_top;
                                            View lineTop = (View) ViewBindingUtils.findChildViewById(cellView, msgId);
                                            if (lineTop != null) {
                                                msgId = R.id.title;

                                                TextView textView = (TextView) ViewBindingUtils.findChildViewById(cellView, msgId);
                                                if (textView != null) {
                                                    ((LinearLayoutCompat) binding1.content).addView((ConstraintLayout) cellView);

                                                    textView.setText(wp.name);

                                                    // Identity checks against the first and last
                                                    // waypoints pick the icon and hide the connecting
                                                    // line that would stick out above the start or below
                                                    // the finish.
                                                    if (wp == firstWp) {
                                                        lineTop.setVisibility(View.INVISIBLE);
                                                        image.setImageResource(R.drawable.nav_cell_start);
                                                        UiUtils.setImageTintColor(image, R.color.route_point);
                                                    } else if (wp == lastWp) {
                                                        image.setImageResource(R.drawable.nav_cell_finish);
                                                        lineBottom.setVisibility(View.INVISIBLE);
                                                    } else {
                                                        image.setImageResource(R.drawable.nav_cell_via);
                                                        UiUtils.setImageTintColor(image, R.color.route_point);
                                                    }

                                                    // Leg index of this waypoint in the stored route, or
                                                    // negative when it has none.
                                                    int routePointIndex = waypoints.getLegIndex(glRoute, wp);
                                                    // For any route type other than 3, the text is the
                                                    // leg's length and duration taken from the route;
                                                    // for type 3 it is measured from the previous shown
                                                    // waypoint instead.
                                                    if (wp.isPlaceholder() || waypoints.routeType != 3) {
                                                        // With one leg or fewer, the leg would just repeat
                                                        // the whole route, so no text is shown; likewise
                                                        // when the waypoint has no leg.
                                                        if (routePointIndex < 0 || route.getRoute().getNumberOfLegs() <= 1) {
                                                            description.setVisibility(View.GONE);
                                                        } else {
                                                            Locale locale = CoordinateFormatter.locale;
                                                            String duration = CoordinateFormatter.formatTimeInterval(glRoute.getDurationOfLeg(routePointIndex)).toCompactText();
                                                            String length = CoordinateFormatter.makeScaledDistanceDefault(glRoute.getLengthOfLeg(routePointIndex)).toText();
                                                            description.setVisibility(View.VISIBLE);
                                                            // For example, a leg of 2400 m taking 30 minutes
                                                            // reads as the scaled length, a bullet, then the
                                                            // compact duration.
                                                            description.setText(length + " • " + duration);
                                                        }
                                                    } else if (prevPt == null) {
                                                        description.setVisibility(View.GONE);
                                                    } else {
                                                        Locale locale = CoordinateFormatter.locale;
                                                        // Distance and bearing run from the previous shown
                                                        // waypoint to this one, so a skipped location point
                                                        // between them is bridged directly.
                                                        description.setText(CoordinateFormatter.makeScaledDistanceDefault(prevPt.distance(lat, lon)).toText() + " • " + CoordinateFormatter.formatAngle(prevPt.bearingAngle(lat, lon)));
                                                    }
                                                    prevPt = new MapGeoPoint(lat, lon);
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A cell missing a child view is reported and binding stops, so
                                // waypoints after it get no row.
                                ErrorReporter.report("Missing required view with ID: ".concat(cellView.getResources().getResourceName(msgId)));
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
    }

    @Override
    public final void onClick(View view) {
                // Runs only for the Edit label, the one view given this listener.
                TrackDetailsPage trackDetailsPage = (TrackDetailsPage) owner;

                FragmentActivity hostActivity4 = trackDetailsPage.host.getHostActivity();
                // Anything but a MainActivity host makes the click do nothing.
                MainActivity mainActivity4 = (MainActivity) (hostActivity4 instanceof MainActivity ? hostActivity4 : null);
                if (mainActivity4 != null) {
                    TrackDetails trackParams = trackDetailsPage.trackParams;
                    RouteResult route = trackParams.route;
                    if (route != null) {
                        RouteWaypoints waypoints = route.waypoints;
                        // In edit mode, the route is opened by its waypoints' name as object
                        // details of type 2, with the edit_route flag set.
                        if (trackDetailsPage.editMode) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("edit_route", true);
                            mainActivity4.showObjectDetails(waypoints.name, 2, bundle2);
                            return;
                        }

                        // Outside edit mode, a route planner panel over this route and its
                        // waypoints is pushed onto the page's details view; without that view
                        // nothing is shown.
                        PlaceDetails placeDetails = new PlaceDetails(waypoints, route);
                        SlidingDetailsView slidingDetailsView = trackDetailsPage.details;
                        RouteSetPanel routeSetPanel = new RouteSetPanel(mainActivity4, trackDetailsPage.host, placeDetails, true, false);
                        if (slidingDetailsView != null) {
                            slidingDetailsView.pushDetails(routeSetPanel, 0, true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
    }
}
