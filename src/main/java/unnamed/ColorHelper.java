package unnamed;

import android.content.Context;

/** The app's colour lookup (UiUtils.getColorSafe) under the renamer's other names. */
public final class ColorHelper {

    private ColorHelper() {
    }

    public static int getColorSafe(Context context, int colorRes) {
        return UiUtils.getColorSafe(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return UiUtils.getColorSafe(context, colorRes);
    }
}
