package unnamed

import android.net.Uri
import com.garvobex.galileo.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * UserAccountApi.uploadProfilePicture's coroutine: the picked picture goes to the account server
 * as the user's avatar (uploadPicture); the callback gets the user as the server then answers, or
 * the failure.
 */
class ProfilePictureUploadTask(
    val activity: MainActivity,
    val token: String,
    val imageUri: Uri,
    val callback: Function1<Any?, Any?>,
    unused: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val block: suspend () -> Any? = { uploadPicture(activity, token, imageUri) { callback(it) } }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
