/*
 * Packs one of three deferred actions into a single Function0 whose four untyped arguments are
 * cast according to kind only when invoke runs. Kind 0 forwards its arguments to a binding host.
 * Kind 1 stores new coordinates on a shared LocationHolder and starts an elevation job. Kind 2
 * reads a URI's "via", "mode" and "start_navigation" query parameters, builds an ordered
 * route-point list and hands a RouteRequest to the activity's route controller.
 */
package unnamed;

import android.net.Uri;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glsearch.GLSearchCategory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action whose meaning depends on kind: 0 binds a view, 1 refreshes elevation, 2 builds a
 * route from a URI (kind 3, the car's search results, moved to SearchResultsOpener).
 */
public final class DispatchFunction0 implements Function0 {
    /**
     * Selects the branch in invoke; any value other than 0, 1 or 2 is accepted here but throws
     * when invoke runs.
     */
    public final int kind;
    /**
     * The meaning of arg1 to arg4 depends on kind, and the casts happen only in invoke, so wrongly
     * typed arguments fail with ClassCastException at invoke time rather than at construction.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * kind comes last, after the four arguments.
     */
    public DispatchFunction0(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

 @Override
 public final Object invoke(){


     switch (this.kind) {

        case 0: {

            ((BindingHost)arg1).bind((Function0)this.arg2, (ViewBinding)this.arg3, (LayoutDirection)this.arg4);
            return Unit.INSTANCE;

        }

        case 1: {

            Float lat = (Float)arg1;
            LocationHolder holder = (LocationHolder)arg2;
            Float lon = (Float)arg3;
            ElevationScope scope = (ElevationScope)arg4;
            // Float.equals compares bit patterns, so NaN matches NaN while 0.0f and -0.0f count as
            // different; a call with unchanged coordinates does nothing at all.
            if (!lat.equals(holder.latitude) || !lon.equals(holder.longitude)) {
                holder.latitude = lat;
                holder.longitude = lon;
                // The job is replaced before the flags are set; loaded=false with loading=true
                // marks a fetch as in progress for the new point.
                holder.job = new ElevationJob(scope, ListUtils.DEFAULT_SOURCE, lat, lon, null);
                holder.state.visible.setValue(true);
                holder.loaded = false;
                holder.loading = true;
            }

            return Unit.INSTANCE;

        }

        case 2: {


            CoordinateResult from = (CoordinateResult)arg1;
            MainActivity act = (MainActivity)arg2;
            Uri uri = (Uri)arg3;
            CoordinateResult to = (CoordinateResult)arg4;

            int ZERO = MainActivity.ZERO;

            ArrayList routePoints = new ArrayList();

            // The start is the given point; without one, the device's current location is used, or
            // the placeholder when that yields null.
            if (from != null) {
                routePoints.add(DescriptorUtils.placeFromPoint(from));
            } else {
                GalileoApp app = (GalileoApp)act.getApplication();


                RoutePoint currentPlace = RoutePoint.currentLocationPlace(app.getAppState().location, act);
                if (currentPlace == null) {
                    currentPlace = RoutePoint.VIA_PLACEHOLDER;
                }

                routePoints.add(currentPlace);
            }

            // All repeated "via" keys are returned in URI order, so ?via=a&via=b adds a then b;
            // entries that fail to parse are skipped by the continue below.
            List<String> viaList = uri.getQueryParameters("via");

            for (String via : viaList) {

                CoordinateResult viapoint = CoordinateParser.parse(via, Double.NaN);
                if (viapoint == null) continue;

                routePoints.add(DescriptorUtils.placeFromPoint(viapoint));
            }

            // The placeholder always sits between the via points and the destination, so with a
            // given start and no via points the list is [from, placeholder, to].
            routePoints.add(RoutePoint.VIA_PLACEHOLDER);

            routePoints.add(DescriptorUtils.placeFromPoint(to));

            String mode = uri.getQueryParameter("mode");

            Integer modeInt = null;

            if (mode != null) {

                // Only the first six entries of TRAVEL_MODES are compared, so a name in the switch
                // matches only if its value appears among those six entries.
                int[] travelModes = ListUtils.TRAVEL_MODES;

                // the first of the six supported modes whose name matches wins
                for (int index = 0; index < 6; index++) {

                    int value = travelModes[index];
                    String modeName;

                    switch (value) {

                        case 0 :
                            modeName = "auto";
                            break;
                        case 1 :
                            modeName = "bicycle";
                            break;
                        case 2 :
                            modeName = "pedestrian";
                            break;
                        case 3 :
                            modeName = "straight";
                            break;
                        case 4 :
                            modeName = "bus";
                            break;
                        case 5 :
                            modeName = "bikeshare";
                            break;
                        case 6 :
                            modeName = "truck";
                            break;
                        case 7 :
                            modeName = "taxi";
                            break;
                        case 8 :
                            modeName = "motor_scooter";
                            break;
                        case 9 :
                            modeName = "motorcycle";
                            break;
                        case 10 :
                            modeName = "multimodal";
                            break;
                        default :
                            modeName = "unknown";
                            break;
                    }

                    if (modeName.equals(mode)) {
                        modeInt = value;
                        break;
                    }
                }
            }

            // A missing or unmatched mode falls back to 0, which the switch above names "auto".
            int modeInt2 = modeInt != null ? modeInt.intValue() : 0;

            // Only the exact lowercase value "true" starts navigation; "True" or "1" produce a
            // route request that does not run.
            boolean shouldRun = ObjectUtils.areEqual(uri.getQueryParameter("start_navigation"), "true");

            act.getRouteController().requestRoute(new RouteRequest(routePoints, modeInt2, act, shouldRun));

            return Unit.INSTANCE;

        }

        default: {

            // Any other kind (3, the car's search results) moved to SearchResultsOpener.
            throw new IllegalStateException("DispatchFunction0 kind " + this.kind);

        }
    }
}
}
