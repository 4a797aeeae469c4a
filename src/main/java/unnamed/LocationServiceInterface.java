package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What a client asks of LocationService over its binder (descriptor
 * com.garvobex.galileo.services.ILocationService). LocationServiceStub serves the calls in the
 * service; LocationServiceProxy sends them from another process. The comment of each call gives
 * its transaction code. The navigation calls (3, 5-8, 10) wait with NavigationServiceInterface.
 */
public interface LocationServiceInterface extends IInterface {
    String DESCRIPTOR = "com.garvobex.galileo.services.ILocationService";

    /** 1: the client's callback; the service answers with the client's id and its current state. */
    void setCallback(LocationServiceCallback callback) throws RemoteException;

    /** 2: one more client of the binding with this id. */
    void registerClient(int id) throws RemoteException;

    /** 4: the client with this id leaves. */
    void unregisterClient(int id) throws RemoteException;

    /** 11: a setting the service observes (LocationServiceCallback.setSettingKeys) changed. */
    void onSettingChanged(String key) throws RemoteException;
}
