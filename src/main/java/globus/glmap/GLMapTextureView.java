/*
 * A TextureView that shows the map. initView builds a renderer, a gesture detector that drives it,
 * and attaches the renderer to this view. Touches are passed to the detector, and dispose clears
 * the surface texture listener and releases the renderer.
 */
package globus.glmap;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

public class GLMapTextureView extends TextureView {

    public SelneRexRenderer renderer;
    private GLMapGesturesDetector gesturesDetector;

    public GLMapTextureView(Context context) {
        super(context);
        initView(context);
    }

    public GLMapTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GLMapTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // In an editor preview nothing is created, so renderer and gesturesDetector stay null.
        if(this.isInEditMode()) return;

        renderer = new SelneRexRenderer(context);
        gesturesDetector = new GLMapGesturesDetector(renderer, new Handler());
        renderer.attachToTextureView(this);
    }

    public void dispose() {
        // The listener is cleared before the renderer is released.
        setSurfaceTextureListener(null);
        renderer.dispose();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports the event as not handled when no detector exists.
        return gesturesDetector != null && gesturesDetector.onTouch(this, event);
    }
}
