package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.garvobex.galileo.services.LocationService;

/**
 * A client call with an id, run on LocationService's main thread: kind 0 another client of the
 * binding with this id joined (registerClient), so its callback gets the last fix and the
 * recorded file again; kind 1 the binding's clients left (unregisterClient), so its callback is
 * dropped; kind 2 the user tapped the balloon of the route with this index (onBalloonTapped).
 */
public final class ServiceIntTask implements Runnable {
    public final LocationService service;
    public final int id;
    public final int kind;

    public ServiceIntTask(LocationService service, int id, int kind) {
        this.service = service;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            // The tapped balloon is an alternative route's: navigation follows that one.
            NavigationTracker navigator = service.navigator;
            if (navigator != null && id < navigator.routeResult.routes.length && id != navigator.routeResult.routeIndex) {
                RouteResult result = navigator.routeResult;
                navigator.routeManager.cancelPendingRequests();
                navigator.onRouteResult(navigator.routeManager.request, new RouteResult(result.routes, result.waypoints, id));
            }
            return;
        }
        service.callbackLock.lock();
        try {
            LocationServiceCallback callback = service.callbacks.get(id);
            if (kind == 1) {
                service.callbacks.remove(id);
            } else if (callback != null) {
                if (service.lastFix != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("value", service.lastFix);
                    callback.onLocation(bundle, null);
                }
                callback.onTrackFileChanged(service.recordTrackFile != null ? service.recordTrackFile.getName() : null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            service.callbacks.remove(id);
        } finally {
            service.callbackLock.unlock();
        }
    }
}
