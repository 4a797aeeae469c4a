package unnamed

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The settings' Developer options (ActionClickListener4's action 1): switches for the developer
 * settings the program reads, and the diagnostics report (DiagnosticsReport), shared as text. Its
 * texts are fixed English, like the row that opens it.
 */
class SubpageFragment : BaseListFragment() {
    override fun updateToolbar(animated: Boolean) {
        setupToolbar(true, animated)
        toolbar?.setTitleText("Developer options")
    }

    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val list = arrayListOf(CellFactory.createSeparator())
        for ((title, key, index) in switches) {
            val on = AppSettings.getBoolean(key, AppSettings.INSTANCE, AppSettings.settingDescriptors[index])
            list.add(ListItem.create(0, 3, 0, null, title).also {
                it.values.put(17, SwitchToggle(on) { checked: Boolean ->
                    AppSettings.setBoolean(key, AppSettings.INSTANCE, AppSettings.settingDescriptors[index], checked)
                })
            })
        }
        list.add(CellFactory.createSeparator())
        list.add(ListItem.create(0, 3, 0, null, "Diagnostics report").also {
            it.setAction(View.OnClickListener { shareReport(activity) })
        })
        return list
    }

    /** Builds the report off the main thread, then offers it to the apps that take text. */
    fun shareReport(activity: BaseMapActivity) {
        lifecycleScope.launch {
            val report = withContext(Dispatchers.IO) { DiagnosticsReport.build() }
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, report)
            activity.startActivity(Intent.createChooser(send, "Diagnostics report"))
        }
    }

    companion object {
        /** Each switch's title, setting and descriptor index. */
        val switches = listOf(
            Triple("Disable toasts", AppSettings.disableToasts, 0),
            Triple("Show FPS meter", AppSettings.showFpsMeter, 4),
            Triple("Terrain", AppSettings.terrainEnabled, 5),
            Triple("Fused location provider", AppSettings.useFusedLocationProvider, 9)
        )
    }
}
