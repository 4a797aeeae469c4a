package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.GLMapDrawObject;

/**
 * Robolectric shadow standing in for GLMapDrawObject's native methods: draw order and hidden
 * state of any draw object.
 */
@Implements(value = GLMapDrawObject.class, isInAndroidSdk = false)
public class ShadowGLMapDrawObject {
    @RealObject
    private GLMapDrawObject real;

    private DrawData data() {
        Object data = NativeHeap.of(real);
        return data instanceof DrawData ? (DrawData) data : new DrawData(0);
    }

    @Implementation
    protected int getDrawOrder() {
        return data().drawOrder;
    }

    @Implementation
    protected void setHidden(boolean hidden) {
        data().hidden = hidden;
    }

    @Implementation
    protected boolean isHidden() {
        return data().hidden;
    }
}
