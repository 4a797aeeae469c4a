/*
 * Turns track bytes or a recorder entry into an in-memory analysis and uses it to fill a line
 * chart. The analysis is stored in NativeHandles under a Long handle, and that handle goes to the
 * GLNativeObject constructor. The new instance then takes the analysis back by handle and removes
 * the entry. configureChart picks formatters and unit scales from the axis codes and the unit
 * system, then reads x and y for each point through readX and readY and colours each point. It
 * then installs the result on the chart, and the remaining getters read from the same analysis.
 */
package com.garvobex.galileo.utils

import android.content.ContextWrapper
import android.graphics.Color
import androidx.annotation.Keep
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.models.TrackStats
import com.github.mikephil.charting.charts.LineChart
import globus.glmap.GLMapTrackData
import globus.glmap.GLNativeObject
import kotlin.math.abs
import unnamed.AppSettings
import unnamed.ChartAxisFormatter
import unnamed.ChartEntry
import unnamed.ChartUtils
import unnamed.ChartXAxisRenderer
import unnamed.DistanceUnit
import unnamed.LineChartData
import unnamed.LineDataSet
import unnamed.MapPointRenderer
import unnamed.getColorSafe

@Suppress("WeakerAccess")
class ChartsHelper constructor(cPt: Long) : GLNativeObject(cPt) {
    companion object {
        /**
         * The chart gets a cap of 1024 points. The returned value is a handle that is handed to
         * the GLNativeObject constructor.
         */
        fun createTrack(trackData: ByteArray?, data2: ByteArray?, isRoute: Boolean): Long {
            // isRoute reaches createFromTrack but is ignored there, so routes and tracks are
            // analysed the same way.
            return createFromTrack(1024, trackData, data2, isRoute)
        }

        /**
         * These formatter instances are shared by every chart this class configures;
         * configureChart only assigns them to axes.
         */
        val secondsAxisFormatter = ChartAxisFormatter(6)
        val minutesAxisFormatter = ChartAxisFormatter(4)
        val hoursAxisFormatter = ChartAxisFormatter(1)

        val metersAxisFormatter = ChartAxisFormatter(2)
        val milesAxisFormatter = ChartAxisFormatter(3)
        val feetAxisFormatter = ChartAxisFormatter(0)

        val slopeAxisFormatter = ChartAxisFormatter(5)
        val speedAxisFormatter = ChartAxisFormatter(7)

        @Keep
        @Suppress("UNUSED_PARAMETER")
        private fun createFromTrack(maxPoints: Int, trackData: ByteArray?, extra: ByteArray?, isRoute: Boolean): Long = NativeHandles.put(TrackAnalysis.of(trackData, extra, 0).sampled(maxPoints))

        @Keep
        private fun createFromTrackModifier(trackModifier: Long): Long = TrackRecorder.get(trackModifier)?.let { NativeHandles.put(TrackAnalysis.of(it.data, it.extra, it.color)) } ?: 0L

        /**
         * A zero handle means the lookup failed, so the result is null instead of a helper, and
         * callers must check for that.
         */
        fun wrapTrackModifier(trackModifier: Long): ChartsHelper? {
            val cPt = createFromTrackModifier(trackModifier)
            return if (cPt != 0L) {
                ChartsHelper(cPt)
            } else null
        }
    }

    /**
     * Takes the analysis for the handle and then drops it from NativeHandles, so the registry
     * entry is cleared once this object holds the analysis.
     */
    private val track = TrackAnalysis.get(cPt).also { NativeHandles.remove(cPt) }

    /**
     * Lists the y-axis codes this track supports, using the same codes configureChart takes as
     * yAxis.
     */
    val availableTypes = ArrayList<Int>()

    /**
     * getHasElevation is always false, so code 1 is never added, and code 4 appears exactly when
     * altitude exists. Example: a track with altitude and speed gives [2, 3, 4].
     */
    init {
        if ( getHasAltitude() ) availableTypes.add(2)
        if ( getHasElevation() ) availableTypes.add(1)
        if ( getHasSpeed() ) availableTypes.add(3)
        if ( getHasAltitude() || getHasElevation() ) availableTypes.add(4)
    }

    /**
     * Analyses the raw bytes into a handle first, then runs the primary constructor with that
     * handle.
     */
    constructor(trackData: ByteArray?, data2: ByteArray?, isRoute: Boolean) : this(createTrack(trackData, data2, isRoute))

    fun configureChart(context: ContextWrapper, chart: LineChart, xAxis: Int, yAxis: Int, selected: Boolean) {
        // Unit system 0 selects metre formatters with scale 1. Every other value selects the
        // imperial formatters and a DistanceUnit conversion factor.
        val localeType = AppSettings.getLocaleSettings().unitSystem

        val xAxisScale: Float
        // Code 0 formats distance and code 1 formats time. Any other code keeps raw x values and
        // leaves the x formatter untouched.
        when (xAxis) {
            0 -> {
                when (localeType) {
                    0 -> {
                        xAxisScale = 1.0f
                        chart.xAxis.formatter = metersAxisFormatter
                    }
                    else -> {
                        xAxisScale = DistanceUnit.Meters.convert(1, DistanceUnit.Miles).toFloat()
                        chart.xAxis.formatter = milesAxisFormatter
                    }
                }
            }
            1 -> {
                val duration = getTotalDuration()
                // Example: a 90 s track uses seconds at scale 1. A 3600 s track uses minutes, so x
                // = 1800 plots as 30. A 10000 s track uses hours, so x = 3600 plots as 1.
                when {
                    duration < 120 -> {
                        xAxisScale = 1.0f
                        chart.xAxis.formatter = secondsAxisFormatter
                    }
                    duration < 7200 -> {
                        xAxisScale = 1 / 60.0f
                        chart.xAxis.formatter = minutesAxisFormatter
                    }
                    else -> {
                        xAxisScale = 1 / 3600.0f
                        chart.xAxis.formatter = hoursAxisFormatter
                    }
                }
            }
            else -> {
                xAxisScale = 1.0f
            }
        }

        var yAxisScale = 1.0f
        // Floor for height charts, taken from getMinHeight. For speed and slope it stays 0 and
        // yAxisScale stays 1.
        var viewPortYValue = 0.0f

        when (yAxis) {
            1 -> {
                viewPortYValue = getMinHeight()
                when (localeType) {
                    0 -> {
                        yAxisScale = 1.0f
                        chart.axisRight.formatter = metersAxisFormatter
                    }
                    else -> {
                        yAxisScale = DistanceUnit.Meters.convert(1, DistanceUnit.Feet).toFloat()
                        chart.axisRight.formatter = feetAxisFormatter
                    }
                }
            }

            2 -> {
                // Code 2 is set up exactly like code 1, and both use the track's minimum altitude
                // as their floor.
                viewPortYValue = getMinHeight()
                when (localeType) {
                    0 -> {
                        chart.axisRight.formatter = metersAxisFormatter
                        yAxisScale = 1.0f
                    }
                    else -> {
                        yAxisScale = DistanceUnit.Meters.convert(1, DistanceUnit.Feet).toFloat()
                        chart.axisRight.formatter = feetAxisFormatter
                    }
                }
            }

            3 -> {
                chart.axisRight.formatter = speedAxisFormatter
            }

            4 -> {
                chart.axisRight.formatter = slopeAxisFormatter
            }
        }

        val yVals = ArrayList<ChartEntry>()
        val colors = ArrayList<Int>()

        val grayColor = -7829368
        val lineColor = Color.argb(255, 48, 176, 199)

        // Builds yVals and colors in step, one entry each per accepted point, so the per-point
        // colours line up with the entries index by index.
        for (i in 0 until getCount()) {
            val x = readX(xAxis, i)
            val y = readY(yAxis, i)

            // Points with a non-finite x are skipped
            if (!(abs(x) <= Float.MAX_VALUE)) { continue }

            // The negated comparison also catches NaN, because every comparison with NaN is false.
            // Elevation reads, which are always NaN, therefore land here.
            if (!(abs(y) <= Float.MAX_VALUE)) {
                // Non-finite values are placed at the minimum height
                yVals.add(ChartEntry(x * xAxisScale, viewPortYValue * yAxisScale))
                colors.add(grayColor)
            } else if (y < viewPortYValue && yAxis != 4 /*slope*/) {
                // Values below the floor are shifted up by 1e6 before scaling and drawn gray.
                // Slope is exempt, so negative slopes plot as they are. Example: metric units,
                // floor 100, y = 95 gives 1000095.
                yVals.add(ChartEntry(x * xAxisScale, (y + 1.0e6f) * yAxisScale))
                colors.add(grayColor)
            } else {
                yVals.add(ChartEntry(x * xAxisScale, y * yAxisScale))
                colors.add(lineColor)
            }
        }

        // Replaces the chart's renderer and its x-axis renderer, passing in the chart's own
        // animator and viewport handler.
        chart.renderer = MapPointRenderer(context, chart, chart.animator, chart.viewPortHandler)

        chart.setXAxisRenderer(ChartXAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.p0))

        chart.xAxis.customAxisMin = true
        chart.xAxis.axisMinValue = 0.0f
        // The range uses whatever axisMaxValue holds at this point, which is before the new data
        // is assigned at the end of this method.
        chart.xAxis.axisRange = abs(chart.xAxis.axisMaxValue - 0.0f)

        chart.xAxis.labelCount = 5

        chart.xAxis.forceZero = true
        chart.xAxis.labelPrecision = 2
        chart.xAxis.textColor = chart.context.getColorSafe(R.color.secondary_label)
        chart.axisRight.labelCount = 5

        chart.axisRight.forceZero = true
        chart.axisRight.textColor = chart.context.getColorSafe(R.color.secondary_label)
        chart.axisLeft.enabled = false
        chart.legend.enabled = false
        chart.description.enabled = false

        val set1 = LineDataSet(yVals, "")
        set1.mColors = colors
        set1.mAxisDependency = 2
        set1.mLineWidth = ChartUtils.convertDpToPixel(1.5f)
        set1.mDrawCircles = false
        set1.mDrawValues = false
        set1.mDrawCircleHole = false

        // A selected chart keeps highlighting plus horizontal drag and zoom. An unselected chart
        // turns off highlighting, dragging, scaling and double-tap zoom.
        if (selected) {
            set1.mHighLightColor = lineColor
            set1.mHighlightLineWidth = ChartUtils.convertDpToPixel(1.0f)
            chart.setDragYEnabled(false)
            chart.setScaleYEnabled(false)
            chart.setPinchZoom(false)
        } else {
            set1.mHighlightEnabled = false
            chart.setDoubleTapToZoomEnabled(false)
            chart.setDragEnabled(false)
            chart.setScaleEnabled(false)
            chart.setPinchZoom(false)
        }

        val dataSets = arrayOf(set1)
        val data = LineChartData(*dataSets)

        for (set in data.dataSets) {
            (set as LineDataSet).mValueColors.clear()
            set.mValueColors.add(Color.BLACK)
        }

        for (set in data.dataSets) {
            (set as LineDataSet).mValueTextSize = ChartUtils.convertDpToPixel(9f)
        }

        // Assigning the data comes last, after every axis, renderer and data set setting is in
        // place.
        chart.data = data
    }

    /**
     * These accessors index the analysis directly, so an index outside an array's bounds throws.
     */
    fun getLineSlope(i: Int): Float = track.slope[i].toFloat()

    fun getDistance(index: Int): Float = track.distance[index].toFloat()
    fun getTime(index: Int): Float = track.time[index].toFloat()
    fun getAltitude(index: Int): Float = track.points[index].alt.toFloat()
    /** Elevation is the terrain's height from elevation maps, which this library has none of. */
    @Suppress("UNUSED_PARAMETER")
    fun getElevation(index: Int): Float = Float.NaN
    fun getSpeed(index: Int): Float = track.speed[index].toFloat()

    fun trackDataForColor(c: Int): GLMapTrackData = Common.createTrackData(track.data, track.extra, c, false)
    /**
     * Recomputes the stats from the track bytes on every call. If parsing yields null, the result
     * is a fresh TrackStats with every field at 0.
     */
    fun getStats(): TrackStats = Common.trackStatsFromData(CommonNative.trackStatsData(track.data, track.extra)) ?: TrackStats()
    /** Elevation maps the track crosses that are not downloaded; none are used here. */
    fun getMissingMaps(): LongArray = LongArray(0)
    /**
     * Number of analysed points, which serves as the loop bound in configureChart.
     */
    fun getCount(): Int = track.points.size

    fun getHasTime(): Boolean = track.hasTime
    fun getHasElevation(): Boolean = false
    fun getHasAltitude(): Boolean = track.hasAltitude
    fun getHasSpeed(): Boolean = track.hasSpeed

    fun readX(type: Int, idx: Int): Float = track.readX(type, idx)
    fun readY(type: Int, idx: Int): Float = track.readY(type, idx)

    fun getTotalDuration(): Double = track.totalDuration
    /**
     * climbDescent runs once per getter, so reading both climb and descent computes it twice.
     */
    fun getClimb(): Float = track.climbDescent()[0].toFloat()
    fun getDescent(): Float = track.climbDescent()[1].toFloat()
    /**
     * A NaN minimum altitude becomes 0, which keeps the chart floor finite for tracks without
     * altitude.
     */
    fun getMinHeight(): Float = track.minAltitude.let { if (it.isNaN()) 0f else it.toFloat() }

    fun getIndexForDistance(distance: Double): Int = track.indexForDistance(distance)

    /** The data lives in this object, not in native memory, so there is no native routine (0). */
    override fun getDisposeFunction(): Long = 0L
}
