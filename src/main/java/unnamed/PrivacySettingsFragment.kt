package unnamed

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity

class PrivacySettingsFragment : BaseListFragment(3) {
    override fun updateTitle(animated: Boolean) {
        setToolbarShown(true, animated)
        // The title is null when the host is not a MainActivity.
        val title = (activity as? MainActivity)?.getString(R.string.action_privacy)
        toolbarView?.setTitleText(title)
    }

    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val section = BeginSection()

        // Each setting is read once, when the list is built. Its handler writes only when the new
        // switch state differs from that snapshot, so a value that has not changed is never
        // written back.
        val analyticsEnabled = AppSettings.isAppAnalyticsSend2
        val analytics = Toggle(0, 3, R.string.app_analytics, 0, null)
        // Key 17 holds the switch's change handler
        analytics.extras[17] = { checked: Boolean ->
            if (checked != analyticsEnabled) activity.setAnalyticsEnabled(checked)
        }
        val analyticsFooter = Footer(R.string.app_analytics_footer)

        val crashReporting = AppSettings.crashReportingEnabled
        val crashReportingItem = Toggle(0, 3, R.string.crash_reporting, 0, null)
        crashReportingItem.extras[17] = { checked: Boolean ->
            if (checked != crashReporting) AppSettings.crashReportingEnabled = checked
        }
        val crashReportingFooter = Footer(R.string.crash_reporting_footer)

        val navigationStats = AppSettings.navigationStatsEnabled
        val navigationStatsItem = Toggle(0, 3, R.string.navigation_stats, 0, null)
        navigationStatsItem.extras[17] = { checked: Boolean ->
            if (checked != navigationStats) AppSettings.navigationStatsEnabled = checked
        }
        val navigationStatsFooter = Footer(R.string.navigation_stats_footer)

        val checkClipboard = AppSettings.isClipboardEnabled
        val checkClipboardItem = Toggle(0, 3, R.string.check_clipboard, 0, null)
        checkClipboardItem.extras[17] = { checked: Boolean ->
            if (checked != checkClipboard) AppSettings.isClipboardEnabled = checked
        }
        val checkClipboardFooter = Footer(R.string.check_clipboard_footer)

        val showOnLockScreen = AppSettings.showMapOnLock
        val showOnLockScreenItem = Toggle(0, 3, R.string.show_on_lock_screen, 0, null)
        showOnLockScreenItem.extras[17] = { checked: Boolean ->
            if (checked != showOnLockScreen) AppSettings.showMapOnLock = checked
        }
        val showOnLockScreenFooter = Footer(R.string.show_on_lock_screen_footer)

        // This order is the display order. Each footer follows the toggle it describes, and the
        // section header comes first.
        return arrayListOf(
            section,
            analytics,
            analyticsFooter,
            crashReportingItem,
            crashReportingFooter,
            navigationStatsItem,
            navigationStatsFooter,
            checkClipboardItem,
            checkClipboardFooter,
            showOnLockScreenItem,
            showOnLockScreenFooter
        )
    }
}
