package globus.shadows;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric shadow of SurfaceView for the map view (SelneRex, a SurfaceView): its holder gives a
 * Surface (backed by a texture), as a device's does, so the map renderer can attach to the view.
 * Otherwise as Robolectric's own SurfaceView shadow.
 */
@Implements(SurfaceView.class)
public class ShadowMapSurfaceView extends ShadowSurfaceView {
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private Surface surface;

        @Override
        public Surface getSurface() {
            if (surface == null)
                surface = new Surface(new SurfaceTexture(0));
            return surface;
        }

        /** No frame is laid out yet: its size comes with surfaceChanged. */
        @Override
        public Rect getSurfaceFrame() {
            return new Rect();
        }
    };

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }
}
