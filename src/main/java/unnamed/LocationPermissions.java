/*
 * Reports whether the app may read the location: true when either the fine or the coarse location
 * permission is granted (check result 0).
 */
package unnamed;

import android.content.ContextWrapper;

import androidx.core.content.ContextCompat;

/** (moved from TypefaceCompatBase.hasLocationPermission) */
public final class LocationPermissions {
    public static final boolean isGranted(ContextWrapper wrapper) {
        return ContextCompat.checkSelfPermission(wrapper, "android.permission.ACCESS_FINE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(wrapper, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }
}
