/*
 * Shows one row of a track page with the travel-mode icon, length and duration of the page's saved
 * route, plus a button that starts navigation along that route. The constructor looks up each
 * required child view once and stores four of them in content. It either completes with every view
 * found or throws. bind and onClick both ignore any stored item and read the owning page's
 * trackParams each time they run, so the row and the click always use that page's current route.
 * Clicking passes the route to the host MainActivity through a location permission request.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.Locale;

/**
 * A route's stats row on a track page (a track saved from a route): the route's mode, length and
 * time, and Start, which starts navigation along it. ViewHolderBinder's type 4, moved here.
 */
public final class RouteStatsHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * Set only when construction succeeds. bind casts it back to RouteStatsViews.
     */
    public Object content;
    /**
     * Always the TrackDetailsPage given to the constructor. bind and onClick cast it back to read
     * trackParams and host.
     */
    public final Object owner;

    public RouteStatsHolder(TrackDetailsPage fragment, View itemView) {
        super(itemView);
        owner = fragment;

        /* Getting views */
        View view = itemView;
        // id is advanced before each lookup, so after a failure it names the first missing view.
        // For example, if duration is absent, id is R.id.duration when the chain breaks.
        int id = R.id.distance;
        TextView distanceView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.distance);
        if (distanceView != null) {
            id = R.id.distanceIcon;
            ImageView distanceIconView = (ImageView) ViewBindingUtils.findChildViewById(view, R.id.distanceIcon);
            if (distanceIconView != null) {
                id = R.id.duration;
                TextView durationView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.duration);
                if (durationView != null) {
                    id = R.id.icon_mode;
                    ImageView modeIconView = (ImageView) ViewBindingUtils.findChildViewById(view, R.id.icon_mode);
                    if (modeIconView != null) {
                        id = R.id.lbl_distance;
                        TextView labelDistanceView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.lbl_distance);
                        if (labelDistanceView != null) {
                            id = R.id.lbl_duration;
                            TextView labelDurationView = (TextView) ViewBindingUtils.findChildViewById(view, R.id.lbl_duration);
                            if (labelDurationView != null) {
                                id = R.id.start_button;
                                ImageButton startButton = (ImageButton) ViewBindingUtils.findChildViewById(view, R.id.start_button);
                                if (startButton != null) {
                                    ConstraintLayout layout = (ConstraintLayout) view;

                                    // Only four of the seven views are kept. The distance icon,
                                    // both labels and the layout are checked for presence only.
                                    content = new RouteStatsViews(distanceView, durationView, modeIconView, startButton);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. After the report, throw null raises a
        // NullPointerException, so no holder exists without all seven views.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        throw null;
    }

    /**
     * The item argument is not used. Everything shown comes from the owner's trackParams, read at
     * bind time.
     */
    @Override
    public final void bind(ListItem item) {
        RouteStatsViews saleViews = (RouteStatsViews) content;
        TrackDetails trackParams2 = ((TrackDetailsPage) owner).trackParams;
        RouteResult route2 = trackParams2.route;
        // With no route, the method returns without touching the icon, texts or button, which keep
        // whatever they last showed.
        if (route2 != null) {
            // Route type maps to an icon: 0 auto, 1 bicycle, 2 pedestrian, 6 truck, 9
            // motorcycle, anything else straight.
            int mode = route2.waypoints.routeType;
            ((ImageView) saleViews.iconView).setImageResource(mode != 0
                    ? mode != 1
                    ? mode != 2
                    ? mode != 6 ? mode != 9 ? R.drawable.route_mode_straight : R.drawable.route_mode_motorcycle
                    : R.drawable.route_mode_truck : R.drawable.route_mode_pedestrian
                    : R.drawable.route_mode_bicycle : R.drawable.route_mode_auto);
            TextView textView2 = (TextView) saleViews.distanceView;
            Locale locale4 = CoordinateFormatter.locale;
            // Distance comes from the route length. On the next line, a zero duration is
            // passed on as NaN rather than formatted as zero.
            textView2.setText(CoordinateFormatter.makeScaledDistanceDefault(route2.getRoute().getLength()).toText());
            ((TextView) saleViews.durationView).setText(CoordinateFormatter.formatTimeInterval(route2.getRoute().getDuration() == 0.0d ? Double.NaN : route2.getRoute().getDuration()).toCompactText());
            View view = (ImageButton) saleViews.button;
            // When track params are hidden, both the listener and the button are removed,
            // so the start action cannot fire.
            if (trackParams2.hidden) {
                view.setOnClickListener(null);
                view.setVisibility(View.GONE);
            } else {
                // The listener is set again on every bind, so a row that was bound while hidden
                // gets its click back once hidden turns false.
                view.setOnClickListener(this);
                view.setVisibility(View.VISIBLE);
            }
            return;
        }
        return;
    }

    /**
     * The route is read again at click time rather than taken from the last bind. A missing route
     * or a host that is not a MainActivity ends the click with no effect.
     */
    @Override
    public final void onClick(View view) {
        TrackDetailsPage trackDetailsPage2 = (TrackDetailsPage) owner;

        Activity hostActivity7 = trackDetailsPage2.host.getHostActivity();
        // The conditional cast gives null for any other activity type, so the check below stops
        // the click instead of throwing ClassCastException.
        MainActivity mainActivity7 = (MainActivity) (hostActivity7 instanceof MainActivity ? hostActivity7 : null);
        if (mainActivity7 != null) {
            TrackDetails trackParams2 = trackDetailsPage2.trackParams;
            RouteResult route2 = trackParams2.route;
            if (route2 != null) {
                // Starting the route goes through the location permission request rather
                // than running directly.
                mainActivity7.requestLocationPermission(new ActivityTask(mainActivity7, route2, 2));
                return;
            }
            return;
        }
        return;
    }
}
