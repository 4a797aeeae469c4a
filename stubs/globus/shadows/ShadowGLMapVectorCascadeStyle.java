package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLMapVectorCascadeStyle;

/**
 * Robolectric shadow standing in for GLMapVectorCascadeStyle's native factory: a cascade style
 * keeps its text.
 */
@Implements(value = GLMapVectorCascadeStyle.class, isInAndroidSdk = false)
public class ShadowGLMapVectorCascadeStyle {
    @Implementation
    protected static GLMapVectorCascadeStyle createStyle(String filter) {
        return new GLMapVectorCascadeStyle(NativeHeap.put(filter));
    }
}
