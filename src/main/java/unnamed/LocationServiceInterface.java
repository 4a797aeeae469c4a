package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What a client asks of LocationService over its binder (descriptor
 * com.garvobex.galileo.services.ILocationService). LocationServiceStub serves the calls in the
 * service; LocationServiceProxy sends them from another process. The comment of each call gives
 * its transaction code.
 */
public interface LocationServiceInterface extends IInterface {
    String DESCRIPTOR = "com.garvobex.galileo.services.ILocationService";

    /** 1: the client's callback; the service answers with the client's id and its current state. */
    void setCallback(LocationServiceCallback callback) throws RemoteException;

    /** 2: one more client of the binding with this id. */
    void registerClient(int id) throws RemoteException;

    /** 3: navigation replays the route instead of following the device. */
    void setNavigationEmulate(boolean emulate) throws RemoteException;

    /** 4: the client with this id leaves. */
    void unregisterClient(int id) throws RemoteException;

    /** 5: ends navigation. */
    void stopNavigation() throws RemoteException;

    /** 6: new route parameters ("params", RouteWaypoints) and target ("target", encoded RoutePoint). */
    void updateRouteParams(Bundle bundle) throws RemoteException;

    /** 7: the user tapped the balloon with this index on the navigation map. */
    void onBalloonTapped(int index) throws RemoteException;

    /** 8: the box of the route ahead within distance meters, answered through result. */
    void requestBBox(double distance, BBoxResult result) throws RemoteException;
}
