package unnamed;

import android.content.Context;
import android.graphics.Color;

import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorStyle;
import globus.glsearch.GLSearchCategory;

/**
 * The marker colour of a search category: the icon tint the map style gives the category's
 * reference object (or the nearest parent's), as the closest colour of the marker palette; Gray
 * when the style gives none.
 */
public final class CategoryColors {
    private CategoryColors() {
    }

    public static PoiColor forCategory(GLSearchCategory category, Context context) {
        for (GLSearchCategory c = category; c != null; c = c.getParent()) {
            GLMapVectorObject ref = c.getRefObject();
            GLMapVectorStyle style = ref != null ? ref.drawAttributes : null;
            if (style != null && style.getIconTint() != 0) {
                return nearest(style.getIconTint());
            }
        }
        return PoiColor.Gray;
    }

    public static PoiColor colorFor(GLSearchCategory category, Context context) {
        return forCategory(category, context);
    }

    public static PoiColor resolve(GLSearchCategory category, Context context) {
        return forCategory(category, context);
    }

    private static PoiColor nearest(int argb) {
        PoiColor best = PoiColor.Gray;
        int bestDistance = Integer.MAX_VALUE;
        for (PoiColor c : PoiColor.values()) {
            int dr = Color.red(c.argb()) - Color.red(argb);
            int dg = Color.green(c.argb()) - Color.green(argb);
            int db = Color.blue(c.argb()) - Color.blue(argb);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = c;
            }
        }
        return best;
    }
}
