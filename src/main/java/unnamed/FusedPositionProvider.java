/*
 * Subscribes to high-accuracy fused updates at a one-second interval as soon as it is constructed,
 * with callbacks on the main looper. The object is itself the LocationCallback. Each result's last
 * location goes to the service, and stop unregisters the callback.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.location.LocationManagerCompat;

import com.garvobex.galileo.services.LocationService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Fixes from Google's fused location provider (play-services-location), each handed to
 * LocationService.handleLocation on the main thread; the first one tells the clients that fixes
 * arrive (ClickAction kind 28).
 */
public final class FusedPositionProvider extends LocationCallback implements PositionProvider {
    public final LocationService service;
    public final FusedLocationProviderClient client;
    /**
     * Set by the first non-null fix, so notifyNavigationState(true) runs once per instance.
     */
    public boolean started;

    public FusedPositionProvider(LocationService service) {
        this.service = service;
        this.client = LocationServices.getFusedLocationProviderClient(service);
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(1000L);
        // The subscription starts here, so creating the object begins updates and only stop ends
        // them.
        client.requestLocationUpdates(request, this, Looper.getMainLooper());
    }

    @Override
    public boolean isEnabled() {
        // Reports the system location setting, not whether fixes have arrived.
        return LocationManagerCompat.isLocationEnabled((LocationManager) service.getSystemService(Context.LOCATION_SERVICE));
    }

    @Override
    public void stop() {
        client.removeLocationUpdates(this);
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Location location = result.getLastLocation();
        // A result without a last location is ignored and does not count as the first fix.
        if (location != null) {
            if (!started) {
                started = true;
                service.notifyNavigationState(true);
            }
            service.handleLocation(location);
        }
    }
}
