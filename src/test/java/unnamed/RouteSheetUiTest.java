package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The navigation mode (MapGestureHandler) over the main map: its route sheet and maneuver panel follow the route events. */
@RunWith(RobolectricTestRunner.class)
public class RouteSheetUiTest {

    @Test
    public void navigationPanelShowsTheRouteAndFollowsItsEvents() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = (MapFragment2) activity.mainMapFragment();
        LocationServiceConnection navigation = ((GalileoApp) activity.getApplication()).getNavigationController();
        RoutePoint a = new RoutePoint(52.0, 13.0, "A", 0, false, null);
        RoutePoint b = new RoutePoint(52.1, 13.1, "B", 1, false, null);
        RoutePoint c = new RoutePoint(52.2, 13.2, "C", 2, false, null);
        navigation.setRouteParams(new RouteWaypoints(Arrays.asList(a, b, c), 0, 0, null, null), null);
        // The service's status: turn left in 120 m, two lanes, heading for B.
        NavigationStatus status = new NavigationStatus(null, 0);
        status.maneuver = 15;
        status.distanceToNextManeuver = 120.0;
        status.instruction = "Turn left onto Main Street";
        status.lanes = new ArrayList<>(Arrays.asList(new LaneInfo(8, 8, 8), new LaneInfo(2 | 32, 0, 0)));
        status.setTargetPoint(b);
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", status);
        navigation.callback.onRouteStatus(bundle);
        shadowOf(Looper.getMainLooper()).idle();

        // Navigation runs, so the map opens its navigation mode (as MapToolMode does).
        map.openNavigationPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.mode instanceof MapGestureHandler);
        MapGestureHandler mode = (MapGestureHandler) map.mode;
        SemanticsNode root = ((RootForTest) mode.composeView.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        // The sheet's row with the target (the route has an intermediate point).
        assertTrue(hasText(root, "B"));
        // The maneuver panel: the distance, the instruction, the maneuver icon and the lanes.
        assertTrue(hasText(root, CoordinateFormatter.makeDistanceForUnit(120.0, mode.mapState.unitSystem).toText()));
        assertTrue(hasText(root, "Turn left onto Main Street"));
        assertNotNull(described(root, "Maneuver"));
        assertNotNull(described(root, "Lanes Image"));

        // New route parameters (event 6 through ListenerRegistry) reach the active mode.
        RouteWaypoints changed = new RouteWaypoints(Arrays.asList(a, c), 0, 0, null, null);
        navigation.setRouteParams(changed, null);
        assertSame(changed, mode.mapState.routeParams.getValue());
    }

    private static boolean hasText(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null) {
            for (AnnotatedString t : texts) {
                if (t.getText().equals(text)) {
                    return true;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (hasText(child, text)) {
                return true;
            }
        }
        return false;
    }

    private static SemanticsNode described(SemanticsNode node, String description) {
        List<String> descriptions = node.getConfig().getOrElseNullable(
                SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (descriptions != null && descriptions.contains(description)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = described(child, description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}




