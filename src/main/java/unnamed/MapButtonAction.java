package unnamed;

import com.garvobex.galileo.MainActivity;

import globus.glmap.SelneRexRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The click handlers of the map buttons, one class for all of them; kind picks the button: 2 zoom in,
 * 8 zoom out (each one step, rounded to a whole zoom level, through the mode's renderer), 1 the
 * location button (the mode's next tracking mode), 9/10 the map source button's click and long
 * press (the sources page; the long press first swaps to the previous source), 7 the record button
 * (the activity's record action, RecordTrackAction), 0 the route button (the main map's route
 * planner), 5 My Collections (OpenCollectionsAction, at the top level), 6 the settings screen
 * (SettingsFragment over the map), 3 search (the search sheet, SearchBottomSheet, as the route
 * planner's point opens it, RoutePointSearchClick, without the route panel's pick), 4 the search
 * button's long click (the route points sheet, RoutePointsFragment, which nothing else opens).
 */
public final class MapButtonAction implements Function0 {
    public final TrackingState state;
    public final int kind;

    public MapButtonAction(TrackingState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2:
                zoomBy(1.0);
                break;
            case 8:
                zoomBy(-1.0);
                break;
            case 1:
                if (state.owner instanceof MapMode) {
                    MapMode mode = (MapMode) state.owner;
                    if (mode.fragment.getActivity() instanceof MainActivity) {
                        mode.toggleLocation((MainActivity) mode.fragment.getActivity());
                    }
                }
                break;
            case 5:
                if (state.owner instanceof MapMode && ((MapMode) state.owner).fragment.getActivity() instanceof MainActivity) {
                    new OpenCollectionsAction((MainActivity) ((MapMode) state.owner).fragment.getActivity(), null, null).invoke();
                }
                break;
            case 6:
                if (state.owner instanceof MapMode && ((MapMode) state.owner).fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) ((MapMode) state.owner).fragment.getActivity()).replaceFragmentAsync(new SettingsFragment());
                }
                break;
            case 7:
                if (state.owner instanceof MapMode && ((MapMode) state.owner).fragment.getActivity() instanceof MainActivity) {
                    new RecordTrackAction((MainActivity) ((MapMode) state.owner).fragment.getActivity(), 1).invoke();
                }
                break;
            case 3:
                if (state.owner instanceof MapMode && ((MapMode) state.owner).fragment.getActivity() instanceof MainActivity) {
                    MapBaseFragment map = ((MapMode) state.owner).fragment;
                    RoutePointSearchClick.openSearchSheet(map, (MainActivity) map.getActivity(), null, null);
                }
                break;
            case 4:
                if (state.owner instanceof MapMode && ((MapMode) state.owner).fragment.getActivity() instanceof MainActivity) {
                    new RoutePointsFragment().show(((MapMode) state.owner).fragment.getParentFragmentManager(), null);
                }
                break;
            case 0:
                if (state.owner instanceof MapMode && ((MapMode) state.owner).fragment instanceof MapFragment2) {
                    ((MapFragment2) ((MapMode) state.owner).fragment).openRoutePlanner();
                }
                break;
            case 9:
            case 10:
                if (state.owner instanceof DefaultMode) {
                    ((DefaultMode) state.owner).saveTrackingState(kind == 10);
                }
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    private void zoomBy(double delta) {
        SelneRexRenderer renderer = state.owner.getRenderer();
        // Without a map controller there is no renderer and the click does nothing.
        if (renderer != null) {
            renderer.animate(new ZoomAnimationCallback(renderer, delta));
        }
    }
}
