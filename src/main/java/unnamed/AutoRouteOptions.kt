/*
 * Builds the car-routing settings sheet: a title, one row each for avoiding highways, toll roads
 * and ferries, and a closing separator. Each row starts checked when its use factor in the stored
 * auto costing options is exactly 0.
 */
package unnamed

import com.garvobex.galileo.MainActivity
import com.garvobex.GalileoPro.R
import globus.glroute.CostingOptions

class AutoRouteOptions : SheetFragment() {

    override fun buildItems(activity: MainActivity): ArrayList<ListItem> {
        val options: CostingOptions.Auto = AppSettings.getAutoOptions()
        val iconColor = AppUtils.getColorOrZero(activity, R.color.tableIcon)

        return ListUtils.arrayListOf(
            CellFactory.createSheetTitle(this, R.string.route_mode_auto),
            ListItem.createItem(
                0, 3, R.string.avoid_highways,
                0, null
            ).apply {
                // All three rows get the same options object and differ only in the index they
                // pass: 0 here, then 1 for tolls and 2 for ferries.
                values.put(17, AvoidRoadOption(options.road.useHighways == 0.0f, options, 0))
                ListItem.setImage(this, R.drawable.icon_avoid_roads, iconColor, 4)
            },
            ListItem.createItem(
                0, 3, R.string.avoid_toll_toads,
                0, null
            ).apply {
                values.put(17, AvoidRoadOption(options.road.useTolls == 0.0f, options, 1))
                ListItem.setImage(this, R.drawable.icon_avoid_toll_roads, iconColor, 4)
            },
            ListItem.createItem(
                0, 3, R.string.avoid_ferries,
                0, null
            ).apply {
                values.put(17, AvoidRoadOption(options.road.useFerry == 0.0f, options, 2))
                ListItem.setImage(this, R.drawable.icon_avoid_ferries, iconColor, 4)
            },
            CellFactory.createSeparator()
        )
    }
}
