/*
 * A Robolectric test that switches Avoid Toll Roads on in the car's route options, closes them,
 * then opens the route planner on two points and reads the costing options from the route request
 * JSON. The options open through the click listener stored in slot 17 of the Car row's values. The
 * final line puts the auto options back to their defaults so later tests start from them.
 */
package unnamed

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A routing mode's options, opened from its navigation settings row, and the next route request. */
@RunWith(RobolectricTestRunner::class)
class RouteOptionsTest {
    @Test
    fun theCarsAvoidTollsSwitchReachesTheNextRouteRequest() {
        val settings = openSettingsRow("Navigation") as NavigationSettingsFragment
        val activity = settings.requireActivity() as MainActivity
        val car = settings.adapter.items.first { it.getTitle(activity) == "Car" }
        (car.values[17] as View.OnClickListener).onClick(settings.requireView())
        shadowOf(Looper.getMainLooper()).idle()
        val options = activity.supportFragmentManager.fragments.filterIsInstance<AutoRouteOptions>().single()
        val list = options.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        val row = options.adapter.items.indexOfFirst { it.getTitle(activity) == "Avoid Toll Roads" }
        (list.findViewHolderForAdapterPosition(row)!!.itemView as RecyclerViewCell).accessorySwitch.performClick()
        // Dismissing the options and popping the back stack returns to the map before the planner
        // opens.
        options.dismiss()
        activity.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        (activity.application as GalileoApp).navigationController.navigationParams = RoutePointParcelCreator.createRouteFromPoints(
            RoutePoint(48.85, 2.35, "A"), RoutePoint(48.86, 2.35, "B"))
        val map = activity.mainMapFragment()!!
        map.openRoutePlanner()
        val planner = map.detailsPanel!!.getCurrentDetails() as RouteSetPanel
        val road = JSONObject(planner.routeManager.request.json).getJSONObject("costing_options").getJSONObject("road")
        // Avoided tolls show up as useTolls 0.0 in the road costing options.
        assertEquals(0.0, road.getDouble("useTolls"), 0.0)
        AppSettings.setAutoOptions(globus.glroute.CostingOptions.Auto())
    }
}
