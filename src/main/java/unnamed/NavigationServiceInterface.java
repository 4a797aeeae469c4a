package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * LocationService's navigation calls over the same binder (LocationServiceInterface's descriptor).
 * LocationServiceProxy sends them; LocationServiceStub serves them on the service's main thread.
 */
public interface NavigationServiceInterface extends LocationServiceInterface {
    /** 3: navigation replays the route instead of following the device. */
    void setNavigationEmulate(boolean emulate) throws RemoteException;

    /** 5: ends navigation. */
    void stopNavigation() throws RemoteException;

    /** 6: new route parameters ("params", RouteWaypoints) and target ("target", encoded RoutePoint). */
    void updateRouteParams(Bundle bundle) throws RemoteException;

    /** 7: the user tapped the balloon with this index on the navigation map. */
    void onBalloonTapped(int index) throws RemoteException;

    /** 8: the box of the route ahead within distance meters, answered through result. */
    void requestBBox(double distance, BBoxResult result) throws RemoteException;

    /** 10: the tags of the voice locales the speech engine speaks, answered through result. */
    void requestStrings(StringsResult result) throws RemoteException;
}
