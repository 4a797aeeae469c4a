package unnamed;

import android.content.Context;
import android.content.res.Configuration;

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

    /** True while the app shows its night theme (the system's dark mode). */
    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The turn in degrees from angle [from] to angle [to], the short way round (-180..180). */
    public static float angleDelta(float from, float to) {
        float delta = (to - from) % 360f;
        if (delta > 180f) {
            delta -= 360f;
        } else if (delta < -180f) {
            delta += 360f;
        }
        return delta;
    }
}
