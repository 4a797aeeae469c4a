/*
 * Builds the bicycle routing sheet from the stored bicycle options: a title, four toggle rows, a
 * separator, a bike type row and a closing separator. Each toggle row gets a BicycleToggle that
 * holds the same options object and a row number from 0 to 3, along with an initial state read
 * from that object. The bike type row shows the current type as its subtitle, and its action is a
 * BicycleTypeClick built with the activity, the options and this fragment.
 */
package unnamed

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import java.util.ArrayList

class BicycleRouteOptionsProvider : SheetFragment() {

    // Builds the list items for the bicycle routing options
    override fun buildItems(activity: MainActivity): ArrayList<ListItem> {
        val bicycle = AppSettings.getBicycleOptions()

        val tableIconColor = ThemeColors.getColorOrZero(activity, R.color.tableIcon)

        val shared = ListItem.FormatItemFactory

        val span0 = CellFactory.createSheetTitle(this, R.string.route_mode_bicycle)

        val item1 = shared.createItem(0, 3, R.string.avoid_roads, 0, null)
        // The toggle starts true when useRoads equals 0f, the inverse of the stored use flag;
        // hills and ferries follow the same rule.
        item1.values.put(17, BicycleToggle(bicycle.useRoads == 0f, bicycle, 0))
        ListItem.setIcon(item1, R.drawable.icon_avoid_roads, tableIconColor, 4)

        val item2 = shared.createItem(0, 3, R.string.avoid_hills, 0, null)
        item2.values.put(17, BicycleToggle(bicycle.useHills == 0f, bicycle, 1))
        ListItem.setIcon(item2, R.drawable.icon_avoid_hills, tableIconColor, 4)

        val item3 = shared.createItem(0, 3, R.string.avoid_bad_surface, 0, null)
        // Unlike the other three rows, this one is true when avoidBadSurfaces equals 1f, because
        // the stored flag already holds the avoid value.
        item3.values.put(17, BicycleToggle(bicycle.avoidBadSurfaces == 1f, bicycle, 2))
        ListItem.setIcon(item3, R.drawable.icon_avoid_bad_surfaces, tableIconColor, 4)

        val item4 = shared.createItem(0, 3, R.string.avoid_ferries, 0, null)
        item4.values.put(17, BicycleToggle(bicycle.useFerry == 0f, bicycle, 3))
        ListItem.setIcon(item4, R.drawable.icon_avoid_ferries, tableIconColor, 4)

        val makeSpacer1 = CellFactory.createSeparator()

        val item5 = shared.createItem(0, 3, R.string.bike_type, 0, null)

        val cellLoader = item5
        ListItem.setIcon(cellLoader, R.drawable.route_mode_bicycle, tableIconColor, 4)
        // Values outside 0 to 3 fall back to the hybrid label, the same label as 1.
        val subtitleRes = when (bicycle.bicycleType) {
            0 -> R.string.bike_type_road
            1 -> R.string.bike_type_hybrid
            2 -> R.string.bike_type_cross
            3 -> R.string.bike_type_mountain
            else -> R.string.bike_type_hybrid
        }
        cellLoader.setSubtitle(activity.getString(subtitleRes))
        cellLoader.setAction(BicycleTypeClick(activity, bicycle, this))

        val makeSpacer2 = CellFactory.createSeparator()

        // This order is the display order, with one separator after the toggles and one after the
        // bike type row.
        return arrayListOf(
            span0,
            item1,
            item2,
            item3,
            item4,
            makeSpacer1,
            item5,
            makeSpacer2
        )
    }
}
