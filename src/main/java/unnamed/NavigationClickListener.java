package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.SelneRexRenderer;

import java.util.Objects;

public final class NavigationClickListener implements ClickAction {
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
                androidAutoScreen.k().d(new ListScreen(androidAutoScreen));
                break;
            case 1:
                androidAutoScreen.k().d(new ActivityScreen(androidAutoScreen));
                break;
            case 2:
                androidAutoScreen.refreshRouting();
                break;
            case 3:
                androidAutoScreen.refreshRouting();
                break;
            case 4:
                Intent intent = new Intent("androidx.car.app.action.NAVIGATE", (Uri) Objects.requireNonNull(Uri.parse("")));
                androidx.car.app.i carContext = androidAutoScreen.o;
                carContext.getClass();
                carContext.b.a("", "startCarApp", new CallbackAdapter(5, intent));
                break;
            case 5:
                MapOverlayManager bottomSheet = androidAutoScreen.mapController;
                if (bottomSheet != null) {
                    renderer = bottomSheet.renderer;
                }
                if (renderer != null) {
                    renderer.animate(new MapAnimation(renderer, 1));
                }
                break;
            case 6:
                MapOverlayManager bottomSheet2 = androidAutoScreen.mapController;
                if (bottomSheet2 != null) {
                    renderer = bottomSheet2.renderer;
                }
                if (renderer != null) {
                    renderer.animate(new MapAnimation(renderer, 0));
                }
                break;
            case 7:
                androidAutoScreen.setMode(ScreenMode.OVERVIEW);
                break;
            case 8:
                Context context = androidAutoScreen.o;
                Context applicationContext = context.getApplicationContext();
                applicationContext.getClass();
                RouteResult routeResult = ((GalileoApp) applicationContext).getLocationConnection().currentRoute;
                if (routeResult != null) {
                    Context applicationContext2 = context.getApplicationContext();
                    applicationContext2.getClass();
                    LocationServiceConnection locationServiceConnection = ((GalileoApp) applicationContext2).getLocationConnection();
                    ViewportChangeListener viewportChangeListener = new ViewportChangeListener(androidAutoScreen, routeResult);
                    LocationServiceInterface locationServiceInterface = locationServiceConnection.service;
                    if (locationServiceInterface != null) {
                        try {
                            locationServiceInterface.requestUpdates(Double.MAX_VALUE, viewportChangeListener);
                        } catch (RemoteException e) {
                            locationServiceConnection.service = null;
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                androidAutoScreen.k().d(new SettingsScreen(androidAutoScreen));
                break;
        }
    }
}
