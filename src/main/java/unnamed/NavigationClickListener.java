/*
 * Handles a click on the car screen by action id: pushing list, activity or nearby-places screens,
 * refreshing routing, starting a navigation intent, zooming the map, switching the screen's mode,
 * or asking the location service for a bounding box around the current route. Map and service
 * calls are skipped when the controller, renderer or bound service is missing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import androidx.car.app.CarContext;
import androidx.car.app.model.OnClickListener;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.SelneRexRenderer;

import java.util.Objects;

public final class NavigationClickListener implements OnClickListener {
    public final int actionId;
    public final AndroidAutoScreen screen;

    public NavigationClickListener(AndroidAutoScreen screen, int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        SelneRexRenderer renderer = null;
        AndroidAutoScreen androidAutoScreen = this.screen;
        switch (this.actionId) {
            case 0:
                androidAutoScreen.getScreenManager().push(new ListScreen(androidAutoScreen));
                break;
            case 1:
                androidAutoScreen.getScreenManager().push(new ActivityScreen(androidAutoScreen));
                break;
            case 2:
                // Ids 2 and 3 do the same thing.
                androidAutoScreen.refreshRouting();
                break;
            case 3:
                androidAutoScreen.refreshRouting();
                break;
            case 4:
                // Starts a car app through CarContext with an intent carrying the car navigation
                // action.
                Intent intent = new Intent("androidx.car.app.action.NAVIGATE", (Uri) Objects.requireNonNull(Uri.parse("")));
                CarContext carContext = androidAutoScreen.getCarContext();
                carContext.getClass();
                carContext.startCarApp(intent);
                break;
            case 5:
                MapOverlayManager bottomSheet = androidAutoScreen.mapController;
                // A missing map controller leaves renderer null, so the zoom is skipped instead of
                // failing.
                if (bottomSheet != null) {
                    renderer = bottomSheet.renderer;
                }
                if (renderer != null) {
                    // Zooms in by one step; id 6 passes -1.0 to zoom out.
                    renderer.animate(new ZoomAnimationCallback(renderer, 1.0));
                }
                break;
            case 6:
                MapOverlayManager bottomSheet2 = androidAutoScreen.mapController;
                if (bottomSheet2 != null) {
                    renderer = bottomSheet2.renderer;
                }
                if (renderer != null) {
                    renderer.animate(new ZoomAnimationCallback(renderer, -1.0));
                }
                break;
            case 7:
                androidAutoScreen.setMode(ZeroInstanceHolder.ZERO_INSTANCE);
                break;
            case 8:
                Context context = androidAutoScreen.getCarContext();
                Context applicationContext = context.getApplicationContext();
                applicationContext.getClass();
                // The request runs only when the location service already holds a route; the
                // listener gets both the screen and that route.
                RouteResult routeResult = ((GalileoApp) applicationContext).locationService().routeRequest;
                if (routeResult != null) {
                    Context applicationContext2 = context.getApplicationContext();
                    applicationContext2.getClass();
                    LocationServiceConnection locationServiceConnection = ((GalileoApp) applicationContext2).locationService();
                    ViewportChangeListener viewportChangeListener = new ViewportChangeListener(androidAutoScreen, routeResult);
                    LocationServiceInterface locationServiceInterface = locationServiceConnection.service;
                    if (locationServiceInterface != null) {
                        try {
                            ((NavigationServiceInterface) locationServiceInterface).requestBBox(Double.MAX_VALUE, viewportChangeListener);
                        } catch (RemoteException e) {
                            // Dropping the service reference after a remote failure means later
                            // clicks find it null and skip the request.
                            locationServiceConnection.service = null;
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                // The search button: the car's search screen (the first commit's SettingsScreen).
                androidAutoScreen.getScreenManager().push(new NearbyPlacesGridScreen(androidAutoScreen));
                break;
        }
    }
}
