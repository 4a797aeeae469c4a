/*
 * Shows a stored track on the map and lets the user either trim it to a time range or filter its
 * points by accuracy and distance. onViewCreated finds the track by its "_id" argument, reads its
 * settings from track.extra and wires the seek bars, range slider and buttons. Each user edit
 * writes into settings and calls applySettings, which saves after a 200 ms delay and then calls
 * reloadTrack. reloadTrack rebuilds the drawn track, rereads settings, and refreshes stats,
 * coloring and trim markers. filterMode picks which controls and stats are visible; rangeHandle
 * picks which trim end is reported on the right.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.slider.RangeSlider
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.TrackExtraSettings
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.FullTrackData
import com.garvobex.galileo.utils.TrackPointMarker
import globus.glmap.GLMapGesturesDetector
import globus.glmap.GLMapTrack
import kotlinx.coroutines.Job
import unnamed.PanelViews.applyCardElevation
import kotlinx.coroutines.launch
import java.util.Locale

class TrackFilterFragment : MapBaseFragment(R.layout.fragment_track_filtering), SeekBar.OnSeekBarChangeListener, RangeSlider.OnChangeListener, ChartSelectionListener, MapEventListener {
    // ===== State
    var settings: TrackExtraSettings? = null
    /**
     * Set in updateStats from trackData.getLastTime(), with non-finite values turned into 0.0.
     * Slider fractions are multiplied by it and by 1000 to give minTime/maxTime, so it is used as
     * seconds while those two are milliseconds.
     */
    var trackDuration: Double = 0.0

    /**
     * Null before the view is bound and after onDestroyView; every UI update method returns early
     * while it is null.
     */
    var viewHolder: FragmentTrackFilteringBinding? = null

    var track: ModelTrack? = null
    var loadJob: Job? = null

    /**
     * Kept across reloads: it owns the current trackData, the single GLMapTrack added to the
     * renderer, and visibleFlag.
     */
    val trackHolder: TrackPointMarker = TrackPointMarker()
    /**
     * Replaced by track.color in onViewCreated and by the color picker; Common.trackColorGetType
     * on it selects simple, speed, altitude or slope coloring.
     */
    var trackColor: Int = Color.argb(200, 243, 150, 33)

    var rangeHandle: Int = 0    // 0 - all, 1 - start, 2 - end

    var filterMode: Int = 0       // 0 - trim, 1 - filter

    // ===== Fragment lifecycle
    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing viewHolder below also stops a still-pending applySettings runnable from
        // reloading, although it still saves.
        loadJob?.cancel(null)
        loadJob = null
        viewHolder = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Set Material theme for itself and child views
        var inflater = super.onGetLayoutInflater(savedInstanceState)
        inflater = inflater.cloneInContext(ContextThemeWrapper(requireContext(), R.style.AppThemeMC))

        return inflater
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Load track
        val track = ModelTrack.findByUUID(arguments?.getString("_id"), DbHelper.instance.realm) ?: run {
            return
        }
        this.track = track
        trackColor = track.color
        super.onViewCreated(view, savedInstanceState)

        // This load can run before the binding and settings exist, so its stat updates skip;
        // reloadTrack is called again directly once both are set.
        loadJob = lifecycleScope.launch {
            reloadTrack()
        }
        overlayListeners.add(this)

        // Setup UI
        val binding = FragmentTrackFilteringBinding.bind(view)
        viewHolder = binding

        applyCardElevation(binding.bottomView)

        // Both bars run 0..1000 and are inverted: fraction 0.25 becomes progress 750, and
        // onProgressChanged maps 750 back to (1000 - 750) / 1000 = 0.25.
        binding.accuracySeekBar.max = 1000
        binding.distanceSeekBar.max = 1000
        binding.accuracySeekBar.setOnSeekBarChangeListener(this)
        binding.distanceSeekBar.setOnSeekBarChangeListener(this)

        binding.rangeSeekBar.addOnChangeListener(this)

        binding.btnFilter.setOnClickListener(this)
        binding.btnTrim.setOnClickListener(this)

        // Slider values are fractions of the track duration, converted to and from milliseconds in
        // onValueChange and updateStats.
        binding.rangeSeekBar.valueFrom = 0F
        binding.rangeSeekBar.valueTo = 1F
        binding.rangeSeekBar.setCustomThumbDrawablesForValues(
                *intArrayOf(R.drawable.ic_range_left, R.drawable.ic_range_right))

        // When view created let's init settings
        val settings = Common.trackExtraSettingsFromData(track.extra) ?: return
        this.settings = settings
        binding.accuracySeekBar.progress = 1000 - (Common.accuracySliderFromValue(settings.accuracyFilter) * 1000.0F).toInt()
        binding.distanceSeekBar.progress = 1000 - (Common.distanceSliderFromValue(settings.distanceFilter) * 1000.0F).toInt()
        updateAccuracyLabel()
        updateDistanceLabel()

        // Update UI
        reloadTrack()
        updateFilterUi()
    }
    // ===== Map gestures
    override fun onRequestAction(actionId: Int, data: Any?) {
        // For action 4, data must be a LocationHolder; the unchecked cast throws for anything
        // else, including null.
        if (actionId == 4) {
            mapController?.let {
                val result = data as LocationHolder

                it.updateFromLocation(result, 1)
            }
        }
    }

    /**
     * Returns false, so the fragment adds no long-press handling.
     */
    override fun onMapLongPress(glMapGesturesDetector: GLMapGesturesDetector?, point: MapAndScreenPoint?): Boolean {
        return false
    }

    override fun handleMapTap(point: MapAndScreenPoint?): Boolean {
        return false
    }

    // ==== Map turn events
    override fun onZoomChanged(slideOffset: Float) {
    }

    override fun onBackStateChanged(isBack: Boolean) {
        val activity = activity as? MainActivity ?: return
        val toolbar = toolbar ?: return

        val axisPickerLayout = AxisTypePicker(activity)
        axisPickerLayout.setAvailTypes(listOf(0, 3, 2, 4))

        // Maps the color type to a picker id: speed (1) to 3, altitude (2) to 2, slope (3) to 4,
        // anything else to 0.
        val colorType: Int = when (Common.trackColorGetType(trackColor)) {
            1 -> 3
            2 -> 2
            3 -> 4
            else -> 0
        }
        axisPickerLayout.setCurrent(colorType)

        axisPickerLayout.setCallback { newValue ->
            val colorMethod = (newValue as? Int) ?: return@setCallback

            // The inverse of the mapping above. Only this fragment's trackColor changes;
            // reloadTrack redraws with it, and applySettings isn't called.
            trackColor = when (colorMethod) {
                2 -> Common.trackColorAltitude()
                4 -> Common.trackColorSlope()
                3 -> Common.trackColorSpeed()
                else -> Common.trackColorSimple()
            }
            reloadTrack()
        }

        toolbar.setRightButton(axisPickerLayout)

        updateToolbar(true)
    }

    // ===== Map events
    override fun onTrackColorChanged(color: Int) {
        // Ignores the passed color and recomputes the marker and center stat from trackColor and
        // the current map center.
        updateTrackColoring()
    }

    // ===== Gestures
    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The fromUser check keeps the progress values set in onViewCreated from triggering a
        // save.
        if (fromUser) {
            val settings = this.settings ?: return

            if (seekBar.id == R.id.accuracySeekBar) {
                settings.accuracyFilter = Common.accuracySliderToValue((1000 - progress) / 1000.0F)
                updateAccuracyLabel()
            } else if (seekBar.id == R.id.distanceSeekBar) {
                settings.distanceFilter = Common.distanceSliderToValue((1000 - progress) / 1000.0F)
                updateDistanceLabel()
            }

            applySettings()
        }
    }

    /**
     * The Trim range slider: its two values are fractions of the track's duration; the moved end
     * becomes the filter's minTime or maxTime (ms), read back the same way in updateStats.
     */
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        // The fromUser check keeps setValues in updateStats from looping back into applySettings.
        if (fromUser) {
            val settings = this.settings ?: return
            val values = slider.values
            // The moved handle is the one whose value equals value; if both values are equal, it
            // counts as the start handle.
            rangeHandle = if (value == values[0]) 1 else 2
            // Example: values [0.25, 0.75] with trackDuration 400 give minTime 100000 and maxTime
            // 300000.
            settings.minTime = (values[0] * trackDuration * 1000).toLong()
            settings.maxTime = (values[1] * trackDuration * 1000).toLong()
            updateStartTime()
            updateEndTime()

            applySettings()
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btnTrim) {
            // Clicking the button of the current mode does nothing.
            if (filterMode == 0) return
            filterMode = 0
            updateFilterUi()
        } else if (view.id == R.id.btnFilter) {
            if (filterMode == 1) return
            filterMode = 1
            updateFilterUi()
        } else {
            super.onClick(view)
        }
    }

    // ===== Actions
    fun applySettings() {
        // Debounced: each call cancels the pending "ApplySettings" runnable, so during a drag only
        // the last change, 200 ms after it, is saved and reloaded.
        val activity = activity as? MainActivity ?: return
        activity.cancelPending("ApplySettings")

        val runnable = Runnable {
            // Drops its own entry so the activity no longer tracks a runnable that has already
            // run.
            activity.pendingCallbacks.remove("ApplySettings")
            // The settings go into the stored track (TrackSettingsSave), read again for the reload.
            TrackSettingsSave(activity, this, activity).run()
            // The track is looked up again so reloadTrack sees the saved extra; the old object is
            // kept if the lookup fails.
            track = ModelTrack.findByUUID(arguments?.getString("_id"), DbHelper.instance.realm) ?: track
            // After the view is destroyed the settings are still saved, but nothing is reloaded.
            if (viewHolder != null) reloadTrack()
        }
        val app = (activity.application as GalileoApp)
        app.mainHandler.postDelayed(runnable, 200)
        activity.pendingCallbacks["ApplySettings"] = runnable
    }

    // ===== Track management
    fun reloadTrack() {
        val track = track ?: return
        val trackColor = trackColor

        val trackHolder = trackHolder

        // The previous data is disposed before being replaced, so every reload releases the data
        // built by the one before it.
        trackHolder.trackData?.dispose()
        trackHolder.trackData = null
        trackHolder.pulseCount = trackColor

        // Built from the stored data and extra, so the trim and filter settings saved by
        // applySettings apply here.
        val fullTrack = FullTrackData.fromTrackData(trackColor, track.data, track.extra, true)
        trackHolder.trackData = fullTrack

        val fullTrackData = fullTrack.getDrawData()
        // visibleFlag limits the camera fit to the first load that has drawable data; later
        // reloads leave the view where the user put it.
        if (!trackHolder.visibleFlag && fullTrackData != null) {
            trackHolder.visibleFlag = true
            mapController?.showBBox(fullTrackData.getBBox(), this, 0F, Double.NaN, false, true, false)
        }

        var mapTrack = trackHolder.track
        // The map track is created and added to the renderer once; later reloads only replace its
        // data.
        if (mapTrack == null) {
            mapTrack = GLMapTrack(1)
            mapTrack.setProgressColor(Color.argb(0xFF, 0xCA, 0xD8, 0xF2))
            trackHolder.track = mapTrack

            mapController?.renderer?.add(mapTrack)
        }
        mapTrack.setData(fullTrackData, MapStyles.selectTrackStyle(), null)

        // Replaces the in-memory settings with what extra now holds; if that is null, the stat and
        // marker updates below return early.
        settings = Common.trackExtraSettingsFromData(track.extra)

        updateStats()
        updateTrackColoring()

        // Update trim markers
        updateStartTime()
        updateEndTime()
    }

    /**
     * Filter mode (1) shows the accuracy and distance rows and highlights btnFilter. Trim mode (0)
     * shows the range slider and highlights btnTrim.
     */
    fun updateFilterUi() {
        val binding = viewHolder ?: return
        val activity = activity as? MainActivity ?: return

        val text = activity.getString(
                if (filterMode == 1) R.string.filter_points
                else R.string.trim_track)
        val toolbar = toolbar
        toolbar?.setTitleText(text)

        val visibility = if (filterMode == 1) View.VISIBLE else View.GONE
        binding.accuracyTitle.visibility = visibility
        binding.accuracyValue.visibility = visibility
        binding.accuracySeekBar.visibility = visibility
        binding.distanceTitle.visibility = visibility
        binding.distanceValue.visibility = visibility
        binding.distanceSeekBar.visibility = visibility

        UiUtils.setImageTintColor(binding.btnFilter,
                if (filterMode == 1) R.color.accent_color else R.color.tableIcon)

        binding.rangeSeekBar.visibility = if (filterMode == 0) View.VISIBLE else View.GONE
        UiUtils.setImageTintColor(binding.btnTrim,
                if (filterMode == 0) R.color.accent_color else R.color.tableIcon)

        updateStats()
        updateTrackColoring()
    }

    /**
     * Uses nearestPoint of the map center as speed, altitude or slope depending on trackColorType,
     * colors the snap marker with it and, in filter mode only, shows it in the center stat.
     */
    fun updateTrackColoring() {
        val controller = mapController ?: return

        val trackHolder = trackHolder
        val trackData = trackHolder.trackData ?: return
        val snappedLocation = controller.renderer.mapCenter

        var pointColor: Int
        val trackColorType = Common.trackColorGetType(trackColor)
        when (trackColorType) {
            1 -> {
                val minSpeed = trackData.getMinSpeed()
                val speedDelta = trackData.getMaxSpeed() - minSpeed
                val speed = trackData.nearestPoint(snappedLocation).toDouble()
                if (filterMode == 1) {
                    showCenterStat(R.string.speed, R.drawable.ic_speed_stats, CoordinateFormatter.formatSpeed(speed))
                }

                pointColor = Common.trackColorForSpeed(minSpeed, speedDelta, speed)
            }
            2 -> {
                val minAltitude = trackData.getMinAltitude()
                val altitudeDelta = trackData.getMaxAltitude() - minAltitude
                val altitude = trackData.nearestPoint(snappedLocation).toDouble()
                if (filterMode == 1) {
                    showCenterStat(R.string.altitude, R.drawable.ic_elevation, CoordinateFormatter.formatAltitude(altitude, false).toText())
                }

                pointColor = Common.trackColorForAltitude(minAltitude, altitudeDelta, altitude)
            }
            3 -> {
                val slope = trackData.nearestPoint(snappedLocation).toDouble()
                if (filterMode == 1) {
                    showCenterStat(R.string.slope, R.drawable.ic_slope, CoordinateFormatter.formatPercent(slope.toFloat()))
                }
                pointColor = Common.trackColorForSlope(slope)
            }
            else -> {
                // Simple coloring uses color 0, and in filter mode the center stat is hidden
                // because there is no value to show.
                pointColor = 0
                if (filterMode == 1) {
                    viewHolder?.let { binding ->
                        if (binding.centerValue.visibility != View.GONE) {
                            binding.centerValue.visibility = View.GONE
                            binding.centerIcon.visibility = View.GONE
                            binding.centerTitle.visibility = View.GONE
                        }
                    }
                }
            }
        }

        trackHolder.updateSnapMarker(snappedLocation, pointColor, this)
    }

    // ==== Stat
    fun updateAccuracyLabel() {
        val activity = activity as? MainActivity ?: return
        val binding = viewHolder ?: return
        val settings = settings ?: return
        // Values at or above 0xFFFF show the off string; smaller values are shown as a distance in
        // meters.
        binding.accuracyValue.text = if (settings.accuracyFilter >= 0xFFFF) {
            activity.getString(R.string.off)
        } else {
            val quantity = CoordinateFormatter.makeDistanceFromMeters(settings.accuracyFilter.toDouble(), false)
            quantity.toText()
        }
    }

    fun updateDistanceLabel() {
        val activity = activity as? MainActivity ?: return
        val binding = viewHolder ?: return
        val settings = settings ?: return
        // Zero or negative values show the off string.
        binding.distanceValue.text = if (settings.distanceFilter <= 0) {
            activity.getString(R.string.off)
        } else {
            val quantity = CoordinateFormatter.makeDistanceFromMeters(settings.distanceFilter.toDouble(), false)
            quantity.toText()
        }
    }

    /**
     * The icon's tag caches the last icon id, so icon and title are reset only when the icon
     * changes; the value text is set every call.
     */
    fun showCenterStat(titleId: Int, iconId: Int, valueText: String) {
        val binding = viewHolder ?: return
        val centerTitle = binding.centerTitle
        val centerValue = binding.centerValue
        val centerIcon = binding.centerIcon

        // Show center views
        if (centerValue.visibility != View.VISIBLE) {
            centerValue.visibility = View.VISIBLE
            centerIcon.visibility = View.VISIBLE
            centerTitle.visibility = View.VISIBLE
        }

        val oldIconId = centerIcon.tag
        if (oldIconId != iconId) {
            centerIcon.tag = iconId
            centerIcon.setImageResource(iconId)
            centerTitle.setText(titleId)
        }

        centerValue.text = valueText
    }

    /**
     * Same caching as showCenterStat, for the left group.
     */
    fun showLeftStat(titleId: Int, iconId: Int, valueText: String) {
        val binding = viewHolder ?: return
        val sideTitle = binding.leftTitle
        val sideValue = binding.leftValue
        val sideIcon = binding.leftIcon

        // Show left views
        if (sideValue.visibility != View.VISIBLE) {
            sideValue.visibility = View.VISIBLE
            sideIcon.visibility = View.VISIBLE
            sideTitle.visibility = View.VISIBLE
        }

        val oldIconId = sideIcon.tag
        if (oldIconId != iconId) {
            sideIcon.tag = iconId
            sideIcon.setImageResource(iconId)
            sideTitle.setText(titleId)
        }

        sideValue.text = valueText
    }

    /**
     * Same caching as showCenterStat, for the right group.
     */
    fun showRightStat(titleId: Int, iconId: Int, valueText: String) {
        val binding = viewHolder ?: return
        val sideTitle = binding.rightTitle
        val sideValue = binding.rightValue
        val sideIcon = binding.rightIcon

        // Show right views
        if (sideValue.visibility != View.VISIBLE) {
            sideValue.visibility = View.VISIBLE
            sideIcon.visibility = View.VISIBLE
            sideTitle.visibility = View.VISIBLE
        }

        val oldIconId = sideIcon.tag
        if (oldIconId != iconId) {
            sideIcon.tag = iconId
            sideIcon.setImageResource(iconId)
            sideTitle.setText(titleId)
        }

        sideValue.text = valueText
    }

    /**
     * Hides only the right group; left and center stay as they are.
     */
    fun hideStats() {
        val binding = viewHolder ?: return
        if (binding.rightValue.visibility != View.GONE) {
            binding.rightValue.visibility = View.GONE
            binding.rightIcon.visibility = View.GONE
            binding.rightTitle.visibility = View.GONE
        }
    }

    /**
     * getStats() must not be null here, or the !! throws.
     */
    fun updateStats() {
        val settings = settings ?: return
        val binding = viewHolder ?: return

        val btnFilter = binding.btnFilter

        val trackData = trackHolder.trackData ?: return

        val trackStats = trackData.getStats()!!
        trackDuration = trackData.getLastTime()
        if (!trackDuration.isFinite()) trackDuration = 0.0

        if (trackDuration <= 0) {
            binding.btnTrim.visibility = View.GONE
            btnFilter.visibility = View.GONE

            // If no duration change mode to filter
            if (filterMode == 0) {
                filterMode = 1
                updateFilterUi()
            }
        } else {
            binding.btnTrim.visibility = View.VISIBLE
            btnFilter.visibility = View.VISIBLE
        }

        // Update filter UI
        if (filterMode == 1) {
            // distance, duration, points, average
            showLeftStat(R.string.number_of_points, R.drawable.ic_points, String.format(Locale.getDefault(), "%d/\u200B%d", trackStats.numberOfPoints, trackStats.rawNumberOfPoints))

            val trackColorType = Common.trackColorGetType(trackColor)
            when (trackColorType) {
                1 -> {
                    showRightStat(R.string.max_speed, R.drawable.ic_max_speed, CoordinateFormatter.formatSpeed(trackStats.maxSpeed))
                }
                2 -> {
                    val minAltitude = CoordinateFormatter.formatAltitude(trackStats.minAltitude, false)

                    val minAltitudeUnit = minAltitude.unit
                    val maxAltitude = CoordinateFormatter.formatAltitude(trackStats.maxAltitude, false)

                    // With a shared unit, the unit is written once, for example "120 - 340 m";
                    // otherwise each altitude keeps its own unit.
                    showRightStat(R.string.min_max, R.drawable.ic_elevation,
                            if (minAltitudeUnit == maxAltitude.unit) {
                                "${minAltitude.value} - ${maxAltitude.value} ${minAltitudeUnit.label}"
                            } else {
                                "${minAltitude.toText()} - ${maxAltitude.toText()}"
                            })
                }
                3 -> {
                    hideStats()
                }
                else -> {
                    hideStats()
                }
            }
        } else {
            // Trim
            if (trackDuration.isFinite() && trackDuration > 0) {
                val values = arrayOf(0F, 0F)

                val trackDurationF = trackDuration.toFloat()

                // minTime / 1000 is Long division, so it is truncated to whole seconds: 100500 ms
                // with duration 400 gives 100 / 400 = 0.25.
                val startValueF = (settings.minTime / 1000).toFloat() / trackDurationF
                val endValueF = (settings.maxTime / 1000).toFloat() / trackDurationF

                values[0] = startValueF.coerceIn(0F, 1F)
                // End is kept at or above start, so a stored maxTime below minTime puts both
                // thumbs at the start value.
                values[1] = endValueF.coerceIn(values[0], 1F)

                binding.rangeSeekBar.setValues(*values)
            }

            showLeftStat(R.string.distance_placeholder, R.drawable.ic_distance, CoordinateFormatter.makeDistanceFromMeters(trackStats.distance, false).toText())
            showCenterStat(R.string.duration, R.drawable.ic_duration, CoordinateFormatter.formatDurationShort(trackStats.duration))

            // Until a handle has been moved (0), the right stat stays hidden; after that it shows
            // the last-moved end's time.
            when (rangeHandle) {
                0 -> hideStats()
                1 -> updateStartTime()
                2 -> updateEndTime()
            }
        }
    }

    fun updateStartTime() {
        // With no duration, no trim markers are set.
        if (trackDuration == 0.0) return
        val settings = settings ?: return

        val trackHolder = trackHolder
        val trackData = trackHolder.trackData ?: return

        if (rangeHandle == 1) {
            showRightStat(R.string.start_point, R.drawable.ic_start_time, CoordinateFormatter.formatDurationShort(settings.minTime / 1000.0))
        }

        // Sets the start of the map track's progress section at the point matching minTime.
        trackHolder.track?.setProgressIndex(trackData.indexForTime(settings.minTime / 1000.0))
    }

    fun updateEndTime() {
        if (trackDuration == 0.0) return
        val settings = settings ?: return

        val trackHolder = trackHolder
        val trackData = trackHolder.trackData ?: return

        if (rangeHandle == 2) {
            showRightStat(R.string.end_point, R.drawable.ic_end_time, CoordinateFormatter.formatDurationShort(settings.maxTime / 1000.0))
        }

        // Sets the end of the progress section at the point matching maxTime; together with
        // updateStartTime it marks the kept range on the map.
        trackHolder.track?.setProgressEndIndex(trackData.indexForTime(settings.maxTime / 1000.0))
    }
}
