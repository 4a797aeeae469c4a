package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLMapVectorStyle;

/**
 * Robolectric shadow standing in for GLMapVectorStyle's native factories: a style keeps its text,
 * or the icon and tint it was made with (read back through ShadowGLMapDrawAttributes).
 */
@Implements(value = GLMapVectorStyle.class, isInAndroidSdk = false)
public class ShadowGLMapVectorStyle extends ShadowGLMapDrawAttributes {
    @Implementation
    protected static GLMapVectorStyle createStyle(String style) {
        return new GLMapVectorStyle(NativeHeap.put(new ShadowGLMapDrawAttributes.Data(style, null, 0)));
    }

    @Implementation
    protected static GLMapVectorStyle createWithIconAndTint(String iconName, int tint) {
        return new GLMapVectorStyle(NativeHeap.put(new ShadowGLMapDrawAttributes.Data(null, iconName, tint)));
    }
}
