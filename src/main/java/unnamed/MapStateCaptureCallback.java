/*
 * Receives a captured renderer state and posts it through the application. It wraps the state in a
 * ViewStateDisposeAction together with the fragment, gesture detector, step and scale given at
 * construction. The application must be a GalileoApp, or the cast fails at capture time.
 */
package unnamed;

import android.app.Application;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.SelneRexRenderer;
import globus.glmap.SelneRexState;

public final class MapStateCaptureCallback implements SelneRexRenderer.StateCaptureCallback {
    public final MainActivity activity;
    public final MapBaseFragment controller;
    public final MapGesturesDetector presenter;
    public final float step;
    public final float scale;

    public MapStateCaptureCallback(MainActivity mainActivity, MapBaseFragment mapBaseFragment, MapGesturesDetector mapGesturesDetector, float step, float scale) {
        this.activity = mainActivity;
        this.controller = mapBaseFragment;
        this.presenter = mapGesturesDetector;
        this.step = step;
        this.scale = scale;
    }

    @Override
    public final void stateCaptured(SelneRexState state) {
        Application application = this.activity.getApplication();
        ((GalileoApp) application).post(new ViewStateDisposeAction(this.controller, this.presenter, state, this.step, this.scale)::invoke);
    }
}
