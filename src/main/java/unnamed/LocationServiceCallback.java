package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.Serializable;
import java.util.List;


/**
 * The client's end of LocationService's reports (descriptor
 * com.garvobex.galileo.services.ILocationServiceCallback). Each report is handed to the main
 * thread, to the first commit's tasks: LocationFixAction, TrackSwitchTask, NavigationReportAction,
 * SettingKeysAction. From another process the service calls through LocationServiceCallbackProxy
 * (transaction codes in onTransact).
 */
public class LocationServiceCallback extends Binder implements IInterface {
    public final LocationServiceConnection connection;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LocationServiceCallback(LocationServiceConnection connection) {
        this.connection = connection;
        attachInterface(this, "com.garvobex.galileo.services.ILocationServiceCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The id the service gave this client; unregisterClient names it. */
    public void setId(int id) throws RemoteException {
        handler.post(() -> connection.bindingId = id);
    }

    /** A new fix ("value", LocationHolder) and, while recording, the point added to the track. */
    public void onLocation(Bundle bundle, byte[] pointData) throws RemoteException {
        bundle.setClassLoader(LocationHolder.class.getClassLoader());
        LocationHolder fix = bundle.getParcelable("value");
        handler.post(() -> new LocationFixAction(connection, fix, pointData).invoke());
    }

    /** The file the service records into ("<uuid>.new_track"), null when recording ends. */
    public void onTrackFileChanged(String fileName) throws RemoteException {
        handler.post(() -> new TrackSwitchTask(connection, fileName, 0).invoke());
    }

    /** The route parameters navigation follows ("value", RouteWaypoints). */
    public void onNavigationPoint(Bundle bundle) throws RemoteException {
        bundle.setClassLoader(RouteWaypoints.class.getClassLoader());
        RouteWaypoints params = bundle.getParcelable("value");
        handler.post(() -> new NavigationReportAction(connection, params, 20).invoke());
    }

    /** The navigation state ("value", NavigationStatus). */
    public void onRouteStatus(Bundle bundle) throws RemoteException {
        bundle.setClassLoader(NavigationStatus.class.getClassLoader());
        NavigationStatus status = bundle.getParcelable("value");
        handler.post(() -> new NavigationReportAction(connection, status, 21).invoke());
    }

    /**
     * The route navigation follows changed (a new route, a reroute, another alternative): the
     * service saved it (RouteResult.save), so it is read back and published (event 7). Without
     * route parameters (no navigation) the route shown is left as it is.
     */
    public void onNavigationStopped() throws RemoteException {
        handler.post(() -> {
            if (connection.navigationParams != null) {
                new NavigationReportAction(connection, NavigationUtils.loadNavigationRoute(connection.app), 22).invoke();
            }
        });
    }

    /** Whether the service's provider delivers fixes (false: no provider). */
    public void onNavigationStateChanged(boolean enabled) throws RemoteException {
        handler.post(() -> connection.started = enabled);
    }

    /**
     * The settings the service observes (by name): a change of one here is sent to the service
     * (onSettingChanged), which drops its cached value and runs its action.
     */
    public void setSettingKeys(List<String> keys) throws RemoteException {
        handler.post(() -> new SettingKeysAction(keys, connection, connection).invoke());
    }

    /** A setting's stored value by preference key ("value"), for the service's AppSettings; null if unset. */
    public Bundle getProperty(String key) throws RemoteException {
        Object value = AppSettings.getPreferences().getAll().get(key);
        if (!(value instanceof Serializable)) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", (Serializable) value);
        return bundle;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 9) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.garvobex.galileo.services.ILocationServiceCallback");
        switch (code) {
            case 1: setId(data.readInt()); break;
            case 2: onLocation(data.readBundle(getClass().getClassLoader()), data.createByteArray()); break;
            case 3: onTrackFileChanged(data.readString()); break;
            case 4: onNavigationStateChanged(data.readInt() != 0); break;
            case 5: onNavigationPoint(data.readBundle(getClass().getClassLoader())); break;
            case 6: onRouteStatus(data.readBundle(getClass().getClassLoader())); break;
            case 7: setSettingKeys(data.createStringArrayList()); break;
            case 9: onNavigationStopped(); break;
            default: reply.writeNoException(); reply.writeBundle(getProperty(data.readString())); return true;
        }
        reply.writeNoException();
        return true;
    }
}
