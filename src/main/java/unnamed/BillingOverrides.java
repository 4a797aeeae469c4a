/*
 * Reports whether the app's manifest metadata turns on billing overrides testing, read through the
 * package manager of the wrapped application object; any failure gives false.
 */
package unnamed;

import android.util.Log;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.garvobex.galileo.GalileoApp;

public final class BillingOverrides {
    public final Object app;
    public volatile Object cachedClient;
    public volatile Object cachedListener;

    public BillingOverrides(Object o) {
        app = o;
    }

    public boolean isBillingTestingEnabled() {
        boolean value = false;
        try {
            // The cast expects app to hold a GalileoApp; any other object throws
            // ClassCastException, which the catch below turns into false.
            Context app = (GalileoApp) this.app;
            // 128 is PackageManager.GET_META_DATA; without metadata the bundle is null, and the
            // resulting NullPointerException is also caught.
            ApplicationInfo metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), 128);
            return metaData.metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            Log.w("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
            value = false;
        }
        return value;
    }
}
