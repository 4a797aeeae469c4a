package unnamed

import android.view.View
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity

/**
 * The profile's edit rows (UserProfileFragment in edit mode): kind 0 the name, 1 the e-mail. A tap
 * asks the new value (MainActivity.showNameDialog); a changed one goes to the account server (the
 * user request, PUT), whose answer, the user as they now are, goes to the profile.
 */
class EditFieldAction(private val user: UserInfo, private val fragment: UserProfileFragment, private val kind: Int) :
    View.OnClickListener, (String) -> Unit {
    private val field get() = if (kind == 0) "name" else "email"
    private val value get() = if (kind == 0) user.profile.name else user.profile.email

    override fun onClick(view: View) {
        val activity = fragment.activity as? MainActivity ?: return
        activity.showNameDialog(value, if (kind == 0) R.string.name else R.string.email, this)
    }

    override fun invoke(text: String) {
        val activity = fragment.activity as? MainActivity ?: return
        if (text == value) {
            return
        }
        // Mask 72: the default request data and headers; the method and the form are given.
        UserAccountApi.`request$default`(AuthService.Companion, activity, AuthRequestType.UserInfo, true, null, "PUT",
            mapOf(field to text), null, CallbackLambda(fragment::updateUserInfo, 3), 72)
    }
}
