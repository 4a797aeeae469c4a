/*
 * Drives an altitude bar (current, min and max labels plus a seek bar from 0 to 1000) for the
 * route shown on a map fragment, keeping the route's height-coloured track data in a
 * TrackPointMarker. refresh rebuilds that data from the stored RouteResult, hands the route to the
 * fragment's map controller, and then updates visibility and the altitude display.
 * updateAltitudeDisplay finds the track altitude nearest the map centre, then moves the bar and
 * the snap marker to match. On pause the observer releases the track line, track data, animation
 * and marker; on resume it runs refresh. Map steps are skipped while the fragment's mapController
 * is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.FullTrackData;
import com.garvobex.galileo.utils.TrackPointMarker;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapTrack;
import globus.glmap.SelneRexRenderer;
import globus.glmap.GLNativeObject;
import globus.glmap.MapPoint;

import java.util.Objects;
import androidx.fragment.app.FragmentActivity;

public final class TrackAltitudeView implements MapRendererHolder, DefaultLifecycleObserver {

    public final MapBaseFragment host;

    public final AltitudeBarViews views;
    public final TrackPointMarker trackState;
    public RouteResult state;

    /**
     * The four child views are looked up in order. The first missing one has its ID recorded, and
     * the constructor fails with that ID's resource name, so a layout lacking any of them cannot
     * produce an instance.
     */
    public TrackAltitudeView(MapBaseFragment fragment, View view) {

        this.host = fragment;

        int id;

        {
            ConstraintLayout container = (ConstraintLayout) view;
            TextView currentView = (TextView) ViewBindingUtils.findChild(view, R.id.currentValue);
            if (currentView != null) {
                TextView maxView = (TextView) ViewBindingUtils.findChild(view, R.id.maxValue);
                if (maxView != null) {
                    TextView minView = (TextView) ViewBindingUtils.findChild(view, R.id.minValue);
                    if (minView != null) {
                        SeekBar seekBar = (SeekBar) ViewBindingUtils.findChild(view, R.id.seekBar);
                        if (seekBar != null) {
                            this.views = new AltitudeBarViews(container, currentView, maxView, minView, seekBar);
                            this.trackState = new TrackPointMarker();
                            FragmentActivity activity = fragment.getHostActivity();
                            // The gradient background is applied only when the host activity is a
                            // MainActivity; otherwise the bar keeps its own background.
                            MainActivity mainActivity = (activity instanceof MainActivity) ? (MainActivity) activity : null;
                            if (mainActivity != null) {
                                Drawable drawable = UiUtils.getDrawable(mainActivity, R.drawable.gradient_rectangle_reverted);
                                Objects.requireNonNull(drawable);
                                seekBar.setBackground(drawable);
                            }
                            // A maximum of 1000 matches updateAltitudeDisplay, which multiplies
                            // the snap altitude's fraction of the min–max range by 1000.
                            seekBar.setMax(1000);
                            seekBar.setOnTouchListener(new SeekBarTouchListener());
                            return;
                        }
                        id = R.id.seekBar;
                    } else {
                        id = R.id.minValue;
                    }
                } else {
                    id = R.id.maxValue;
                }
            } else {
                id = R.id.currentValue;
            }
        }

        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // throw null follows the failure call, so this path always ends in an exception and never
        // yields a half-built view.
        throw null;
    }

    @Override
    public final SelneRexRenderer getRenderer() {
        MapOverlayManager controller = this.host.mapController;
        // Null while the fragment has no map controller; callers check for that before using the
        // renderer.
        return controller != null ? controller.renderer : null;
    }

    public final void updateAltitudeDisplay() {
        MapBaseFragment fragment = this.host;
        MapOverlayManager controller = fragment.mapController;
        if (controller == null) {
            return;
        }

        MapPoint center = controller.renderer.getMapCenter();
        Objects.requireNonNull(center);

        TrackPointMarker state = this.trackState;
        int colorCode = state.pulseCount;
        // Colour type 2 is the only type that drives the bar. Any other type only refreshes the
        // snap marker with colour 0.
        if (Common.INSTANCE.trackColorGetType(colorCode) != 2) {
            state.updateSnapMarker(center, 0, fragment);
            return;
        }

        FullTrackData trackData = state.trackData;
        if (trackData == null) {
            return;
        }

        double minAlt = trackData.getMinAltitude();
        double maxAlt = trackData.getMaxAltitude();
        double snapAlt = trackData.nearestPoint(center);
        // Example: min 100 m, max 300 m and snap 250 m give a range of 200, progress (250 − 100) /
        // 200 × 1000 = 750, and a label for 250 m.
        double range = maxAlt - minAlt;
        int pulseColor = Common.INSTANCE.trackColorForAltitude(minAlt, range, snapAlt);

        SeekBar seekBar = (SeekBar) this.views.seekBar;
        seekBar.setProgress((int) ((snapAlt - minAlt) / range * 1000.0));
        TextView valueLabel = (TextView) this.views.currentValue;
        valueLabel.setText(CoordinateFormatter.makeDistanceFromMeters(snapAlt, false).toText());

        // The marker is updated last, using the colour trackColorForAltitude picked for the snap
        // altitude.
        state.updateSnapMarker(center, pulseColor, fragment);
    }

    public final void updateVisibility() {
        TrackPointMarker ts = this.trackState;
        int colorCode = ts.pulseCount;
        // Type 2 with loaded data makes the bar visible (0 is View.VISIBLE) and fills the min and
        // max labels. Type 2 without data leaves visibility unchanged, and every other type hides
        // the bar (8 is View.GONE).
        if (Common.INSTANCE.trackColorGetType(colorCode) == 2) {
            FullTrackData trackData = ts.trackData;
            if (trackData == null) {
                return;
            }
            ((ConstraintLayout) this.views.root).setVisibility(0);
            CharSequence minLabel = CoordinateFormatter.makeDistanceFromMeters(trackData.getMinAltitude(), false).text;
            ((TextView) this.views.minValue).setText(minLabel);
            ((TextView) this.views.maxValue).setText((CharSequence) CoordinateFormatter.makeDistanceFromMeters(trackData.getMaxAltitude(), false).text);
            return;
        }
        ((ConstraintLayout) this.views.root).setVisibility(8);
    }

    public final void refresh() {
        RouteResult route = this.state;
        TrackPointMarker trackState = this.trackState;
        GLNativeObject existingTrack = trackState.trackData;
        MapBaseFragment fragment = this.host;
        // The old track data is disposed and cleared before anything new is built, so a route that
        // fails the checks below leaves no earlier data behind.
        if (existingTrack != null) {
            existingTrack.dispose();
        }
        trackState.trackData = null;
        if (route != null) {
            routeBlock:
            {
                RouteWaypoints waypoints = route.waypoints;
                if (waypoints != null) {
                    int colorCode = waypoints.color;
                    Common common = Common.INSTANCE;
                    // Height data is loaded only for colour types 2 or 3 when the route has height
                    // data. pulseCount then takes the route's colour, and trackData is built from
                    // the first entry of trackDataFromRoute, staying null if that result is null
                    // or empty. Every other path resets pulseCount to trackColorWithType(0).
                    if (common.trackColorGetType(colorCode) == 2 || common.trackColorGetType(colorCode) == 3) {
                        if (route.getRoute().getHeightData() != null) {
                            trackState.pulseCount = colorCode;
                            byte[][] heightTiles = common.trackDataFromRoute(route.getRoute());
                            if (heightTiles != null) {
                                int tileCount = heightTiles.length;
                                if (tileCount != 0) {
                                    byte[] tileData = heightTiles[0];
                                    int track = trackState.pulseCount;
                                    trackState.trackData = FullTrackData.Companion.fromTrackData(track, tileData, null, false);
                                }
                            }
                            break routeBlock;
                        }
                    }
                    trackState.pulseCount = Common.INSTANCE.trackColorWithType(0);
                } else {
                    trackState.pulseCount = Common.INSTANCE.trackColorWithType(0);
                }
            }
        } else {
            trackState.pulseCount = Common.INSTANCE.trackColorWithType(0);
        }
        MapOverlayManager mapController = fragment.mapController;
        if (mapController != null) {
            // The route is handed to the controller even when it is null, always with false.
            mapController.setRoute(route, false);
        }
        // Visibility is set before the display update; both read the pulseCount and trackData
        // chosen above.
        this.updateVisibility();
        this.updateAltitudeDisplay();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        SelneRexRenderer renderer = getRenderer();
        // Without a renderer nothing is released. With one, the track line and marker are removed
        // from the renderer and their references cleared, the track data is disposed, and any
        // animation is cancelled with false.
        if (renderer != null) {
            TrackPointMarker ts = this.trackState;
            GLMapTrack trackLine = ts.track;
            if (trackLine != null) {
                renderer.remove(trackLine);
            }
            ts.track = null;
            GLNativeObject trackData = ts.trackData;
            if (trackData != null) {
                trackData.dispose();
            }
            GLMapAnimation anim = ts.animation;
            if (anim != null) {
                anim.cancel(false);
            }
            ts.animation = null;
            GLMapImage marker = ts.marker;
            if (marker != null) {
                renderer.remove(marker);
            }
            ts.marker = null;
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Rebuilds the track data from the stored route and then reapplies the bar's visibility.
        this.refresh();
        this.updateVisibility();
    }
}
