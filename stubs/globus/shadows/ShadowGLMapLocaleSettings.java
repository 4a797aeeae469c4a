package globus.shadows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLMapLocaleSettings;

/**
 * Robolectric shadow standing in for the locale settings' native list of label languages: every
 * ISO 639 language code can name a map object.
 */
@Implements(value = GLMapLocaleSettings.class, isInAndroidSdk = false)
public class ShadowGLMapLocaleSettings {
    @Implementation
    protected static HashSet<String> getValidLanguages() {
        return new HashSet<>(Arrays.asList(Locale.getISOLanguages()));
    }
}
