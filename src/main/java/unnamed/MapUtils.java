package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Map statics used by the models (minimal form; part "helpers" owns this bag).
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** The pairs as a map in their order, like kotlin's mapOf(vararg pairs). */
    public static <K, V> Map<K, V> toMap(Pair<? extends K, ? extends V>[] pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
