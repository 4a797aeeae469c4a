/*
 * Uploads a picture. It shows progress, reads the picture bytes on the IO dispatcher, then sends
 * them as a form file in an authorized PUT request whose result goes to PictureUploadCallback.
 */
package unnamed

import android.net.Uri
import com.garvobex.galileo.MainActivity
import globus.glmap.NetworkTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

suspend fun uploadPicture(activity: MainActivity, token: String?,uri: Uri, callback: (Any) -> Unit) {
    activity.showProgressDialog(null)
    // The call suspends until the read finishes, so the request below always gets the bytes, or
    // null.
    val buffer = CoroutineLauncher.runInContext(
        Dispatchers.IO, PictureUploadRequest(activity, uri, null, 7) as suspend CoroutineScope.() -> Any?
    ) as ByteArray?
    // The run setting galileo.accountServer points the upload elsewhere (the tests: at this machine).
    val networkTask = NetworkTask(System.getProperty("galileo.accountServer", "https://user.service.example") + "/api/users/picture")
    networkTask.setHeader("Authorization", "Bearer $token")
    networkTask.setFormFile("data", buffer)
    networkTask.setMethod("PUT")
    networkTask.start(PictureUploadCallback(activity, callback))
}
