package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glmap.GLMapLocaleSettings;
import globus.glsearch.GLSearchCategories;
import globus.glsearch.GLSearchCategory;

/**
 * Robolectric shadow standing in for the search categories' native methods: the categories
 * archive is read but not parsed (that format is the engine's), so there are no categories.
 */
@Implements(value = GLSearchCategories.class, isInAndroidSdk = false)
public class ShadowGLSearchCategories {
    @Implementation
    protected static GLSearchCategories CreateFromBytes(byte[] archive, byte[] icuLang) {
        return NativeHeap.wrap(GLSearchCategories.class, archive);
    }

    @Implementation
    protected GLSearchCategory[] getTop() {
        return new GLSearchCategory[0];
    }

    @Implementation
    protected GLSearchCategory[] getStartedWith(String[] preffixes, GLMapLocaleSettings locale) {
        return new GLSearchCategory[0];
    }
}
