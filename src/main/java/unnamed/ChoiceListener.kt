package unnamed

import android.content.DialogInterface

/**
 * The answer of a single-choice dialog, by kind. Kind 1, the map caches' refresh interval
 * (MapRefreshClick): the first choice turns tile expiry off, any other turns it on with
 * OnlineMapsFragment.refreshIntervals' interval; the row shows the choice and the dialog closes.
 */
class ChoiceListener(val kind: Int, val fragment: OnlineMapsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val settings = AppSettings.INSTANCE
        AppSettings.setBoolean(AppSettings.tileExpireEnabled, settings, AppSettings.settingDescriptors[62], which != 0)
        if (which != 0) {
            AppSettings.setLong(AppSettings.tileRefreshInterval, settings, AppSettings.settingDescriptors[61],
                OnlineMapsFragment.refreshIntervals[which])
        }
        fragment.selectedRefreshIndex = which
        fragment.reloadItems()
        dialog.dismiss()
    }
}
