package unnamed;

import android.content.Context;

/** The app's colour lookup (UiUtils.getColorSafe) under another of the renamer's names. */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static int getColorSafe(Context context, int colorRes) {
        return UiUtils.getColorSafe(context, colorRes);
    }

    public static int getColorOrZero(Context context, int colorRes) {
        return UiUtils.getColorSafe(context, colorRes);
    }
}
