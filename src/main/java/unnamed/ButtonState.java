package unnamed;

import androidx.compose.runtime.MutableDoubleState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotDoubleStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;

/**
 * What the default mode's map buttons show (RouteOverlayUi draws them from it): the tracking mode
 * and heading of the locate button, the trip computer's values, the recording flag, which buttons
 * the settings show, and the map download prompt. DefaultMode writes it; every value is Compose
 * state, so the buttons redraw when it changes.
 */
public final class ButtonState {
    public final DefaultMode mode;

    /** The tracking mode (0 free, 1 rotated, 2 follow, 3 follow with compass, 4 and 5 driving). */
    public final MutableIntState locationMode = SnapshotIntStateKt.mutableIntStateOf(0);
    /** The map angle shown by the compass on the locate button. */
    public final MutableFloatState heading = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
    /** A location fix exists. */
    public final MutableState locationValid = StateFactory.mutableStateOf(Boolean.FALSE);
    /** The user moved the map since the mode was attached in the background. */
    public final MutableState locked = StateFactory.mutableStateOf(Boolean.FALSE);
    public final MutableState recording = StateFactory.mutableStateOf(Boolean.FALSE);
    /** Bit 0: a map waits to be shown; bit 1: an overlay (search results) is active. */
    public final MutableIntState searchState = SnapshotIntStateKt.mutableIntStateOf(0);

    // trip computer; NaN while unknown
    public final MutableDoubleState speed = SnapshotDoubleStateKt.mutableDoubleStateOf(Double.NaN);
    public final MutableDoubleState altitude = SnapshotDoubleStateKt.mutableDoubleStateOf(Double.NaN);
    /** The altitude is the fix's own; false while it comes from the map's elevation data. */
    public final MutableState hasAltitude = StateFactory.mutableStateOf(Boolean.TRUE);
    public final MutableDoubleState distance = SnapshotDoubleStateKt.mutableDoubleStateOf(Double.NaN);
    public final MutableDoubleState duration = SnapshotDoubleStateKt.mutableDoubleStateOf(Double.NaN);

    // the buttons that the settings show
    public final MutableState zoomVisible = StateFactory.mutableStateOf(Boolean.FALSE);
    public final MutableState mapSourceVisible = StateFactory.mutableStateOf(Boolean.TRUE);
    public final MutableState routeButtonVisible = StateFactory.mutableStateOf(Boolean.TRUE);

    /** The panels at the start and top edges are shown (they take space in the compact layout). */
    public final MutableState startPanelShown = StateFactory.mutableStateOf(Boolean.FALSE);
    public final MutableState topPanelShown = StateFactory.mutableStateOf(Boolean.FALSE);
    /** Window narrower than 400 dp: the panels stack in a column. Set by the buttons' layout. */
    public final MutableState compactLayout = StateFactory.mutableStateOf(Boolean.FALSE);
    /** Space in px that the buttons take at each edge of the map. Set by the buttons' layout. */
    public int padding;

    /** The prompt to download the map under the centre. */
    public final MapDownloadPresenter controller = new MapDownloadPresenter();

    public ButtonState(DefaultMode mode) {
        this.mode = mode;
    }

    public final boolean isRecording() {
        return (Boolean) recording.getValue();
    }

    public final boolean isCompactLayout() {
        return (Boolean) compactLayout.getValue();
    }
}
