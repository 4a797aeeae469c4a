package unnamed

import com.garvobex.galileo.utils.Common
import io.realm.kotlin.MutableRealm

/** Write-transaction bodies chosen by kind. Kind 12: a new track (default folder, colour and filters) to record into. */
class LambdaSwitch24(private val kind: Int) : Function1<MutableRealm, Any?> {
    override fun invoke(realm: MutableRealm): Any? = when (kind) {
        12 -> Common.createTrack(realm)
        else -> throw IllegalStateException("LambdaSwitch24 kind $kind")
    }
}
