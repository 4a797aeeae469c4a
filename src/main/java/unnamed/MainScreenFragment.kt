package unnamed

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity

/**
 * Settings' Main screen: what the map screen shows over the map, each an AppSettings boolean that
 * DefaultMode follows (coordinates, azimuth and distance, zoom buttons, trip computer, the route
 * and map source buttons).
 */
class MainScreenFragment : BaseListFragment() {
    override fun updateToolbar(animated: Boolean) {
        setupToolbar(true, animated)
        val title = (activity as? MainActivity)?.getString(R.string.main_screen_settings)
        toolbar?.setTitleText(title)
    }

    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val list = arrayListOf(CellFactory.createSeparator())
        for ((title, key, index) in switches) {
            val on = AppSettings.getBoolean(key, AppSettings.INSTANCE, AppSettings.settingDescriptors[index])
            val item = ListItem.createItem(0, 3, title, 0, null)
            item.values.put(17, SwitchToggle(on) { checked: Boolean ->
                AppSettings.setBoolean(key, AppSettings.INSTANCE, AppSettings.settingDescriptors[index], checked)
            })
            list.add(item)
        }
        return list
    }

    companion object {
        /** Each row's title, setting and descriptor index. */
        val switches = listOf(
            Triple(R.string.show_coordinates, AppSettings.showCoordinates, 69),
            Triple(R.string.show_azimuth_and_distance, AppSettings.showAzimuthAndDistance, 12),
            Triple(R.string.show_zoom_buttons, AppSettings.showZoomButtons, 70),
            Triple(R.string.show_trip_computer, AppSettings.showTripComputer, 71),
            Triple(R.string.show_routing_button, AppSettings.showRoutingButton, 76),
            Triple(R.string.show_map_source_button, AppSettings.showMapSourceButton, 77)
        )
    }
}
