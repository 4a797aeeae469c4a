package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of java.lang.System for the map SDK's native stand-in: loading the SDK's
 * native libraries (glmap, glsearch, glroute) from instrumented classes does nothing, since their
 * native methods are routed to the other shadows here.
 */
@Implements(value = System.class, isInAndroidSdk = false)
public class ShadowSystem {
    @Implementation
    public static void loadLibrary(String libname) {
    }
}
