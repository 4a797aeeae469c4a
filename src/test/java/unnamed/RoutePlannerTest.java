/*
 * Robolectric tests of the route planner opened from the map's route button: its route, dragging a
 * waypoint marker, the tool panel's status-bar backdrop, and Back. openPlanner finds the button in
 * the Compose semantics tree of the map mode's composeView, invokes its click action, then
 * advances the main looper 2 s so the panel can open. Tests that need a route set navigationParams
 * on the app's navigation controller before opening. The drag test converts between geo, internal
 * and display coordinates with the renderer to put its touch events on the start marker.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The route planner (RouteSetPanel on the main map's details sheet, MapToolMode on the map). */
@RunWith(RobolectricTestRunner.class)
public class RoutePlannerTest {

    static MapFragment2 openPlanner(MainActivity activity) {
        MapFragment2 map = (MapFragment2) activity.mainMapFragment();
        shadowOf(Looper.getMainLooper()).idle();
        // The map's route button: the code describes it as "Search" too; it is the one in the right
        // column, after the search button.
        SemanticsNode root = ((RootForTest) map.mode.composeView.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode();
        List<SemanticsNode> buttons = new ArrayList<>();
        collect(root, buttons);
        ((Function0) buttons.get(1).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return map;
    }

    /** The buttons (nodes) holding an icon described as "Search", in drawing order. */
    private static void collect(SemanticsNode node, List<SemanticsNode> found) {
        // The parent is added for each child whose description includes Search, so the button node
        // is collected rather than its icon.
        for (SemanticsNode child : node.getChildren()) {
            List<String> description = child.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            // The content description is a list of strings; contains looks for an exact "Search"
            // entry.
            if (description != null && description.contains("Search")) {
                found.add(node);
            }
            collect(child, found);
        }
    }

    @Test
    public void routeButtonOpensThePlannerOnTheRouteParams() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationServiceConnection navigation = ((GalileoApp) activity.getApplication()).getNavigationController();
        navigation.navigationParams = RoutePointParcelCreator.createRouteFromPoints(
                new RoutePoint(48.85, 2.35, "A"), new RoutePoint(48.86, 2.35, "B"));
        MapFragment2 map = openPlanner(activity);
        assertTrue(map.detailsPanel.getCurrentDetails() instanceof RouteSetPanel);
        assertTrue(map.mode instanceof MapToolMode);
        RouteSetPanel planner = (RouteSetPanel) map.detailsPanel.getCurrentDetails();
        // The offline router's route from A to B, about 1.1 km north.
        assertNotNull(planner.route);
        // 1112 m give or take 5: 0.01 degree of latitude is about 1.11 km.
        assertEquals(1112, planner.route.getRoute().getLength(), 5);
    }

    @Test
    public void aPointsMarkerDraggedByLongPressMovesThePoint() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationServiceConnection navigation = ((GalileoApp) activity.getApplication()).getNavigationController();
        navigation.navigationParams = RoutePointParcelCreator.createRouteFromPoints(
                new RoutePoint(48.85, 2.35, "A"), new RoutePoint(48.86, 2.35, "B"));
        MapFragment2 map = openPlanner(activity);
        RouteSetPanel planner = (RouteSetPanel) map.detailsPanel.getCurrentDetails();
        SelneRexRenderer renderer = map.mapController.renderer;
        // A a quarter of the screen above the centre, clear of the sheet.
        renderer.setMapCenter(MapPoint.CreateFromGeoCoordinates(48.85, 2.35));
        // The display point at three quarters of the height becomes the centre, so A, centred
        // before, moves up by a quarter of the height.
        renderer.setMapCenter(renderer.convertDisplayToInternal(renderer.surfaceWidth / 2.0, renderer.surfaceHeight * 0.75));
        PointF start = renderer.convertInternalToDisplay(MapPoint.CreateFromGeoCoordinates(48.85, 2.35));
        View mapView = map.requireView().findViewById(R.id.mapView);

        // Held, the start's marker follows the finger 100 px to the right; let go, the start is there.
        MapPoint target = renderer.convertDisplayToInternal(start.x + 100, start.y);
        // After the down event, 600 ms of looper time pass with no move, so the press becomes a
        // long press before the moves arrive.
        mapView.dispatchTouchEvent(MapGesturesDetectorTest.event(MotionEvent.ACTION_DOWN, new float[] {start.x, start.y}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        mapView.dispatchTouchEvent(MapGesturesDetectorTest.event(MotionEvent.ACTION_MOVE, new float[] {start.x + 50, start.y}));
        mapView.dispatchTouchEvent(MapGesturesDetectorTest.event(MotionEvent.ACTION_MOVE, new float[] {start.x + 100, start.y}));
        mapView.dispatchTouchEvent(MapGesturesDetectorTest.event(MotionEvent.ACTION_UP, new float[] {start.x + 100, start.y}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The expected longitude comes from the display point 100 px to the right; latitude stays
        // 48.85 because the finger moved only sideways.
        MapGeoPoint moved = new MapGeoPoint(target);
        RoutePoint first = (RoutePoint) planner.routeManager.params.waypoints.get(0);
        assertEquals(moved.lon, first.longitude, 1e-4);
        assertEquals(48.85, first.latitude, 1e-4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePlannersToolPanelKeepsTheStatusBarsBackdrop() {
        ComposeTestingKt.freshComposeFrames();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = openPlanner(activity);
        ComposeView panel = map.mode.composeView;
        assertTrue(panel.isAttachedToWindow());
        // A status bar 60 px high: the panel darkens it (colorStatusBar) and leaves the map below clear.
        ViewCompat.dispatchApplyWindowInsets(panel, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.statusBars(), Insets.of(0, 60, 0, 0)).build());
        // Pushes the snapshot changes from the new insets so recomposition is scheduled; idling
        // then lets it run before drawing.
        androidx.compose.runtime.snapshots.Snapshot.Companion.sendApplyNotifications();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap drawn = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(drawn));
        // y 30 lies inside the 60 px status bar and y 90 below it, where 0 means a fully
        // transparent pixel.
        assertEquals(activity.getColor(R.color.colorStatusBar), drawn.getPixel(panel.getWidth() / 2, 30));
        assertEquals(0, drawn.getPixel(panel.getWidth() / 2, 90));
    }

    @Test
    public void backOnThePlannerWithoutNavigationReopensIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment2 map = openPlanner(activity);
        RecyclerPanel first = map.detailsPanel.getCurrentDetails();
        assertTrue(first instanceof RouteSetPanel);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(map.detailsPanel.getCurrentDetails() instanceof RouteSetPanel);
        // Back replaced the planner with a fresh RouteSetPanel: a different instance, alone on the
        // stack, with the tool mode kept.
        assertNotSame(first, map.detailsPanel.getCurrentDetails());
        assertEquals(1, map.detailsPanel.getStack().size());
        assertTrue(map.mode instanceof MapToolMode);
    }
}
