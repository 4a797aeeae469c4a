package unnamed

import android.view.View
import com.garvobex.galileo.MainActivity

/**
 * The profile's last button, the first commit's ActionClickListener(this, 1) and (this, 2), in no
 * file: written from the requests that exist. Kind 1 Delete profile (AuthRequestType.Delete), kind
 * 2 Log out (UserAccountApi.logout); either clears the session as it is sent, and the answer goes
 * to ProfileCallback.
 */
class ProfileButtonClick(private val fragment: UserProfileFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.activity as? MainActivity ?: return
        val callback = ProfileCallback(activity, fragment)
        if (kind == 1) {
            UserAccountApi.`request$default`(AuthService.Companion, activity, AuthRequestType.Delete, true, null, "DELETE",
                HttpMethodHolder.DEFAULT, null, callback, 72)
        } else {
            AuthService.Companion.logout(activity, callback)
        }
    }
}
