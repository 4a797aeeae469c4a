package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import globus.glsearch.GLSearchCategory;
import globus.glsearch.GLSearchFilter;

/**
 * Robolectric shadow standing in for GLSearchFilter's native factories: a filter keeps its query
 * or category.
 */
@Implements(value = GLSearchFilter.class, isInAndroidSdk = false)
public class ShadowGLSearchFilter {
    @Implementation
    protected static GLSearchFilter createWithQuery(String query, int set) {
        return new GLSearchFilter(NativeHeap.put(query));
    }

    @Implementation
    protected static GLSearchFilter createWithCategory(GLSearchCategory category) {
        return new GLSearchFilter(NativeHeap.put(category));
    }
}
