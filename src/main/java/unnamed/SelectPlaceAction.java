package unnamed;

import android.os.Bundle;
import android.view.View;

import com.garvobex.galileo.MainActivity;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

/**
 * The "select place" button of a route point pick: opens the place picker (PlaceSelectionFragment)
 * where the map is, and hands the picked place (a RoutePoint) to the callback. ActionClickListener3's
 * kind 7, moved to its own class; the search sheet passes its map.
 */
public final class SelectPlaceAction implements View.OnClickListener {

    public final Object host;

    public final MapBaseFragment target;

    public final Object arg;

    public SelectPlaceAction(MainActivity activity, MapBaseFragment mapFragment, Function1 callback) {
        this.host = activity;
        this.target = mapFragment;
        this.arg = callback;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = null;
        FragmentActivity hostActivity = (MainActivity) host;
        Function1 callback = (Function1) arg;
        MapBaseFragment mapFragment = target;
        MapOverlayManager overlayManager = mapFragment.mapController;
        // The overlay state is bundled only when an overlay manager exists; otherwise bundle
        // stays null.
        if (overlayManager != null) {
            bundle = new Bundle();
            MapBundles.putMapState(bundle, overlayManager.renderer);
        }
        // Registered before the fragment is created, so the listener is in place before
        // any "search_address_result" can arrive.
        hostActivity.getSupportFragmentManager().setFragmentResultListener("search_address_result", hostActivity, new ResultListenerAdapter(callback, 2));
        PlaceSelectionFragment placeFragment = new PlaceSelectionFragment();
        placeFragment.setArguments(bundle);
        placeFragment.show(hostActivity.getSupportFragmentManager(), placeFragment.getTag());
    }
}
