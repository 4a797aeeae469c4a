package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The default map mode's screen state: DefaultMode writes it (tracking mode, bearing, fix, recording,
 * status flags, trip numbers) and the map buttons (RouteOverlayUi, where the renamer called it
 * ButtonState) draw from it and act on [owner] (the mode, DefaultMode) when clicked.
 *
 * mode is the location button's mode (0 free, 1 compass without a fix, 2 following, 3 following with
 * compass, 4 following with course, 5 free with compass); statusFlags bit 0 marks a pending map and
 * bit 1 an active search overlay. Sizes are in dp, colours are packed Compose Color values that
 * drawBottomSheet sets from the theme on each composition.
 */
class TrackingState(@JvmField val owner: MapRendererHolder) {
    @JvmField val mode = mutableIntStateOf(0)
    @JvmField val bearing = mutableFloatStateOf(0f)
    @JvmField val hasLocation = mutableStateOf(false)
    /** Set once the user moved the map by hand (or the mode was opened in the foreground). */
    @JvmField val locked = mutableStateOf(false)
    @JvmField val recording = mutableStateOf(false)
    @JvmField val statusFlags = mutableIntStateOf(0)
    /** The prompt to download the map under the centre. */
    @JvmField val controller = MapDownloadPresenter()

    @JvmField val speed = mutableDoubleStateOf(Double.NaN)
    @JvmField val altitude = mutableDoubleStateOf(Double.NaN)
    @JvmField val hasAltitude = mutableStateOf(false)
    @JvmField val distance = mutableDoubleStateOf(Double.NaN)
    @JvmField val duration = mutableDoubleStateOf(Double.NaN)

    @JvmField val startPanelShown = mutableStateOf(false)
    @JvmField val topPanelShown = mutableStateOf(false)
    @JvmField val pointPanelVisible = mutableStateOf(false)
    @JvmField val zoomVisible = mutableStateOf(true)
    /**
     * RouteOverlayUi slides both button columns off the screen by a button and its spacing while
     * this is false and leaves them in place while it is true; nothing changes it, so it starts as
     * the value that shows them.
     */
    @JvmField val buttonsHidden = mutableStateOf(true)
    @JvmField val mapSourceVisible = mutableStateOf(true)
    @JvmField val routeButtonVisible = mutableStateOf(true)
    /** True while a route is being followed: the buttons take their navigation layout. */
    @JvmField val navigating = mutableStateOf(false)
    /** Content shown over the buttons (a sheet or prompt the mode opens), or null. */
    @JvmField val overlayState = mutableStateOf<(@Composable () -> Unit)?>(null)

    /** The space between buttons and around the columns, in dp. */
    @JvmField var spacing = 8f
    /** [spacing] in pixels, for the map's visible-area insets. */
    @JvmField var padding = 0
    /** The button size in dp; the layout callback shrinks it when the columns don't fit. */
    @JvmField val size = mutableFloatStateOf(48f)
    @JvmField var compact = false

    @JvmField var iconColor = 0L
    @JvmField var accentColor = 0L
    @JvmField var primaryLabelColor = 0L
    @JvmField var secondaryLabelColor = 0L

    fun buttonSize(): Float = size.floatValue

    fun isRecording(): Boolean = recording.value

    fun isNavigationMode(): Boolean = navigating.value

    fun isCompactLayout(): Boolean = compact
}
