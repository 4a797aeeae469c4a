package unnamed

import com.garvobex.galileo.MainActivity

/**
 * The settings screen's account button (SettingsFragment.onClick, R.id.button), moved out of the
 * fragment unchanged: the sign-in screen AuthScreen (which exists nowhere) or the profile screen
 * UserProfileFragment (not compiled yet). Comes back into SettingsFragment.onClick with them.
 */
object AccountButtonAction {
    fun openAccountScreen(activity: MainActivity) {
            // An empty realm token sends the user to AuthScreen. The pending action is set before
            // the fragment switch so it is already in place when that screen opens.
            if (AppSettings.INSTANCE.getRealmToken().length == 0) {
                if (AppSettings.INSTANCE.getRealmToken().length == 0) {
                    activity.pendingAction =
                        ActionLambda2(activity, activity, 14)
                    activity.replaceFragmentAsync(AuthScreen())
                } else {
                    activity.replaceFragmentAsync(UserProfileFragment())
                }
            } else {
                activity.replaceFragmentAsync(UserProfileFragment())
            }
    }
}
