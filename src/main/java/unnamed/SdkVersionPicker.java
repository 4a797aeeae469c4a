/*
 * Picks the theme style by platform level: the Api34Styles style on SDK 34 or newer, otherwise the
 * legacy style.
 */
package unnamed;

import android.os.Build;

public final class SdkVersionPicker implements ThemeProvider {
    public final ThemeStyle style;

    public SdkVersionPicker() {
        this.style = Build.VERSION.SDK_INT >= 34 ? Api34Styles.STYLE : ThemeStyles.LEGACY_STYLE;
        ListUtils.listOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}
