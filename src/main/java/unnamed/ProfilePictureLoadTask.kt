package unnamed

import android.graphics.BitmapFactory
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the user's profile picture from its address off the main thread, keeps it in the bitmap
 * cache as "profile_picture" and hands it to the callback. A picture that can't be loaded calls
 * nothing.
 */
class ProfilePictureLoadTask(
    val user: UserDetails,
    val callback: Function1<Any?, Any?>,
    unused: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val block: suspend () -> Any? = { load() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun load(): Any? {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                URL(user.avatarUrl).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
        }
        if (bitmap != null) {
            BitmapCache.put("profile_picture", bitmap)
            BitmapCache.store("profile_picture", bitmap)
            callback(bitmap)
        }
        return Unit
    }
}
