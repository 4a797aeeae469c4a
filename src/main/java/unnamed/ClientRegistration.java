/*
 * Registers a client callback with LocationService, then sends the service's current state to it
 * in a fixed order. The order is: the client's id, whether the provider is on, the last fix, the
 * recording track file's name, the navigator's waypoints, a stop signal, the route status and the
 * observed setting keys. Each value travels in a Bundle under "value". A RemoteException at any
 * step drops the client again.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.garvobex.galileo.services.LocationService;

import globus.glmap.GLMapStorageFile;

import java.util.Set;

/**
 * A client's callback joins LocationService (setCallback, TaskRunnable kind 18): it gets its id and
 * the service's current state.
 */
public final class ClientRegistration implements Runnable {
    public final LocationService service;
    public final LocationServiceCallback client;

    public ClientRegistration(LocationService service, LocationServiceCallback client) {
        this.service = service;
        this.client = client;
    }

    @Override
    public final void run() {
                LocationService service = this.service;
                LocationServiceCallback client = this.client;
                // The service's retryCount supplies the id. For example, with retryCount 3 the
                // client is stored under 3 and the counter becomes 4, so each registration gets
                // the next number.
                final int n2 = service.retryCount;
                SparseArray callbacks = service.callbacks;
                callbacks.put(n2, client);
                service.retryCount++;
                try {
                    client.setId(n2);
                    PositionProvider provider = service.locationProvider;
                    // With no provider, the client is only told navigation is off, and it gets no
                    // fix even when lastFix is set.
                    if (provider != null) {
                        client.onNavigationStateChanged(provider.isEnabled());
                        if (service.lastFix != null) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("value", service.lastFix);
                            client.onLocation(bundle, null);
                        }
                    } else {
                        client.onNavigationStateChanged(false);
                    }
                    GLMapStorageFile recordFile = service.recordTrackFile;
                    client.onTrackFileChanged(recordFile != null ? recordFile.getName() : null);
                    Bundle routeBundle = new Bundle();
                    NavigationTracker navigator = service.navigator;
                    // When there is no navigator, a bundle holding null is still sent, here and
                    // for the route status below.
                    routeBundle.putParcelable("value", navigator != null ? navigator.waypoints : null);
                    client.onNavigationPoint(routeBundle);
                    client.onNavigationStopped();
                    Bundle navigationBundle = new Bundle();
                    NavigationTracker navigator1 = service.navigator;
                    navigationBundle.putParcelable("value", navigator1 != null ? navigator1.status : null);
                    client.onRouteStatus(navigationBundle);
                    Set keys = service.getSettingsObserver().callbacks.keySet();
                    client.setSettingKeys(CollectionUtils2.toList((Iterable) keys));
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                    callbacks.remove(n2);
                }
    }
}
