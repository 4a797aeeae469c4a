/*
 * Replaces the service's own location source with one supplied fix. The running provider, if any,
 * is stopped, the navigation state is reported as true, and the fix goes through the service's
 * normal handling.
 */
package unnamed;

import android.location.Location;

import com.garvobex.galileo.services.LocationService;

/**
 * A fix a client hands to LocationService (transaction 9, TaskRunnable kind 20) in place of its
 * provider's.
 */
public final class InjectedLocationTask implements Runnable {
    public final LocationService service;
    public final Location location;

    public InjectedLocationTask(LocationService service, Location location) {
        this.service = service;
        this.location = location;
    }

    @Override
    public final void run() {
                LocationService service = this.service;
                Location location = this.location;
                PositionProvider provider = service.locationProvider;
                // With no provider set there is nothing to stop; the field keeps its value after
                // stop.
                if (provider != null) {
                    provider.stop();
                }
                service.notifyNavigationState(true);
                service.handleLocation(location);
    }
}
