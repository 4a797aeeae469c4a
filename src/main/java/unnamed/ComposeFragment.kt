/*
 * Hosts the sign-in screen as a Compose page inside a fragment. Once the view exists, it switches
 * the activity to edge-to-edge, logs an entry event if analytics are on, clears the shared
 * pendingTitle and sets AuthScreen as the ComposeView's content. ComposeViewModel holds Compose
 * state holders, and pendingTitle lives in the companion, so it is shared by every instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.os.Bundle
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel

import com.garvobex.GalileoPro.R

import java.util.HashMap

class ComposeFragment : BaseFragment(R.layout.fragment_compose, true) {
    val viewModel = ComposeViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as ComponentActivity).enableEdgeToEdge()

        // Log app analytics
        val sendParams = HashMap<String, Any?>(1).apply {
            // commonParams are merged after action, so a common key also named action would
            // replace the enter value; the capacity of 1 is only an initial size.
            put("action", "enter")
            putAll(HttpMethodHolder.commonParams)
        }
        // sendParams is always built, but the event is sent only when the analytics setting is
        // enabled.
        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsCategory.tracker.logEvent(
                "User Auth",
                params = sendParams
            )
        }
        // The pending title is cleared each time the view is created, before the screen content is
        // set.
        pendingTitle = null
        // The layout's root view must be a ComposeView; any other view type makes this cast throw.
        view as ComposeView

        view.setContent(AuthScreen(this) as @Composable () -> Unit)
    }

    /** A full-screen Compose page: no toolbar (its ComposeView takes no other view). */
    override fun updateToolbar(animated: Boolean) {
        setupToolbar(false, false)
    }

    class ComposeViewModel : ViewModel() {
        @JvmField val counter = mutableIntStateOf(0)
        @JvmField val query = mutableStateOf("")
        @JvmField val title = mutableStateOf("")
        @JvmField val subtitle = mutableStateOf("")
        @JvmField val expanded = mutableStateOf(true)
        @JvmField val visible = mutableStateOf(true)
        @JvmField val enabled = mutableStateOf(true)

        /**
         * Stores i as the new counter value rather than adding to it, so callers pass the final
         * count.
         */
        fun addCount(i: Int) {
            counter.intValue = i
        }
    }

    /** The sign-in screen's composables (AuthComposables) are this companion's. */
    companion object : AuthComposables() {
        @JvmField
        var pendingTitle: String? = null
    }
}
