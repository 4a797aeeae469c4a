/*
 * Sheet of motorcycle routing options: a title, toggles for avoiding toll roads and ferries, and a
 * trails header, a slider cell and a footer. The options are read once from AppSettings when the
 * fragment is built, and each toggle starts on only when its use factor is exactly 0f.
 * createViewHolder gives a holder only for view type 1, a seek-bar cell.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import globus.glroute.CostingOptions

internal class MotorcycleOptionsFragment : SheetFragment() {
    /**
     * Read once at construction, so this fragment does not see settings changed later.
     */
    @JvmField
    val costingOptions: CostingOptions.Motorcycle = AppSettings.getMotorcycleOptions()

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        viewType: Int
    ): BaseViewHolder? {
        // Any view type other than 1 gets null.
        when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.cell_seekbar, parent, false)
                return SeekBarCellHolder(this, view)
            }
        }

        return null
    }

    override fun buildItems(activity: MainActivity): ArrayList<ListItem> {
        return ListUtils.arrayListOf(
            CellFactory.createSheetTitle(this, R.string.route_mode_motorcycle),

            ListItem.createItem(0, 3, R.string.avoid_toll_toads, 0, null).apply {
                // Slot 17 holds the toggle; its last argument differs between the two toggles, 0
                // here and 1 for ferries.
                values[17] = RoadAvoidanceToggle(
                    costingOptions.road.useTolls == 0f,
                    this@MotorcycleOptionsFragment,
                    0
                )
                this.setIcon(
                    R.drawable.icon_avoid_toll_roads,
                    UiUtils.getColorOrZero(activity, R.color.tableIcon)
                )
            },
            ListItem.createItem(0, 3, R.string.avoid_ferries, 0, null).apply {
                values[17] = RoadAvoidanceToggle(
                    costingOptions.road.useFerry == 0f,
                    this@MotorcycleOptionsFragment,
                    1
                )
                this.setIcon(
                    R.drawable.icon_avoid_ferries,
                    UiUtils.getColorOrZero(activity, R.color.tableIcon)
                )
            },

            CellFactory.createHeader(R.string.use_trails),
            ListItem(1, null, 2),
            CellFactory.createFooter(R.string.use_trails_description)
        )
    }
}
