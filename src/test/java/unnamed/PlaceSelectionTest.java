/*
 * Gives the navigation controller a two-point route from A to B, centres the map at 48.80, 2.30
 * and opens the route planner. Clicking the start row opens the search sheet, whose
 * SelectPlaceAction row opens PlaceSelectionFragment at the map's position; its select button
 * makes the place at the picker's centre the planner's start. The test checks the new start's
 * coordinates, that B stays the last point, and that the navigation controller's route has an
 * equal start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.MapPoint;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The place picker (PlaceSelectionFragment) for a route point of the planner, from the search sheet. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSelectionTest {

    @Test
    public void thePlaceAtThePickersCenterBecomesThePlannersPoint() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationServiceConnection navigation = ((GalileoApp) activity.getApplication()).getNavigationController();
        navigation.navigationParams = RoutePointParcelCreator.createRouteFromPoints(
                new RoutePoint(48.85, 2.35, "A"), new RoutePoint(48.86, 2.35, "B"));
        // The picker opens where the map is, so this centre is the place expected as the new
        // start.
        activity.mainMapFragment().mapController.renderer.setMapCenter(MapPoint.CreateFromGeoCoordinates(48.80, 2.30));
        MapFragment2 map = RoutePlannerTest.openPlanner(activity);
        RouteSetPanel planner = (RouteSetPanel) map.detailsPanel.getCurrentDetails();

        // The start's row opens the search sheet; its "choose place" row opens the picker where
        // the map is.
        RecyclerView list = planner.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 0 is the start point's row.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchBottomSheet sheet = (SearchBottomSheet) map.detailsPanel.getCurrentDetails();
        for (ListItem row : sheet.adapter.items) {
            // Every row whose action is a SelectPlaceAction is clicked, passing a null view.
            if (row.values.get(17) instanceof SelectPlaceAction) ((SelectPlaceAction) row.values.get(17)).onClick(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        PlaceSelectionFragment picker = null;
        // The picker is found among the activity's fragments; if none was added it stays null and
        // the next line throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlaceSelectionFragment) picker = (PlaceSelectionFragment) f;
        }
        picker.getDialog().findViewById(R.id.btnSelect).performClick();
        // Two seconds of looper time let any delayed work from the selection finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RoutePoint start = (RoutePoint) planner.routeManager.params.waypoints.get(0);
        // A 1e-6 degree tolerance allows for the coordinates' round trip through map points.
        assertEquals(48.80, start.latitude, 1e-6);
        assertEquals(2.30, start.longitude, 1e-6);
        assertEquals("B", planner.routeManager.params.getLastWaypoint().name);
        // The controller's route and the planner's params share an equal start point.
        assertEquals(start, ((RoutePoint) navigation.navigationParams.waypoints.get(0)));
    }
}
