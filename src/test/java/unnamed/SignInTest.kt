package unnamed

import android.os.Looper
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
import java.time.Duration

/** The settings' account button: the sign-in screen, its checks, and a sign-in the account server refuses. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun theAccountButtonOpensSignInWhoseAttemptIsRefused() {
        freshComposeFrames()
        val settings = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        MapFragment2Test.click(settings.mainMapFragment(), "Settings")
        val settingsScreen = settings.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SettingsFragment
        settingsScreen.onClick(settingsScreen.requireView().requireViewById<android.view.View>(R.id.button))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = settings.supportFragmentManager.findFragmentById(R.id.main_activity_container) as ComposeFragment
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

        // Signing in: the account server refuses, the user stays signed out.
        clickText(screen, "Sign in")
        typeInto(screen, "Password", "secret1")
        clickText(screen, "Sign in")
        for (i in 0 until 500) {
            if (ShadowAlertDialog.getLatestAlertDialog() != null) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals("", AppSettings.INSTANCE.getRealmToken())
    }
}
