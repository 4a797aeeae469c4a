package unnamed

import android.content.Context

/** The app's colour lookup (UiUtils.getColorSafe) as the Kotlin code calls it. */
fun Context.getColorSafe(colorRes: Int): Int = UiUtils.getColorSafe(this, colorRes)
