/*
 * Map fragment with a bottom details sheet that keeps its map in step with the main map and the
 * shared navigation state. On view creation it copies center and zoom from the main map fragment
 * and starts a ScopedTask. onResume stores the camera in savedState, and onBackPressedHandled
 * reads it back when the sheet returns to detailsPage. Events go to the current details entry
 * first, then refresh the recorded track (1, 2) or follow the location (4).
 */
package unnamed

import android.os.Bundle
import android.view.View

import androidx.lifecycle.coroutineScope

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.GalileoPro.R

import globus.glmap.MapPoint

import kotlinx.coroutines.launch

class MapFragment2 : MapBaseFragment(R.layout.fragment_map_with_bottom_drawer) {

    /**
     * When this is set, onViewCreated returns early and skips the camera copy and the task launch.
     * onBackPressedHandled compares it with the sheet's current entry.
     */
    var detailsPage: RecyclerPanel? = null

    override fun onResume() {
        super.onResume()
        val controller = mapController
        val renderer = controller?.renderer
        if (renderer != null) {
            // Remember the camera so it can be restored when the details page comes back
            val mapCenter = renderer.getMapCenter()
            // Reuses the existing savedState bundle when there is one, so keys not written here
            // are kept. With no renderer, nothing is saved.
            val bundle = savedState ?: Bundle()
            bundle.putDouble("map_cx", mapCenter.x)
            bundle.putDouble("map_cy", mapCenter.y)
            bundle.putDouble("map_zoom", renderer.getMapZoom())
            bundle.putFloat("map_angle", renderer.getMapAngle())
            resetDetails(bundle)
        }
    }

    override fun onPause() {
        super.onPause()
        val mainActivity = activity as? MainActivity ?: return
        onBackStateChanged(false)
        // Sends the last known location through onEvent as event 4, so the map controller updates
        // from it.
        onEvent(4, (mainActivity.application as GalileoApp).navigationController.lastLocation)
        mapController?.let { controller ->
            detailsPage?.onBind(controller)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (detailsPage != null) {
            return
        }
        val mainActivity = activity as? MainActivity ?: return

        mapController?.apply {
            val mapView = renderer
            positionPreset = true
            val parentActivity = this@MapFragment2.activity as? MainActivity
            val mainController = parentActivity?.mainMapFragment()?.mapController
            // Only center and zoom are copied, not the angle. With no main map controller, this
            // map keeps its own camera.
            if (mainController != null) {
                val otherMapView = mainController.renderer
                val center = otherMapView.getMapCenter()
                mapView.setMapCenter(center)
                val zoom = otherMapView.getMapZoom()
                mapView.setMapZoom(zoom)
            }
        }

        // The task runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycle.coroutineScope.launch(block = ScopedTask(this, mainActivity))
    }

    override fun hasStackedDetails(): Boolean {
        // A null panel counts as size 0 and gives false; a stack of 2 gives true.
        val stackSize = (detailsPanel?.getStack()?.size ?: 0) > 1
        return stackSize
    }

    /**
     * Opens the route planner (RouteSetPanel) alone on the details sheet, on the navigation's route
     * params and route, or else on a new route from the user's position; shown, it puts the map in
     * its mode (MapToolMode).
     */
    fun openRoutePlanner() {
        val mainActivity = activity as? MainActivity ?: return
        val sheet = detailsPanel ?: return
        val navigation = (mainActivity.application as GalileoApp).navigationController
        val params = navigation.navigationParams
        // With navigation params, reuses them and the current route request. Otherwise it starts a
        // new route at the user's location, or at START_PLACEHOLDER when no place can be made from
        // it.
        val details = if (params != null) {
            PlaceDetails(params, navigation.routeRequest)
        } else {
            val start = RoutePoint.currentLocationPlace(navigation.lastLocation, mainActivity) ?: RoutePoint.START_PLACEHOLDER
            PlaceDetails(RoutePointParcelCreator.createRouteFromPoints(start, null), null)
        }
        // The last argument is true exactly when details has no route.
        sheet.pushDetails(RouteSetPanel(mainActivity, this, details, false, details.route == null), 1, true)
        // Back now goes to the planner's mode.
        mainActivity.commitFragmentTransaction()
    }

    override fun onEvent(event: Int, data: Any?) {
        // The current details entry sees every event, even when there is no map controller.
        val activeDetails = detailsPanel?.getCurrentDetails()
        activeDetails?.onResult(event, data)
        val controller = mapController ?: return
        val activity: BaseMapActivity
        when (event) {
            1,2 -> {
                activity = this.activity as? BaseMapActivity ?: return
                val galileoApp = activity.application as GalileoApp
                val recording = galileoApp.trackRecorder
                val track = recording.currentTrackUuid
                if (track == null) {
                    return
                }
                val details = detailsPanel?.getCurrentDetails()?.createDetails() as? TrackDetails ?: return
                val uuid = details.uuid ?: return
                // Only the recorded track that the current details also show is redrawn. A uuid
                // with no stored model is skipped.
                if (uuid == track) {
                    ModelTrack.findByUUID(uuid)?.let { modelItem ->
                        controller.refreshTrackItem(modelItem)
                    }
                }
            }
            4 -> {
                // A data value that is not a LocationHolder arrives as null.
                controller.updateFromLocation(data as? LocationHolder, 1)
            }
        }
    }

    override fun onBackPressed() {
        val panel = detailsPanel
        // With one entry or none, back goes to the base fragment instead.
        if (panel != null && panel.getStack().size > 1) {
            panel.closeDetails(true, null)
            return
        }
        super.onBackPressed()
    }

    override fun onBackPressedHandled() {
        super.onBackPressedHandled()

        val page = detailsPanel
        // Runs only when the sheet now shows detailsPage. The selection is cleared before the
        // camera is restored.
        if (page?.getCurrentDetails() != detailsPage) {
            return
        }

        val controller = mapController ?: return
        val mapView = controller.renderer

        controller.apply {
            setSelectedItem(null)
            pendingObject = null
        }
        val bundle = savedState

        if (bundle != null) {
            // A missing key yields the NaN default, so each camera part is restored only if
            // onResume stored it. The center needs both coordinates.
            var d: Double? = bundle.getDouble("map_cx", Double.NaN)
            var d2: Double? = bundle.getDouble("map_cy", Double.NaN)
            if (!d?.isNaN()!! && !d2?.isNaN()!!) {
                mapView.setMapCenter(MapPoint(d!!, d2!!))
            }
            d2 = bundle.getDouble("map_zoom", Double.NaN)
            if (!d2?.isNaN()!!) {
                mapView.setMapZoom(d2!!)
            }
            // The angle was stored as a float, so it is read as one. A missing key gives
            // Float.NaN, which is still NaN as a double.
            var f2: Double? = bundle.getFloat("map_angle", Float.NaN).toDouble()
            if (!f2?.isNaN()!!) {
                mapView.setMapAngle(f2!!.toFloat())
            }
        }
    }

    /**
     * The navigation mode (MapGestureHandler, its panel the route sheet) over the map, while
     * navigation runs (MapToolMode); a map already in it stays as it is.
     */
    fun openNavigationPanel() {
        val mainActivity = activity as? MainActivity ?: return
        // Already in navigation mode, so no second handler is created.
        if (mode is MapGestureHandler) {
            return
        }
        activateMode(MapGestureHandler(mainActivity, this, true))
    }

}
