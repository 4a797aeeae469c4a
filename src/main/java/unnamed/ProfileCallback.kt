package unnamed

import com.garvobex.galileo.MainActivity

/**
 * The answer to the profile's device removal, log-out or deletion (DeviceRemoveAction,
 * ProfileButtonClick); in no file, written from its callers. Signed out (log-out and deletion clear
 * the session as they are sent): the profile closes. Else a failure goes to the profile as its
 * user request's does, and a removal reads the user again.
 */
class ProfileCallback(private val activity: MainActivity, private val fragment: BaseFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val profile = fragment as? UserProfileFragment ?: return
        when {
            AppSettings.INSTANCE.realmToken.isEmpty() -> if (profile.isAdded) activity.popFragmentBack(null)
            ContinuationUtils.errorOf(result) != null -> profile.updateUserInfo(result)
            else -> profile.refreshUser()
        }
    }
}
