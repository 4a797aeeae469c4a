/*
 * Builds the pedestrian routing sheet from a CostingOptions.Pedestrian read once when the fragment
 * is created. It shows the map-rotation mode row, three avoid toggles and a hiking-difficulty
 * seekbar with a hint below it. Each toggle gets this fragment and an index (0 stairs, 1 alleys, 2
 * ferries). The seekbar row uses its layout id as its view type, and createViewHolder supplies the
 * holder only for that type.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import globus.glroute.CostingOptions
import kotlin.math.roundToInt

class PedestrianOptionsFragment : SheetFragment() {

    /**
     * Read from settings once, so the rows reflect the options at the moment the fragment was
     * constructed.
     */
    @JvmField
    val pedestrianOptions: CostingOptions.Pedestrian = AppSettings.getPedestrianOptions()

    override fun buildItems(activity: MainActivity): ArrayList<ListItem> {
        val iconColor = ThemeColors.getColorOrZero(activity, R.color.tableIcon)
        val header = CellFactory.createSheetTitle(this, R.string.route_mode_pedestrian)
        val rotate = ListItem.createItem(0, 3, R.string.rotate_map, 0, null)
        rotate.setIcon(R.drawable.icon_rotate_mode, iconColor)
        // The subtitle reads compass when the stored rotate mode is 0 and gps for any other value.
        rotate.setSubtitle(activity.getString(if (AppSettings.getInt(AppSettings.navigationPedestrianRotateMode, AppSettings.INSTANCE, AppSettings.settingDescriptors[49]) == 0) R.string.compass else R.string.gps))
        rotate.setAction(RotateModeClick(activity, this))
        val spacer = CellFactory.createSeparator()
        val pedestrian = pedestrianOptions

        // Stairs count as avoided only for a finite, nonzero penalty; 0, NaN and infinity all show
        // the toggle off.
        val avoidStairs = pedestrian.stepPenalty.isFinite() && pedestrian.stepPenalty != 0.0f
        val stairs = ListItem.createItem(0, 3, R.string.avoid_stairs, 0, null)
        stairs.values[17] = AvoidOptionToggle(avoidStairs, this, 0)
        stairs.setIcon(R.drawable.icon_avoid_stairs, iconColor)

        val avoidAlleys = pedestrian.alleyFactor.isFinite() && pedestrian.alleyFactor != 0.0f
        val alleys = ListItem.createItem(0, 3, R.string.avoid_alleys, 0, null)
        alleys.values[17] = AvoidOptionToggle(avoidAlleys, this, 1)
        alleys.setIcon(R.drawable.icon_avoid_alleys, iconColor)

        // Ferries are shown as avoided only when the ferry use value is exactly 0.0.
        val avoidFerries = pedestrian.useFerry == 0.0f
        val ferries = ListItem.createItem(0, 3, R.string.avoid_ferries, 0, null)
        ferries.values[17] = AvoidOptionToggle(avoidFerries, this, 2)
        ferries.setIcon(R.drawable.icon_avoid_ferries, iconColor)

        val difficultyHeader = CellFactory.createHeader(R.string.max_hiking_difficulty)
        val difficultyItem = ListItem(R.layout.cell_seekbar_with_ticks)
        val maxHikingDifficulty = pedestrian.maxHikingDifficulty
        // A non-finite value falls back to 2, and finite values are rounded, e.g. 2.6 becomes 3.
        val difficulty = if (maxHikingDifficulty.isFinite()) maxHikingDifficulty.roundToInt() else 2
        val stringId = when (difficulty) {
            1 -> R.string.max_hiking_difficulty_1
            2 -> R.string.max_hiking_difficulty_2
            3 -> R.string.max_hiking_difficulty_3
            4 -> R.string.max_hiking_difficulty_4
            5 -> R.string.max_hiking_difficulty_5
            else -> R.string.max_hiking_difficulty_6
        }
        val hintItem = CellFactory.createFooter(stringId)
        return arrayListOf(header, rotate, spacer, stairs, alleys, ferries, difficultyHeader, difficultyItem, hintItem)
    }

    override fun createViewHolder(inflater: LayoutInflater, container: ViewGroup, viewType: Int): BaseViewHolder? {
        if (viewType != R.layout.cell_seekbar_with_ticks) {
            return null
        }
        val value = inflater.inflate(R.layout.cell_seekbar_with_ticks, container, false)
        // Throws if inflation returned null.
        val itemView = value!!
        return HikingDifficultyViewHolder(this, itemView)
    }
}
