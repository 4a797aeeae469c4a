package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.car.app.model.Distance;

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

    /**
     * A distance as the car host shows it (AndroidAutoScreen): the value in its unit, kilometres
     * and miles with one decimal when shown so; nautical miles, which the host has no unit for, in
     * kilometres.
     */
    public static Distance toDistance(DistanceValue distance) {
        Unit2 unit = distance.unit;
        if (unit == DistanceUnit.Kilometers) {
            return Distance.create(distance.value, distance.decimals > 0 ? Distance.UNIT_KILOMETERS_P1 : Distance.UNIT_KILOMETERS);
        } else if (unit == DistanceUnit.Miles) {
            return Distance.create(distance.value, distance.decimals > 0 ? Distance.UNIT_MILES_P1 : Distance.UNIT_MILES);
        } else if (unit == DistanceUnit.Feet) {
            return Distance.create(distance.value, Distance.UNIT_FEET);
        } else if (unit == DistanceUnit.NauticalMiles) {
            return Distance.create(DistanceUnit.NauticalMiles.convert(distance.value, DistanceUnit.Kilometers), Distance.UNIT_KILOMETERS_P1);
        }
        return Distance.create(distance.value, Distance.UNIT_METERS);
    }
}
