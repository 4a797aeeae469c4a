package unnamed

import android.os.Bundle
import android.view.View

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

        RealmValueConverter.setup(requireHostContext())

        // Log app analytics
        val sendParams = HashMap<String, Any?>(1).apply {
            put("action", "enter")
            putAll(HttpMethodHolder.commonParams)
        }
        // Params are built every time, but the enter event is logged only when analytics sending
        // is on.
        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsCategory.tracker.logEvent(
                "User Auth",
                params = sendParams
            )
        }
        pendingTitle = null
        // The layout root must be a ComposeView; the cast throws otherwise.
        view as ComposeView

        view.setContent {
            AuthScreen(this)
        }
    }

    class ComposeViewModel : ViewModel() {
        val counter = mutableIntStateOf(0)
        val query = mutableStateOf("")
        val title = mutableStateOf("")
        val subtitle = mutableStateOf("")
        val expanded = mutableStateOf(true)
        val visible = mutableStateOf(true)
        val enabled = mutableStateOf(true)

        fun addCount(i: Int) {
            counter.intValue = i
        }
    }

    companion object {
        /**
         * Lives in the companion, so all instances share it; each onViewCreated clears it.
         */
        @JvmField
        var pendingTitle: String? = null
    }
}
