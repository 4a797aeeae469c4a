package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The navigation mode's route sheet over the main map. Waits for RouteSheetUi (the maneuver panel
 * and MapFragment2.openRoutePlanner), for a caller in the program that starts the mode and for the
 * bus events to reach the map's mode (setRouteParams' event 6).
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSheetUiTest {

    @Test
    public void sheetShowsTheTargetAndItsVoiceButtonSwitchesTheVoice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = activity.mainMapFragment();
        MapGestureHandler mode = new MapGestureHandler(activity, map, true);
        map.activateMode(mode);
        RoutePoint a = new RoutePoint(52.0, 13.0, "A", 0, false, null);
        RoutePoint b = new RoutePoint(52.1, 13.1, "B", 1, false, null);
        RoutePoint c = new RoutePoint(52.2, 13.2, "C", 2, false, null);
        RouteWaypoints params = new RouteWaypoints(Arrays.asList(a, b, c), 0, 0, null, null);
        LocationServiceConnection navigation = ((GalileoApp) activity.getApplication()).getNavigationController();
        navigation.setRouteParams(params, null);
        // The list holds a via slot after the start, so B is the third entry.
        mode.mapState.targetWaypoint.setValue(params.waypoints.get(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(params, mode.mapState.routeParams.getValue());

        SemanticsNode root = ((RootForTest) mode.composeView.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        // The route has an intermediate point, so the row with the target and its arrows is shown.
        assertTrue(hasText(root, "B"));
        assertNotNull(find(root, "Next Point"));
        boolean voice = AppSettings.INSTANCE.getTtsEnabled();
        SemanticsNode tts = find(root, "TTS Button");
        ((Function0) tts.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!voice, AppSettings.INSTANCE.getTtsEnabled());
        assertEquals(!voice, mode.mapState.ttsEnabled.getValue());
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

    /** The clickable node that holds, itself or below it, the content description. */
    private static SemanticsNode find(SemanticsNode node, String description) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && describes(node, description)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean describes(SemanticsNode node, String description) {
        List<String> descriptions = node.getConfig().getOrElseNullable(
                SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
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
}
