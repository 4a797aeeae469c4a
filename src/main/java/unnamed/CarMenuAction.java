package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.garvobex.galileo.GalileoApp;

/**
 * NavigationClickListener's cases for the car screen's menu (favorites, settings, search), its
 * close and error-OK actions (AndroidAutoScreen.refreshRouting, moved to AndroidAutoScreenParts)
 * and its route overview, moved here unchanged: the car's menu screens (ListScreen, ActivityScreen,
 * SettingsScreen), the online-routing refresh and the service's viewport updates are in no file.
 * Left out of the build until they are.
 */
public final class CarMenuAction {
    public static void onClick(AndroidAutoScreen androidAutoScreen, int actionId) {
        switch (actionId) {
            case 0:
                androidAutoScreen.k().d(new ListScreen(androidAutoScreen));
                break;
            case 1:
                androidAutoScreen.k().d(new ActivityScreen(androidAutoScreen));
                break;
            case 2:
                AndroidAutoScreenParts.refreshRouting(androidAutoScreen);
                break;
            case 3:
                AndroidAutoScreenParts.refreshRouting(androidAutoScreen);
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
