/*
 * Wraps EdgeEffect calls that newer platform levels added, falling back to older calls when the
 * new ones throw, for example because the method does not exist.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public abstract class EdgeEffectHelper {
    public static EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
        try {
            return new EdgeEffect(context, attrs);
        } catch (Throwable ignored) {
            return new EdgeEffect(context);
        }
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable ignored) {
            // Reports zero distance when the query is unavailable.
            return 0f;
        }
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        try {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable ignored) {
            // The older onPull still draws the stretch, but 0 is returned, so callers see no
            // distance consumed.
            edgeEffect.onPull(deltaDistance, displacement);
            return 0f;
        }
    }
}
