/*
 * Shows a recorded track as a line chart beside a map and keeps the two in step. A tap on the
 * track or a picked chart point sets selectedIndex, and updateStats then moves a marker on the map
 * and fills the three stat rows for that point. With nothing picked, the rows show totals for the
 * whole track. onViewCreated binds the views, adds the track overlay and the marker to the
 * renderer, then calls updateChart and updateTrack. chartType picks the chart title, the track
 * colour style and which stats appear, and unitsMode chooses between distance and time for the
 * primary value.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.ChartsHelper
import com.garvobex.galileo.views.ToolbarView
import unnamed.PanelViews.applyCardElevation
import com.github.mikephil.charting.charts.LineChart
import globus.glmap.GLMapGesturesDetector
import globus.glmap.GLMapImage
import globus.glmap.GLMapTrack
import globus.glmap.GLMapTrackData
import globus.glmap.MapPoint
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ChartsFragment :
    MapBaseFragment(R.layout.fragment_charts),
    MapTouchListener,
    ChartSelectionListener {

    /**
     * Null until onViewCreated has found every required view, so each update method returns early
     * before then.
     */
    var binding: ChartsBinding? = null
    /**
     * Must be assigned before onViewCreated runs, or the chart is never filled and the track is
     * never drawn.
     */
    var chartsHelper: ChartsHelper? = null
    /**
     * 0 shows distance and 1 shows time in the primary stat and the units button.
     */
    var unitsMode: Int = 0
    var trackData: GLMapTrackData? = null
    /**
     * Index into the helper's points and the chart's first data set; null means nothing is picked
     * and totals are shown.
     */
    var selectedIndex: Int? = null
    @JvmField
    var chartType: Int = 1
    var availavleTypes: List<Int> = listOf(1)
    val trackOverlay = GLMapTrack(1)
    @JvmField
    val positionMarker = GLMapImage(6)

    /**
     * Only the tertiary row changes; the average-speed view hides it because it has a single
     * value.
     */
    fun setStatsVisible(visible: Boolean) {
        val b = binding ?: return
        val statsVisibility = if (visible) View.VISIBLE else View.INVISIBLE
        b.tertiaryIcon.visibility = statsVisibility
        b.tertiary.visibility = statsVisibility
        b.tertiaryTitle.visibility = statsVisibility
    }

    /**
     * Rebuilds the chart for the current chartType and unitsMode, puts back any selection and
     * refreshes the stats.
     */
    fun updateChart() {
        val helper = chartsHelper ?: return
        val b = binding ?: return
        val unitsButton = b.unitsButton
        val chart = b.chart
        val activity = activity as? MainActivity ?: return

        val title = when (chartType) {
            1 -> activity.getString(R.string.elevation)
            2 -> activity.getString(R.string.altitude)
            3 -> activity.getString(R.string.speed)
            4 -> activity.getString(R.string.slope)
            else -> activity.getString(R.string.solid)
        }
        toolbar?.setTitleText(title)
        // Runs before configureChart rebuilds the chart data.
        chart.e(null, false)
        helper.configureChart(activity, chart, unitsMode, chartType, true)

        // The chart data was just rebuilt, so the selection is placed again; the size check skips
        // an index that the new data set no longer has.
        selectedIndex?.let { idx ->
            val data = chart.data as? LineChartData
            val set = data?.dataSets?.get(0)
            if (set != null && idx < set.entries.size) {
                val e = set.entryAt(idx)
                chart.d(e.x, e.y)
            }
        }

        updateStats(false)

        // The units toggle only makes sense when the track has timestamps, so it is hidden
        // otherwise.
        if (helper.getHasTime()) {
            val ss = FragmentHolder(7)
            val mins = activity.getString(R.string.minutes)
            val distU = CoordinateFormatter
                .chooseDistanceUnit(2000.0, AppSettings.getLocaleSettings().unitSystem)
                .label
            val textColor1 = activity.getColorSafe(R.color.primary_label)
            val textColor2 = activity.getColorSafe(R.color.secondary_label)
            // The active mode is drawn bold in the primary colour and the other in the secondary
            // colour, for example "minutes • km" with "km" bold when unitsMode is 0.
            if (unitsMode == 1) {
                ss.appendStyled(
                    mins,
                    StyleSpan(Typeface.BOLD),
                    ForegroundColorSpan(textColor1)
                )
            } else {
                ss.appendStyled(mins, ForegroundColorSpan(textColor2))
            }
            ss.appendStyled("•", StyleSpan(Typeface.BOLD), ForegroundColorSpan(textColor1))
            if (unitsMode == 0) {
                ss.appendStyled(
                    distU,
                    StyleSpan(Typeface.BOLD),
                    ForegroundColorSpan(textColor1)
                )
            } else {
                ss.appendStyled(distU, ForegroundColorSpan(textColor2))
            }
            unitsButton.text = ss.build()
            unitsButton.visibility = View.VISIBLE
        } else {
            unitsButton.visibility = View.GONE
        }
    }

    /**
     * animate is passed on to the marker move; when it is true the marker glides to the new point
     * instead of jumping there.
     */
    fun updateStats(animate: Boolean) {
        val helper = chartsHelper ?: return
        val b = binding ?: return
        val primaryTitle = b.valueTitle
        val primaryValue = b.value
        val primaryIcon = b.valueIcon
        val secondary = b.secondary
        val secondaryIcon = b.secondaryIcon
        val secondaryTitle = b.secondaryTitle
        val tertiary = b.tertiary
        val tertiaryIcon = b.tertiaryIcon
        val tertiaryTitle = b.tertiaryTitle
        val mapController = mapController ?: return
        val renderer = mapController.renderer ?: return

        // Used as the default index, so with nothing selected the primary value shows the track's
        // full distance or duration.
        val lastIdx = helper.getCount() - 1

        // Any unitsMode other than 0 or 1 leaves the primary row as it was.
        if (unitsMode == 0) {
            primaryIcon.setImageResource(R.drawable.ic_distance)
            primaryValue.text = CoordinateFormatter.makeScaledDistanceDefault(
                helper.getDistance(selectedIndex ?: lastIdx).toDouble()
            ).toText()
            primaryTitle.setText(R.string.distance_placeholder)
        } else {
            if (unitsMode == 1) {
                primaryIcon.setImageResource(R.drawable.ic_time)
                primaryValue.text =
                    CoordinateFormatter.formatDurationShort(helper.getTime(selectedIndex ?: lastIdx).toDouble())
                primaryTitle.setText(R.string.duration)
            }
        }

        val currentSelected = selectedIndex
        val marker = positionMarker
        if (currentSelected != null) {
            val dist = helper.getDistance(currentSelected)
            val pt = trackData?.pointAtLineDistance(dist.toDouble())
            if (pt != null) {
                // An animation needs a visible start point, so the first placement after the
                // marker was hidden sets the position directly.
                if (animate && !marker.isHidden) {
                    renderer.animate(
                        ChartMarkerMove(
                            this,
                            pt
                        )
                    )
                } else {
                    marker.isHidden = false
                    marker.setPosition(pt)
                }
            }

            val type = chartType
            if (type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 4
            ) {
                // Falls back to altitude when the helper has no elevation data, and the title
                // follows the source.
                val elevation = if (helper.getHasElevation()) {
                    val v = helper.getElevation(currentSelected)
                    secondaryTitle.setText(R.string.elevation)
                    v
                } else {
                    val v = helper.getAltitude(currentSelected)
                    secondaryTitle.setText(R.string.altitude)
                    v
                }
                secondaryIcon.setImageResource(R.drawable.ic_elevation)
                secondary.text = if (elevation < helper.getMinHeight()) {
                    "~ ${CoordinateFormatter.makeDistanceFromMeters(elevation + 1_000_000.0, false).toText()}"
                } else {
                    CoordinateFormatter.makeDistanceFromMeters(elevation.toDouble(), false).toText()
                }

                setStatsVisible(true)

                // Only the slope chart shows slope in the tertiary row; types 1 to 3 show speed
                // there.
                if (chartType == 4) {
                    val slope = helper.getLineSlope(currentSelected)
                    tertiaryIcon.setImageResource(R.drawable.ic_slope)
                    tertiary.text = CoordinateFormatter.formatPercent(slope)
                    tertiaryTitle.setText(R.string.slope)
                } else {
                    val speed = helper.getSpeed(currentSelected)
                    tertiaryIcon.setImageResource(R.drawable.ic_speed_stats)
                    tertiary.text = CoordinateFormatter.formatSpeed(speed.toDouble())
                    tertiaryTitle.setText(R.string.speed)
                }
            }
        } else {
            marker.isHidden = true
            val chart = b.chart
            chart.e(null, false)

            val type = chartType
            // With nothing selected, climb and descent totals are shown for every type except
            // speed.
            if (type == 1 || type == 2 || type == 4) {
                secondaryIcon.setImageResource(R.drawable.ic_climb)
                secondary.text = CoordinateFormatter.makeDistanceFromMeters(helper.getClimb().toDouble(), false).toText()
                secondaryTitle.setText(R.string.climb)

                setStatsVisible(true)
                tertiaryIcon.setImageResource(R.drawable.ic_descent)
                tertiary.text = CoordinateFormatter.makeDistanceFromMeters(helper.getDescent().toDouble(), false).toText()
                tertiaryTitle.setText(R.string.descent)
            } else if (type == 3) {
                val totalTimeSec = helper.getTotalDuration()
                val totalDist = helper.getDistance(lastIdx)
                // Total distance over total duration, both taken from the helper; for 3000 m over
                // 1200 s this gives 2.5 before formatting.
                val avgSpeed = totalDist / totalTimeSec

                secondaryIcon.setImageResource(R.drawable.ic_speed_stats)
                secondary.text = CoordinateFormatter.formatSpeed(avgSpeed).toString()
                secondaryTitle.setText(R.string.average)

                // Average speed fills only the secondary row, so the tertiary row is hidden.
                setStatsVisible(false)
            }
        }
    }

    /**
     * Fetches track data coloured for the chart type, optionally fits the map to it, and hands it
     * to the overlay.
     */
    fun updateTrack(animate: Boolean) {
        val mgr = mapController ?: return
        // Slope uses style 3, speed uses style 1, and every other type uses style 2.
        val styleIndex = when (chartType) {
            4 -> 3
            3 -> 1
            else -> 2
        }
        trackData = chartsHelper?.trackDataForColor(styleIndex)
        // When animate is true, the map view is fitted to the track's bounding box; the box itself
        // is applied without animation.
        if (animate) {
            trackData?.getBBox()?.let { box ->
                mgr.showBBox(
                    box = box,
                    fragment = this,
                    angle = 0F,
                    animated = false,
                    compact = true,
                    fullscreen = false
                )
            }
        }
        // trackData may be null here when chartsHelper is unset.
        trackOverlay.setData(trackData, MapStyles.selectTrackStyle(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? MainActivity ?: return
        // Registers this fragment for map touch callbacks such as handleMapTap.
        overlayListeners.add(this)

        // Reports the first view that the inflated layout lacks
        val missingView: (Int) -> Unit = { id ->
            ErrorReporter.fail("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val bottomView = ViewFinder.find(view, R.id.bottomView) as ConstraintLayout?
            ?: return missingView(R.id.bottomView)
        val chart = ViewFinder.find(view, R.id.chart) as LineChart?
            ?: return missingView(R.id.chart)
        // mapView and toolbar are only checked for presence; the fragment keeps no reference to
        // them.
        ViewFinder.find(view, R.id.mapView) as TextureView?
            ?: return missingView(R.id.mapView)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        view as ConstraintLayout
        val secondary = ViewFinder.find(view, R.id.secondary) as TextView?
            ?: return missingView(R.id.secondary)
        val secondaryIcon = ViewFinder.find(view, R.id.secondaryIcon) as ImageView?
            ?: return missingView(R.id.secondaryIcon)
        val secondaryTitle = ViewFinder.find(view, R.id.secondaryTitle) as TextView?
            ?: return missingView(R.id.secondaryTitle)
        val tertiary = ViewFinder.find(view, R.id.tertiary) as TextView?
            ?: return missingView(R.id.tertiary)
        val tertiaryIcon = ViewFinder.find(view, R.id.tertiaryIcon) as ImageView?
            ?: return missingView(R.id.tertiaryIcon)
        val tertiaryTitle = ViewFinder.find(view, R.id.tertiaryTitle) as TextView?
            ?: return missingView(R.id.tertiaryTitle)
        ViewFinder.find(view, R.id.toolbar) as ToolbarView?
            ?: return missingView(R.id.toolbar)
        val unitsButton = ViewFinder.find(view, R.id.unitsButton) as TextView?
            ?: return missingView(R.id.unitsButton)
        val value = ViewFinder.find(view, R.id.value) as TextView?
            ?: return missingView(R.id.value)
        val valueIcon = ViewFinder.find(view, R.id.valueIcon) as ImageView?
            ?: return missingView(R.id.valueIcon)
        val valueTitle = ViewFinder.find(view, R.id.valueTitle) as TextView?
            ?: return missingView(R.id.valueTitle)
        val view13: View = ViewFinder.find(view, R.id.view)
            ?: return missingView(R.id.view)

        val binding = ChartsBinding(
            bottomView = bottomView,
            chart = chart,
            secondary = secondary,
            secondaryIcon = secondaryIcon,
            secondaryTitle = secondaryTitle,
            tertiary = tertiary,
            tertiaryIcon = tertiaryIcon,
            tertiaryTitle = tertiaryTitle,
            unitsButton = unitsButton,
            value = value,
            valueIcon = valueIcon,
            valueTitle = valueTitle,
            view = view13
        )

        val touchListener = ChartTouchListener(chart, chart.viewPortHandler.a)
        chart.setOnTouchListener(touchListener)
        chart.setOnChartValueSelectedListener(this)
        // Stored only after every lookup succeeded, so a partial binding is never seen.
        this.binding = binding

        applyCardElevation(bottomView)

        val bubbleBitmap: Bitmap = PoiIconFactory.renderIconWithDefaults(
            PoiIconFactory.INSTANCE, activity,
            MapIconType.bg_units_button, 0f, 0f,
            activity.getColorSafe(R.color.tableBackground), 12
        )
        // The nine-patch chunk's x values come from these paddings: for a width of 40, paddingLeft
        // is 20 and width minus paddingRight is 21, a span of one pixel at the centre; the y
        // values follow the same way from the height.
        val paddingLeft = bubbleBitmap.width / 2
        val paddingTop = bubbleBitmap.height / 2
        val paddingRight = bubbleBitmap.width / 2 - 1
        val paddingBottom = bubbleBitmap.height / 2 - 1
        val creator =
            ByteBuffer.allocate(56).order(ByteOrder.nativeOrder()).apply {
                put(1)
                put(2)
                put(2)
                put(2)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(0)
                putInt(paddingLeft)
                putInt(bubbleBitmap.width - paddingRight)
                putInt(paddingTop)
                putInt(bubbleBitmap.height - paddingBottom)
                putInt(1)
                putInt(1)
            }
        unitsButton.background = NinePatchDrawable(
            activity.resources,
            bubbleBitmap,
            creator.array(),
            null,
            null
        )
        // Handled in onClick, which toggles unitsMode.
        unitsButton.setOnClickListener(this)

        mapController?.renderer?.let { renderer ->
            val posIcon = PoiIconFactory.renderIconWithDefaults(
                PoiIconFactory.INSTANCE, activity,
                MapIconType.charts_map_point, 0f, 0f,
                activity.getColorSafe(R.color.stats_icon), 12
            )
            // The offset is half the icon size, so the icon is centred on the track point.
            positionMarker.apply {
                setBitmap(posIcon)
                setOffset(
                    posIcon.width / 2,
                    posIcon.height / 2
                )
            }
            // Skipped when there is no renderer, in which case neither the track nor the marker is
            // drawn.
            renderer.add(trackOverlay)
            renderer.add(positionMarker)
        }

        val helper = chartsHelper ?: return
        val avail = helper.availableTypes
        availavleTypes = avail
        // first() throws on an empty list, so the helper must offer at least one chart type;
        // chartType has to be set before updateChart and updateTrack read it.
        chartType = avail.first()
        updateChart()
        updateTrack(true)
    }

    /**
     * Turns a tap near the track into a chart selection, and returns true only when the tap hit
     * the line.
     */
    override fun handleMapTap(touch: MapAndScreenPoint): Boolean {
        val manager = mapController ?: return false
        val helper = chartsHelper ?: return false
        val chart = binding?.chart ?: return false
        // Converts 15 display units of horizontal distance into internal map units so the hit
        // radius stays the same on screen at any zoom.
        val delta =
            manager.renderer!!.convertDisplayDeltaToInternal(
                15.0,
                0.0
            )
        // hypot gives the length of that delta, for example 3 and 4 give 5.
        val threshold = Math.hypot(delta.x, delta.y)
        val tempPt = MapPoint()
        val lineDist =
            trackData?.lineDistanceToPoint(touch.mapPoint, tempPt, threshold)
        // The comparison is false for NaN and for infinities, so only a finite distance along the
        // line is accepted.
        if (lineDist != null && Math.abs(lineDist) <= Double.MAX_VALUE) {
            val newIndex = helper.getIndexForDistance(lineDist)
            // The marker is animated only when a point was already selected; the first selection
            // places it directly.
            val wasSelected = selectedIndex != null
            selectedIndex = newIndex
            updateStats(wasSelected)

            val data = chart.data as? LineChartData
            val dataSet = data?.dataSets?.get(0)
            // The size check keeps an index past the chart's entries from being looked up.
            if (dataSet != null && newIndex < dataSet.entries.size) {
                val entry = dataSet.entryAt(newIndex)
                chart.d(entry.x, entry.y)
            }
            return true
        }
        return false
    }

    override fun onMapLongPress(
        detector: GLMapGesturesDetector,
        touch: MapAndScreenPoint
    ) = false

    override fun onZoomChanged(verticalOffset: Float) {
        // Unused
    }

    override fun onPageSelected(position: Int) {
        // Unused
    }

    /**
     * Any unitsMode other than 1 switches to 1, so the button always moves between 0 and 1.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.unitsButton) {
            unitsMode = if (unitsMode == 1) 0 else 1
            updateChart()
        } else {
            super.onClick(v)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val activity = activity as? MainActivity ?: return
        val b = binding ?: return
        // Reads the height again because the charts_height dimension can differ between
        // configurations.
        b.bottomView.layoutParams?.height =
            activity.resources.getDimensionPixelSize(R.dimen.charts_height)
    }

    override fun onBackStateChanged(isActive: Boolean) {
        super.onBackStateChanged(isActive)
        val activity = activity as? MainActivity ?: return
        // A new picker is built on each call, starting from the current type and the types the
        // helper offers.
        val picker = AxisTypePicker(activity)
        picker.setAvailTypes(availavleTypes)
        picker.setCurrent(chartType)
        picker.setCallback(ChartTypePicked(this))
        toolbar?.setRightButton(picker)
        setupToolbar(true, isActive)
    }
}
