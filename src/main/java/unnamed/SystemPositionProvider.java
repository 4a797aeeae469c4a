package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.garvobex.galileo.services.LocationService;

/**
 * Fixes from the system's GPS provider, each handed to LocationService.handleLocation on the main
 * thread. Throws (SecurityException) when the app may not read the location; the service then
 * works without a provider.
 */
public final class SystemPositionProvider implements PositionProvider, LocationListener {
    public final LocationService service;
    public final LocationManager locationManager;

    public SystemPositionProvider(LocationService service) {
        this.service = service;
        this.locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0f, this, Looper.getMainLooper());
    }

    @Override
    public boolean isEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void stop() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        service.handleLocation(location);
    }
}
