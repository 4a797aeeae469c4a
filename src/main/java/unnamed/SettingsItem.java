package unnamed;

import androidx.compose.runtime.MutableDoubleState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotDoubleStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;

/**
 * What the route planning and navigation panel shows (RouteSheetUi draws it, MapGestureHandler
 * writes it): the route's waypoints, the next manoeuvres with their distances and lanes, the
 * trip's remaining distance and time, speed and accuracy of the fix, whether the map follows the
 * location, and the panel's layout. Every value is Compose state, so the panel redraws on change.
 */
public final class SettingsItem {
    public final MapGestureHandler owner;
    /** The unit system distances are shown in (GLMapLocaleSettings.unitSystem). */
    public final int unitSystem;

    public final MutableState ttsEnabled = StateFactory.mutableStateOf(Boolean.FALSE);
    /** The map follows the location (and turns with it). */
    public final MutableState tracking = StateFactory.mutableStateOf(Boolean.TRUE);
    /** The map angle while the compass turns it. */
    public final MutableFloatState bearing = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0f);
    /** The panel's two display variants (0 and 1), switched by a tap on it. */
    public final MutableIntState displayMode = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableState expanded = StateFactory.mutableStateOf(Boolean.TRUE);
    public final MutableState routeParams = StateFactory.mutableStateOf(null);

    public final MutableFloatState speed = PrimitiveSnapshotStateKt.mutableFloatStateOf(Float.NaN);
    public final MutableFloatState accuracy = PrimitiveSnapshotStateKt.mutableFloatStateOf(Float.NaN);

    public final MutableIntState maneuver = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableDoubleState distanceToNextManeuver = SnapshotDoubleStateKt.mutableDoubleStateOf(Double.NaN);
    public final MutableState instruction = StateFactory.mutableStateOf(null);
    public final MutableIntState maneuverSecondary = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableState instructionSecondary = StateFactory.mutableStateOf(null);
    public final MutableState lanes = StateFactory.mutableStateOf(null);
    public final MutableDoubleState distance = SnapshotDoubleStateKt.mutableDoubleStateOf(Double.NaN);
    public final MutableDoubleState duration = SnapshotDoubleStateKt.mutableDoubleStateOf(Double.NaN);
    public final MutableState targetWaypoint = StateFactory.mutableStateOf(null);
    /** The voice languages offered in the route sheet's voice list (VoiceLocale), null while it is closed. */
    public final MutableState voices = StateFactory.mutableStateOf(null);

    /** The panel lies along the bottom (portrait) or the start edge; its size in px, set by its layout. */
    public boolean portrait = true;
    public int panelWidth;
    public int panelHeight;

    public SettingsItem(MapGestureHandler owner, int unitSystem) {
        this.owner = owner;
        this.unitSystem = unitSystem;
    }

    public final boolean isTracking() {
        return (Boolean) tracking.getValue();
    }

    public final void setExpanded(boolean expanded) {
        this.expanded.setValue(expanded);
    }
}
