/*
 * Handles clicks for a route-points fragment, with the behavior chosen by action. Action 0 opens a
 * SearchAddressFragment dialog with an options count and the current map state. Action 1 opens a
 * PlaceSelectionFragment with the map state. In both cases a PlaceSelectedCallback is first
 * registered for the "search_address_result" fragment result. Any other action resets one route
 * point to a placeholder. Both dialog branches need the host to be a MainActivity.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.garvobex.galileo.MainActivity;
import androidx.fragment.app.FragmentActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final RoutePointsFragment fragment;
    public final boolean showDetails;

    public SearchClickListener(RoutePointsFragment fragment, boolean showDetails, int action) {
        this.action = action;
        this.fragment = fragment;
        this.showDetails = showDetails;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                MainActivity activity = null;
                // Only a MainActivity host can show the dialog; otherwise the click does nothing.
                FragmentActivity host = fragment.getHostActivity();

                if (host instanceof MainActivity) {
                    activity = (MainActivity) host;
                }

                if (activity != null) {
                    // options is 2 when at least one route point is already set, and 3 when both
                    // are still placeholders.
                    int options = (!fragment.startPoint.isPlaceholder() || !fragment.finishPoint.isPlaceholder()) ? 2 : 3;
                    MapBaseFragment mapBase = activity.mainMapFragment();
                    PlaceSelectedCallback onPlaceSelected = new PlaceSelectedCallback(fragment, showDetails, 1);

                    SearchAddressFragment f = new SearchAddressFragment();
                    MapOverlayManager mapController = mapBase.mapController;
                    Bundle args = new Bundle();
                    // Map state is added only when the map fragment has a controller, but the
                    // bundle is always sent because it carries options.
                    if (mapController != null) {
                        MapBundles.putMapState(args, mapController.renderer);
                    }
                    args.putInt("options", options);
                    f.setArguments(args);
                    // Set callback for search address result
                    activity.getSupportFragmentManager().setFragmentResultListener("search_address_result", activity, new ResultListenerAdapter(onPlaceSelected, 4));

                    // The listener is registered before show. Both branches use the same result
                    // key, so each click replaces the listener set by the previous one.
                    f.show(activity.getSupportFragmentManager(), f.getTag());
                }
                break;
            }
            case 1: {
                FragmentActivity host = fragment.getHostActivity();

                MainActivity activity1 = null;
                if (host instanceof MainActivity) {
                    activity1 = (MainActivity) host;
                }

                if (activity1 != null) {
                    MapBaseFragment mapBase = activity1.mainMapFragment();
                    // This branch uses callback mode 0 and adapter tag 2, where action 0 uses 1
                    // and 4.
                    PlaceSelectedCallback onPlaceSelected = new PlaceSelectedCallback(fragment, showDetails, 0);

                    MapOverlayManager mapController = mapBase.mapController;
                    // Here args stays null without a controller, so, unlike action 0, the fragment
                    // then gets no arguments at all.
                    Bundle args = null;
                    if (mapController != null) {
                        args = new Bundle();
                        MapBundles.putMapState(args, mapController.renderer);
                    }

                    // Set callback for place selection result
                    activity1.getSupportFragmentManager().setFragmentResultListener("search_address_result", activity1, new ResultListenerAdapter(onPlaceSelected, 2));

                    PlaceSelectionFragment f = new PlaceSelectionFragment();
                    f.setArguments(args);
                    f.show(activity1.getSupportFragmentManager(), f.getTag());
                }
                break;
            }
            default:
                // showDetails true picks START_PLACEHOLDER and false picks END_PLACEHOLDER; the
                // flag is also passed on to setPoint.
                RoutePoint point = showDetails ? RoutePoint.START_PLACEHOLDER : RoutePoint.END_PLACEHOLDER;
                fragment.setPoint(point, showDetails);
                break;
        }
    }
}
