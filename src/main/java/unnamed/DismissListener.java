/*
 * Handles a tap on the route points sheet's add-place row. When the sheet's host is MainActivity,
 * it opens the address search dialog, seeded with the map's current state if a map controller
 * exists. It registers a listener so that the chosen place reaches a FavoriteAddCallback bound to
 * the sheet. With any other host the tap does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

/**
 * The route points sheet's "add place" row: the address search opens where the map is, and the
 * place found becomes a saved place (FavoriteAddCallback). ClickRouter's case 15, moved.
 */
public final class DismissListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View it) {
        Object obj = this.target;
        MainActivity mainActivity = null;
        // target must be a RoutePointsFragment; any other object throws ClassCastException here.
        SheetFragment fragment = (RoutePointsFragment) obj;
        FragmentActivity host = fragment.getHostActivity();
        if (host instanceof MainActivity) {
            mainActivity = (MainActivity) host;
        }
        if (mainActivity != null) {
            MapOverlayManager controller = mainActivity.mainMapFragment().mapController;
            FavoriteAddCallback callback = new FavoriteAddCallback(fragment);
            SearchAddressFragment dialog = new SearchAddressFragment();
            Bundle bundle = new Bundle();
            // Without a controller the bundle carries only the options value.
            if (controller != null) {
                MapBundles.putMapState(bundle, controller.renderer);
            }
            bundle.putInt("options", 0);
            dialog.setArguments(bundle);
            // The listener is set before the dialog is shown and is bound to the activity's
            // lifecycle; a later registration under "search_address_result" replaces it.
            mainActivity.getSupportFragmentManager().setFragmentResultListener("search_address_result", mainActivity,
                    new ResultListenerAdapter(callback, 4));
            dialog.show(mainActivity.getSupportFragmentManager(), dialog.getTag());
        }
    }
}
