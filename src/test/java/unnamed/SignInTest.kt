/*
 * Drives the settings' account button through the e-mail sign-in screen against an account server
 * that the test sets up, checking what the form refuses and what it accepts. Each test builds
 * MainActivity, clears any stored session token in openSignIn, and opens the Compose screen from
 * the settings. The first test signs up and then checks the new credentials directly at the
 * server. The second registers an account at the server first, then signs in with a wrong and then
 * a right password and reads the profile that follows.
 */
package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The settings' account button: the sign-in screen, its checks, sign-up and sign-in at the account server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun signUpChecksThePasswordsAndCreatesTheAccount() = withAccountServer { server ->
        freshComposeFrames()
        val screen = openSignIn(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertTrue(composeTexts(screen).containsAll(listOf("Continue with Google", "Continue with Facebook", "Continue with e-mail")))
        clickText(screen, "Continue with e-mail")
        // Empty fields: both are marked and nothing is sent.
        clickText(screen, "Sign in")
        assertFalse(screen.viewModel.expanded.value)
        assertFalse(screen.viewModel.visible.value)
        // Sign-up with two different passwords: its message.
        clickText(screen, "Sign up")
        typeInto(screen, "E-mail", "user@example.org")
        typeInto(screen, "Password", "secret1")
        typeInto(screen, "Repeat the password", "secret2")
        clickText(screen, "Create account")
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast())
        // Matching ones: the account is made and its session stored.
        typeInto(screen, "Repeat the password", "secret1")
        clickText(screen, "Create account")
        // The account request completes off the main thread, so the test waits for the stored
        // token to change instead of asserting straight away.
        waitForMain { AppSettings.INSTANCE.realmToken.isNotEmpty() }
        assertTrue(AppSettings.INSTANCE.realmToken.isNotEmpty())
        // A second request with Basic credentials built from the same e-mail and password must
        // succeed, which shows the account exists with exactly that password; the first element of
        // call's result is compared to 200.
        assertEquals(200, call(server, "POST", "/api/auth/email", "{}", basic("user@example.org", "secret1")).first)
    }

    @Test
    fun signInIsRefusedWithAWrongPasswordAndOpensTheProfileWithTheRightOne() = withAccountServer { server ->
        freshComposeFrames()
        // The account is registered directly at the server under another device name before the
        // activity starts, so the later sign-in meets an existing account.
        call(server, "POST", "/api/auth/register", """{"email": "walker@example.net", "password": "hunter22", "device": "other-phone"}""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = openSignIn(activity)
        clickText(screen, "Continue with e-mail")
        typeInto(screen, "E-mail", "walker@example.net")
        // One character short of the registered password, so the server refuses it.
        typeInto(screen, "Password", "hunter2")
        clickText(screen, "Sign in")
        // The refusal's dialog follows the request's progress dialog.
        waitForMain { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.isNotEmpty() } == true }
        assertEquals("Wrong email or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals("", AppSettings.INSTANCE.realmToken)

        // The refusal dialog is closed before the retry; only the password field is typed again,
        // and the e-mail keeps its earlier text.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        typeInto(screen, "Password", "hunter22")
        clickText(screen, "Sign in")
        waitForMain { activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) is SettingsFragment }
        // Signed in, the account button opens the profile: the account's e-mail and this device.
        val settings = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        settings.onClick(settings.requireView().requireViewById(R.id.button))
        shadowOf(Looper.getMainLooper()).idle()
        val profile = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as UserProfileFragment
        // The profile loads its user asynchronously; the list is read only after that and after
        // the activity's progress dialog is gone.
        waitForMain { profile.user != null && activity.progressDialog == null }
        val list = profile.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // Under Robolectric the list has no size until it is measured and laid out; the tall
        // 5000-pixel layout lets the rows be bound so their view holders can be found.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // If no cell_user row exists, indexOfFirst gives -1, no view holder is found and the
        // double-bang throws.
        val user = list.findViewHolderForAdapterPosition(profile.adapter.items.indexOfFirst { it.type == R.layout.cell_user })!!.itemView
        assertEquals("walker@example.net", user.requireViewById<TextView>(R.id.email).text.toString())
        // single fails unless exactly one item carries a Device whose id equals this device's user
        // UUID.
        val thisDevice = profile.adapter.items.single { (it.values.get(16) as? Device)?.id == AppSettings.getUserUuid(activity) }
        assertEquals(null, thisDevice.values.get(20))
    }

    private fun openSignIn(activity: MainActivity): ComposeFragment {
        // Signed out: the preferences may still hold an earlier test's session.
        AppSettings.setString(AppSettings.realmToken, AppSettings.INSTANCE, AppSettings.settingDescriptors[29], "")
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(activity.mainMapFragment(), "Settings")
        val settingsScreen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        settingsScreen.onClick(settingsScreen.requireView().requireViewById<android.view.View>(R.id.button))
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as ComposeFragment
    }
}
