/*
 * Forwards viewport changes from a car screen to the application. Each call posts a ViewportUpdate
 * carrying the screen, the stored route result and the four values to the application object.
 */
package unnamed;

import android.content.Context;

import com.garvobex.galileo.GalileoApp;

public final class ViewportChangeListener extends ViewportListenerBase {
    public final AndroidAutoScreen host;
    public final RouteResult listener;

    public ViewportChangeListener(AndroidAutoScreen androidAutoScreen, RouteResult routeResult) {
        this.host = androidAutoScreen;
        this.listener = routeResult;
    }

    @Override
    public final void onViewportChanged(double d, double d2, double d3, double d4) {
        AndroidAutoScreen androidAutoScreen = this.host;
        // The cast requires the car context's application context to be the app class, which
        // provides post.
        Context applicationContext = androidAutoScreen.getCarContext().getApplicationContext();
        ((GalileoApp) applicationContext).post(new ViewportUpdate(androidAutoScreen, this.listener, d, d2, d3, d4));
    }
}
