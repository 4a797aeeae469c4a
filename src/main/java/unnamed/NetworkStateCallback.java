/*
 * Reports network reachability changes to ObserverRegistry.dispatchChanged, passing true when a
 * network becomes available and false when none is.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onAvailable(Network network) {
        network.getClass();
        ObserverRegistry.dispatchChanged(true);
    }

    @Override
    public final void onUnavailable() {
        ObserverRegistry.dispatchChanged(false);
    }
}
