package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Kotlin's empty map under the renamer's names: callers copy it into analytics parameters, send
 * it as an empty form, or pass it as a layout's alignment lines. It stays empty.
 */
public final class HttpMethodHolder extends AbstractMap {
    public static final HttpMethodHolder INSTANCE = new HttpMethodHolder();
    public static final HttpMethodHolder instance = INSTANCE;
    public static final HttpMethodHolder DEFAULT = INSTANCE;
    public static final HttpMethodHolder EMPTY = INSTANCE;
    public static final HttpMethodHolder EMPTY_MAP = INSTANCE;
    public static final HttpMethodHolder ALIGNMENT = INSTANCE;
    public static final HttpMethodHolder kind = INSTANCE;
    /** Typed for the Kotlin caller that copies it into a Map<String, Any?>. */
    public static final Map<String, Object> commonParams = INSTANCE;

    private HttpMethodHolder() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
