/*
 * A SurfaceView that shows the map, built like the texture view with a renderer attached to this
 * view and a gesture detector driving it. FPS meter and visible-inset calls are passed straight to
 * the renderer. dispose turns the FPS meter off, removes the renderer from the surface holder's
 * callbacks and then releases it.
 */
package globus.glmap;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class SelneRex extends SurfaceView {

    public SelneRexRenderer renderer;
    private GLMapGesturesDetector gesturesDetector;

    public SelneRex(Context context) {
        super(context);
        initView(context);
    }

    public SelneRex(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelneRex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setShowsFpsMeter(boolean showFpsMeter) {
        renderer.setShowsFpsMeter(showFpsMeter);
    }

    public void setVisibleMapInsets(int left, int top, int right, int bottom) {
        renderer.setVisibleMapInsets(left, top, right, bottom);
    }

    public boolean isShowsFpsMeter() {
        return renderer.isShowsFpsMeter();
    }

    public float getActualFps() {
        return renderer.getActualFps();
    }

    private void initView(Context context) {
        // In an editor preview nothing is built, so renderer and gesturesDetector stay null.
        if(this.isInEditMode()) return;

        renderer = new SelneRexRenderer(context);
        gesturesDetector = new GLMapGesturesDetector(renderer, new Handler());
        renderer.attachToSurfaceView(this);
    }

    public void dispose() {
        // The meter is switched off before the renderer is released.
        setShowsFpsMeter(false);
        // The renderer is a SurfaceHolder callback, so removing it stops surface events from
        // reaching it once it is released.
        getHolder().removeCallback(renderer);
        renderer.dispose();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, leaving the event unhandled, when no detector was created.
        return gesturesDetector != null && gesturesDetector.onTouch(this, event);
    }
}
