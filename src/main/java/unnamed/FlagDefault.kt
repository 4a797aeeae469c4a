package unnamed

import android.os.Build

/**
 * The lazy default of a setting that a remote feature flag decides (read through
 * AppSettings.getBooleanLazy): the flag's value, false until flags are known, and false below
 * minSdk without asking.
 */
class FlagDefault(private val flag: String, private val minSdk: Int) : () -> Any {
    override fun invoke(): Any = Build.VERSION.SDK_INT >= minSdk && Analytics.shared.getFlag(flag, false)
}
