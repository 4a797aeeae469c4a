package unnamed

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.garvobex.galileo.MainActivity

/**
 * The profile's picture pickers' answer (kind 0 the file picker, 1 the photo picker; UserCellHolder
 * opens them): a picked picture is uploaded as the user's avatar, and the user as the server then
 * answers goes to the profile. No pick changes nothing.
 */
class LauncherResultCallback(private val fragment: UserProfileFragment, private val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        val activity = fragment.activity as? MainActivity ?: return
        UserAccountApi.uploadProfilePicture(activity, result, fragment::updateUserInfo)
    }
}
