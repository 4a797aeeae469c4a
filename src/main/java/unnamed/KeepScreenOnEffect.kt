package unnamed

import androidx.compose.runtime.DisposableEffectResult
import com.garvobex.galileo.MainActivity

/**
 * TimerComposables.ActivityKeepAwake's effect (kind 0): the screen stays on while the composable
 * is shown, as the activity's keep-screen-on owners count.
 */
class KeepScreenOnEffect(val activity: MainActivity, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        activity.keepScreenOnModes.add(this)
        activity.updateKeepScreenOn()
        return object : DisposableEffectResult {
            override fun dispose() = activity.removeFromPending(this@KeepScreenOnEffect)
        }
    }
}
