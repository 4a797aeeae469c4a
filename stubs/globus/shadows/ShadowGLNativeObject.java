package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLNativeObject;

/**
 * Robolectric shadow standing in for GLNativeObject's native free: drops the object's data from
 * the NativeHeap.
 */
@Implements(value = GLNativeObject.class, isInAndroidSdk = false)
public class ShadowGLNativeObject {
    @Implementation
    protected static void disposeNativeData(long disposeFunction, long id) {
        NativeHeap.remove(id);
    }
}
