package unnamed;

import android.content.Context;

import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Statics the renamer put under this name: the app's colour lookup, a car-app icon, and
 * kotlin.jvm.internal.TypeIntrinsics' mutable-collection casts. (The favorites store itself,
 * favorites()/getInstance(), is FavoritesManager.)
 */
public class FavoritesHolder {

    public static int getColorSafe(Context context, int colorRes) {
        return UiUtils.getColorSafe(context, colorRes);
    }

    public static CarIcon createIcon(Context context, int drawableRes, CarColor tint) {
        return CarIconUtils.createIcon(context, drawableRes, tint);
    }

    public static Map asMutableMap(Object map) {
        return TypeIntrinsics.asMutableMap(map);
    }

    public static Map castToMutableMap(Object map) {
        return TypeIntrinsics.asMutableMap(map);
    }

    public static Set asMutableSet(Object set) {
        return TypeIntrinsics.asMutableSet(set);
    }
}
