/*
 * Builds the privacy settings screen as a flat list: one separator at the top, then five switch
 * rows, each followed by its footer text. updateToolbar titles the screen from a string resource,
 * but only when the host activity is a MainActivity. The analytics switch writes through
 * MainActivity.setAnalyticsEnabled. The other four switches read and write AppSettings through
 * getBoolean and setBoolean, each using its own property and its own settingDescriptors entry (95
 * to 98).
 */
package unnamed

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity

class PrivacySettingsFragment : BaseListFragment() {
    /**
     * Calls setupToolbar with true and the caller's animated flag, then sets the title.
     */
    override fun updateToolbar(animated: Boolean) {
        setupToolbar(true, animated)
        // If the activity is not a MainActivity, title is null and is passed to setTitleText as
        // is.
        val title = (activity as? MainActivity)?.getString(R.string.action_privacy)
        toolbar?.setTitleText(title)
    }

    /**
     * The activity argument is captured by the analytics handler, so that handler acts on the
     * activity passed to this call and not on the one current when the switch flips.
     */
    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val section = CellFactory.createSeparator()

        // Each setting is read once, when the list is built. Its handler writes only when the new
        // switch state differs from the currently stored value, so a value that has not changed
        // is never written back.
        val analyticsEnabled = AppSettings.INSTANCE.isAppAnalyticsSend
        val analytics = ListItem.createItem(0, 3, R.string.app_analytics, 0, null)
        // Key 17 holds the switch's change handler
        analytics.values.put(17, SwitchToggle(analyticsEnabled) { checked: Boolean ->
            if (checked != AppSettings.INSTANCE.isAppAnalyticsSend) (activity as? MainActivity)?.setAnalyticsEnabled(checked)
        })
        val analyticsFooter = CellFactory.createFooter(R.string.app_analytics_footer)

        // The read here, the compare in the handler and the write all use the same property,
        // INSTANCE and descriptor 95. Changing one of them without the others would read one
        // setting and write another.
        val crashReporting = AppSettings.getBoolean(AppSettings.crashReportingEnabled, AppSettings.INSTANCE, AppSettings.settingDescriptors[95])
        val crashReportingItem = ListItem.createItem(0, 3, R.string.crash_reporting, 0, null)
        crashReportingItem.values.put(17, SwitchToggle(crashReporting) { checked: Boolean ->
            if (checked != AppSettings.getBoolean(AppSettings.crashReportingEnabled, AppSettings.INSTANCE, AppSettings.settingDescriptors[95])) AppSettings.setBoolean(AppSettings.crashReportingEnabled, AppSettings.INSTANCE, AppSettings.settingDescriptors[95], checked)
        })
        val crashReportingFooter = CellFactory.createFooter(R.string.crash_reporting_footer)

        // Same pattern as crash reporting, with descriptor 96.
        val navigationStats = AppSettings.getBoolean(AppSettings.isNavigationStatsSend, AppSettings.INSTANCE, AppSettings.settingDescriptors[96])
        val navigationStatsItem = ListItem.createItem(0, 3, R.string.navigation_stats, 0, null)
        navigationStatsItem.values.put(17, SwitchToggle(navigationStats) { checked: Boolean ->
            if (checked != AppSettings.getBoolean(AppSettings.isNavigationStatsSend, AppSettings.INSTANCE, AppSettings.settingDescriptors[96])) AppSettings.setBoolean(AppSettings.isNavigationStatsSend, AppSettings.INSTANCE, AppSettings.settingDescriptors[96], checked)
        })
        val navigationStatsFooter = CellFactory.createFooter(R.string.navigation_stats_footer)

        // Same pattern, with descriptor 97.
        val checkClipboard = AppSettings.getBoolean(AppSettings.checkClipboard, AppSettings.INSTANCE, AppSettings.settingDescriptors[97])
        val checkClipboardItem = ListItem.createItem(0, 3, R.string.check_clipboard, 0, null)
        checkClipboardItem.values.put(17, SwitchToggle(checkClipboard) { checked: Boolean ->
            if (checked != AppSettings.getBoolean(AppSettings.checkClipboard, AppSettings.INSTANCE, AppSettings.settingDescriptors[97])) AppSettings.setBoolean(AppSettings.checkClipboard, AppSettings.INSTANCE, AppSettings.settingDescriptors[97], checked)
        })
        val checkClipboardFooter = CellFactory.createFooter(R.string.check_clipboard_footer)

        // Same pattern, with descriptor 98.
        val showOnLockScreen = AppSettings.getBoolean(AppSettings.showOnLockScreen, AppSettings.INSTANCE, AppSettings.settingDescriptors[98])
        val showOnLockScreenItem = ListItem.createItem(0, 3, R.string.show_on_lock_screen, 0, null)
        showOnLockScreenItem.values.put(17, SwitchToggle(showOnLockScreen) { checked: Boolean ->
            if (checked != AppSettings.getBoolean(AppSettings.showOnLockScreen, AppSettings.INSTANCE, AppSettings.settingDescriptors[98])) AppSettings.setBoolean(AppSettings.showOnLockScreen, AppSettings.INSTANCE, AppSettings.settingDescriptors[98], checked)
        })
        val showOnLockScreenFooter = CellFactory.createFooter(R.string.show_on_lock_screen_footer)

        // Returns 11 items in display order: the separator, then each switch row directly followed
        // by its footer.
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
