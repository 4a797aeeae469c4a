/*
 * Drives MainActivity's main map fragment under Robolectric and reaches DefaultMode's Compose
 * controls through the semantics tree of the mode's ComposeView rather than through views. click
 * and longClick find a node by content description, invoke its action as a Kotlin Function0, then
 * drain the main looper so work the action posted lands before the assertions. The other tests
 * call DefaultMode, the navigation controller's callback or the location service directly. They
 * read the results back from the fragment's saved state, renderer, compass listeners or popup view
 * tree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.MapGeoPoint;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main map screen as MainActivity shows it: MapFragment2 with DefaultMode active. */
@RunWith(RobolectricTestRunner.class)
public class MapFragment2Test {

    /**
     * All six tests start here; the cast and the DefaultMode check fail fast if the activity shows
     * another fragment or mode.
     */
    private static MapFragment2 start(MainActivity activity) {
        MapFragment2 map = (MapFragment2) activity.mainMapFragment();
        assertTrue(map.mode instanceof DefaultMode);
        return map;
    }

    @Test
    public void locateButtonLeavesRotatedModeForFreeMap() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = start(activity);
        // Tracking mode 1 is stored first so the button has a non-zero mode to leave; the
        // assertion below expects mode 0 afterwards.
        map.savedState.putInt("trackingMode", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The location button over the map (DefaultMode's controls) asks the mode for the next one.
        SemanticsNode root = ((RootForTest) map.mode.composeView.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        SemanticsNode button = findClickable(root, "Location");
        assertNotNull(button);
        ((Function0) button.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        // Mode 0 is stored as an absent key.
        assertFalse(map.savedState.containsKey("trackingMode"));
    }

    @Test
    public void zoomButtonsStepTheMapZoom() {
        // Switched on before the activity is built, since click asserts that a node described
        // "Zoom In" exists.
        AppSettings.setBoolean(AppSettings.showZoomButtons, AppSettings.INSTANCE, AppSettings.settingDescriptors[70], true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = start(activity);
        // Starting between levels shows the rounding: 10.4 steps up to 11.0, not 11.4.
        map.mapController.renderer.setMapZoom(10.4);
        shadowOf(Looper.getMainLooper()).idle();
        click(map, "Zoom In");
        // One step up, rounded to a whole level.
        assertEquals(11.0, map.mapController.renderer.getMapZoom(), 1e-9);
        // Two steps down from 11.0 give 10.0, then 9.0.
        click(map, "Zoom Out");
        click(map, "Zoom Out");
        assertEquals(9.0, map.mapController.renderer.getMapZoom(), 1e-9);
    }

    /**
     * Takes the first match of a depth-first walk. The description doubles as the assertion
     * message, so a failure names the missing button.
     */
    static void click(MapFragment2 map, String description) {
        SemanticsNode root = ((RootForTest) map.mode.composeView.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        SemanticsNode button = findClickable(root, description);
        assertNotNull(description, button);
        ((Function0) button.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-clicks the first button so described, as a long press does. */
    static void longClick(MapFragment2 map, String description) {
        // findClickable only returns nodes with an onClick action, so the long-clicked node must
        // carry both click and long-click actions.
        SemanticsNode root = ((RootForTest) map.mode.composeView.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        ((Function0) findClickable(root, description).getConfig().get(SemanticsActions.INSTANCE.getOnLongClick()).getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clickable node that holds, itself or below it, the content description. */
    @Test
    public void thePointPanelsTripMonitorShrinksItsValuesToFit() {
        ComposeTestingKt.freshComposeFrames();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = start(activity);
        // The panel over the map (RouteOverlayUi.drawPointPanel) holds a trip monitor; nothing in
        // the program shows the panel yet.
        ((DefaultMode) map.mode).trackingState.pointPanelVisible.setValue(true);
        // The visibility flag is snapshot state; sending apply notifications and then advancing
        // the clock 100 ms lets Compose recompose and show the panel.
        androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // findMonitor returns null until the panel is shown, and the setters below would then
        // throw.
        TripMonitorView monitor = findMonitor(map.mode.composeView);
        monitor.setLeftValue("12345.67");
        monitor.setLeftUnits("km");
        monitor.setRightValue("98765.43");
        monitor.setRightUnits("km/h");
        // First pass, up to 10,000 px wide and exactly 100 px tall, gives the reference text size
        // of the right value.
        monitor.measure(View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        float full = monitor.getRightValueView().getTextSize();
        // Second pass allows only half the width the first pass measured, e.g. 400 px after 800.
        // The long values must shrink, and a strictly smaller size is required.
        monitor.measure(View.MeasureSpec.makeMeasureSpec(monitor.getMeasuredWidth() / 2, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertTrue(monitor.getRightValueView().getTextSize() < full);
    }

    /**
     * Depth-first over the view tree. The loop's instanceof test keeps leaf views out of the child
     * scan, and null means no TripMonitorView was found.
     */
    private static TripMonitorView findMonitor(View view) {
        if (view instanceof TripMonitorView) {
            return (TripMonitorView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TripMonitorView found = findMonitor(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Pre-order: a clickable parent that describes the text wins over its children. Otherwise the
     * first match in child order is returned, or null.
     */
    private static SemanticsNode findClickable(SemanticsNode node, String description) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && describes(node, description)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findClickable(child, description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches on the node's own content-description list or on any descendant's, so a clickable
     * container whose icon child carries the description still counts. getOrElseNullable yields
     * null when the property is absent.
     */
    private static boolean describes(SemanticsNode node, String description) {
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (descriptions != null && descriptions.contains(description)) {
            return true;
        }
        for (SemanticsNode child : node.getChildren()) {
            if (describes(child, description)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFixFromTheLocationServiceMovesTheFollowingMap() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = start(activity);
        ((DefaultMode) map.mode).setTrackingMode(2, false);
        // In tracking mode 2, set above, the map centre is expected to move to the fix at 48.85,
        // 2.35.
        Location fix = new Location("gps");
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("value", new LocationHolder(fix, Float.NaN, 0f, 0f, Float.NaN));
        // As the service reports it to the connection, which hands it on as event 4.
        ((GalileoApp) activity.getApplication()).getNavigationController().callback.onLocation(bundle, null);
        // The map moves only once the looper has run the handed-on event.
        shadowOf(Looper.getMainLooper()).idle();
        MapGeoPoint center = map.mapController.renderer.getMapGeoCenter();
        assertEquals(48.85, center.lat, 1e-6);
        assertEquals(2.35, center.lon, 1e-6);
    }

    @Test
    public void onlyTheCompassModeListensToTheCompass() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DefaultMode mode = (DefaultMode) start(activity).mode;
        CompassProvider compass = ((GalileoApp) activity.getApplication()).compass();
        // Mode 3 adds the mode to the compass's listeners, and switching to mode 2 removes it
        // again.
        mode.setTrackingMode(3, false);
        assertTrue(compass.listeners.contains(mode));
        mode.setTrackingMode(2, false);
        assertFalse(compass.listeners.contains(mode));
    }

    @Test
    public void longPressMenuOffersTheLocationItemsOnlyWithAFix() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = start(activity);
        DefaultMode mode = (DefaultMode) map.mode;
        // The screen position (100, 100) and the current map centre are paired by hand; only the
        // menu's item count is checked.
        MapAndScreenPoint point = new MapAndScreenPoint(100f, 100f, map.mapController.renderer.getMapCenter());
        assertTrue(mode.onMapLongPress(map.gestureHandler, point));
        // Without a fix only "place bookmark" is offered.
        assertEquals(1, gridCount(mode));
        Location fix = new Location("gps");
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        ((GalileoApp) activity.getApplication()).locationService().lastLocation = new LocationHolder(fix, Float.NaN, 0f, 0f, Float.NaN);
        // The first menu is kept so the second long press can be shown to close it.
        IconPopup first = mode.popupMenu;
        assertTrue(mode.onMapLongPress(map.gestureHandler, point));
        // The earlier menu is closed, and the new one adds "save location" and "route": 3 icons
        // with 2 separators between them.
        assertFalse(first.isShowing());
        assertEquals(5, gridCount(mode));
    }

    /**
     * Counts the children of the popup content's first view, which holds the icons and the
     * separators between them. n icons give 2n − 1 children, so 1 means one icon and 5 means
     * three.
     */
    private static int gridCount(DefaultMode mode) {
        android.view.ViewGroup root = (android.view.ViewGroup) mode.popupMenu.getContentView();
        return ((android.view.ViewGroup) root.getChildAt(0)).getChildCount();
    }
}
