/*
 * Reports whether the device is online. It asks ConnectivityManager for the active network and
 * then for that network's capabilities, and any missing step gives false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Whether the device is online (moved from TypefaceCompatBase). */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    public static final boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager;
        // The service is fetched by its string name and then type-checked, so a service object of
        // another type counts as no manager.
        Object systemService = context.getSystemService("connectivity");
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        } else {
            connectivityManager = null;
        }
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Only Wi-Fi (1), ethernet (3) and cellular (0) count. A network with only another
                // transport gives false.
                return networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(0));
            }
            // No active network, for example in airplane mode, means offline.
            return false;
        }
        // Reached only when no connectivity manager is available.
        return false;
    }
}
