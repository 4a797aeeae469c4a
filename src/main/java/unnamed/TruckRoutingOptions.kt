/*
 * Builds the truck routing settings sheet as a list of cells. It first maps the locale unit system
 * to speed, distance and weight units. Three toggles for highways, tolls and ferries come from the
 * stored road options. Value cells follow for top speed, length, width, height and weight, each
 * bound to a property object that shares the same options and chosen unit, so edits apply to the
 * stored truck options.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garvobex.galileo.MainActivity
import com.garvobex.GalileoPro.R

class TruckRoutingOptions : SheetFragment() {
  override fun buildItems(activity: MainActivity): ArrayList<ListItem> {
    val options = AppSettings.getTruckOptions()
    val s = AppSettings.getLocaleSettings()
    val distanceUnit: DistanceUnit
    val speedUnit: SpeedUnit
    val weightUnit: WeightUnit
    // Unit system 1 gives mph, feet and pounds, and 2 gives knots, feet and pounds. Any other
    // value, including 0, falls back to km/h, meters and metric tonnes.
    when (s.unitSystem) {
      1 -> {
        speedUnit = SpeedUnit.MilesPerHour
        distanceUnit = DistanceUnit.Feet
        weightUnit = WeightUnit.Pound
      }
      2 -> {
        speedUnit = SpeedUnit.Knots
        distanceUnit = DistanceUnit.Feet
        weightUnit = WeightUnit.Pound
      }
      else -> {
        speedUnit = SpeedUnit.KilometersPerHour
        distanceUnit = DistanceUnit.Meters
        weightUnit = WeightUnit.MetricTonn
      }
    }
    val iconColor = UiUtils.getColorOrZero(activity, R.color.tableIcon)

    // A toggle starts checked when its stored value is exactly 0f. The usage argument, 0 to 2
    // below, tells the toggle which road option it controls.
    fun addRoadToggle(@StringRes titleRes: Int, @DrawableRes iconRes: Int, value: Float, usage: Int) = ListItem.createItem(
      0,
      3,
      titleRes,
      0,
      null
    ).also {
      // Slot 17 of the item's values holds the toggle object, which shares the same options
      // instance.
      it.values[17] = TruckRoadToggle(value == 0f, options, usage)
      ListItem.addIcon(it, iconRes, iconColor, 4)
    }
    val navItems = arrayOf(
      CellFactory.createSheetTitle(this, R.string.route_mode_truck),
      addRoadToggle(R.string.avoid_highways, R.drawable.icon_avoid_roads, options.road.useHighways, 0),
      addRoadToggle(R.string.avoid_toll_toads, R.drawable.icon_avoid_toll_roads, options.road.useTolls, 1),
      addRoadToggle(R.string.avoid_ferries, R.drawable.icon_avoid_ferries, options.road.useFerry, 2),
      CellFactory.createSeparator(),
      CellFactory.createValueCell(
        activity,
        activity.formatWithUnit(R.string.max_speed, speedUnit),
        R.drawable.icon_speed,
        SpeedUnit.KilometersPerHour.convert(140, speedUnit).toFloat(),
        TruckTopSpeedProperty(options, speedUnit)
      ),
      CellFactory.createHeader(R.string.truck_dimensions),
      CellFactory.createValueCell(
        activity,
        activity.formatWithUnit(R.string.truck_length, distanceUnit),
        R.drawable.icon_length,
        DistanceUnit.Meters.convert(21.64f, distanceUnit).toFloat(),
        TruckLengthProperty(options, distanceUnit)
      ),
      CellFactory.createValueCell(
        activity,
        activity.formatWithUnit(R.string.truck_width, distanceUnit),
        R.drawable.icon_width,
        DistanceUnit.Meters.convert(2.6f, distanceUnit).toFloat(),
        TruckWidthProperty(options, distanceUnit)
      ),
      CellFactory.createValueCell(
        activity,
        activity.formatWithUnit(R.string.truck_height, distanceUnit),
        R.drawable.icon_height,
        DistanceUnit.Meters.convert(4.11, distanceUnit).toFloat(),
        TruckHeightProperty(options, distanceUnit)
      ),
      CellFactory.createValueCell(
        activity,
        activity.formatWithUnit(R.string.truck_weight, weightUnit),
        R.drawable.icon_weight,
        WeightUnit.MetricTonn.convert(21.77f, weightUnit).toFloat(),
        TruckWeightListener(options, weightUnit)
      ),
      CellFactory.createFooter(R.string.truck_dimensions_footer)
    )
    // The fixed array is spread into a new mutable ArrayList, which the return type calls for.
    return arrayListOf(*navItems)
  }
}
