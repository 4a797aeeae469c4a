/*
 * Supplies the shared empty map from HttpMethodHolder whenever a map is requested.
 */
package unnamed;

import java.util.Map;

public final class EmptyMapProvider implements MapProvider {
    @Override
    public final Map getMap() {
        return HttpMethodHolder.EMPTY_MAP;
    }
}
