package unnamed

import android.view.View
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity

/**
 * Settings' Units and formats: the distance units as tabs (SettingsAdapter, the locale settings'
 * unitSystem) and the coordinate formats (AppSettings.coordinatesFormat, the codes
 * CoordinateFormatter.formatCoordinatesInFormat takes), each with the last fix, or a sample point,
 * written in it; the chosen one is checked.
 */
class CoordinateFormatFragment : BaseListFragment() {

    override fun updateToolbar(animated: Boolean) {
        setupToolbar(true, animated)
        val title = (activity as? MainActivity)?.getString(R.string.action_units_format)
        toolbar?.setTitleText(title)
    }

    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val list = ArrayList<ListItem>()
        list.add(CellFactory.createHeader(R.string.units_system))
        list.add(CellFactory.createTabs(SettingsAdapter()))
        list.add(CellFactory.createHeader(R.string.coordinates_format))
        val location = (activity.application as GalileoApp).locationService().lastLocation?.location
        val lat = location?.latitude ?: 53.902039
        val lon = location?.longitude ?: 27.561859
        val selected = AppSettings.getInt(AppSettings.coordinatesFormat, AppSettings.INSTANCE, AppSettings.settingDescriptors[86])
        for ((format, name) in formatNames.withIndex()) {
            val item = ListItem.create(0, 1, 0, format, name)
            item.setSubtitle(CoordinateFormatter.formatCoordinatesInFormat(format, lat, lon))
            if (format == selected) {
                ListItem.addAccessoryButton(item, R.drawable.ic_checkmark, R.color.accent_color, null, 0)
            }
            item.setAction(View.OnClickListener {
                AppSettings.setInt(AppSettings.coordinatesFormat, AppSettings.INSTANCE, AppSettings.settingDescriptors[86], format)
                reloadItems()
            })
            list.add(item)
        }
        return list
    }

    companion object {
        /** By format code: 0 decimal, 1 DMS, 2 degrees and minutes, 3 degrees with hemisphere, 4 UTM, 5 MGRS, 6 plus code. */
        val formatNames = listOf("DDD.DDDDDD", "DDD° MM' SS.S\"", "DDD° MM.MMM'", "DDD.DDDDD°", "UTM", "MGRS", "Plus Code")
    }
}
