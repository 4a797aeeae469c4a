/*
 * In this stub, create ignores its boolean argument, and setText ignores the style and runs its
 * callback at once.
 */
package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.GLMapLabel;
import globus.glmap.GLMapVectorStyle;

/**
 * Robolectric shadow standing in for GLMapLabel's native methods: a label is a drawable holding
 * its text.
 */
@Implements(value = GLMapLabel.class, isInAndroidSdk = false)
public class ShadowGLMapLabel extends ShadowGLMapDrawable {
    @RealObject
    private GLMapLabel real;

    @Implementation
    protected static long create(int anId, boolean micromologue) {
        return NativeHeap.put(new DrawData(anId));
    }

    @Implementation
    protected void setText(String text, GLMapVectorStyle style, Runnable onCompleteCallback) {
        DrawData data = NativeHeap.of(real);
        data.text = text;
        if (onCompleteCallback != null)
            onCompleteCallback.run();
    }
}
