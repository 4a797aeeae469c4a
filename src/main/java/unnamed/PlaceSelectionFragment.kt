/*
 * Runs a place picker inside a bottom sheet: the user pans a map, and the point under the map
 * center, enriched with the nearest house's properties when one is found, becomes selectedPlace.
 * onCreateDialog must run first, because it builds the binding, mapController and gestureDetector
 * that the other methods check for null and skip without. While resumed, the fragment is
 * registered with ListenerRegistry, so code-4 events re-center the location display. Pressing
 * select dismisses the sheet and posts the encoded place as the "search_address_result" fragment
 * result.
 */
package unnamed

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapImage
import globus.glmap.GLMapVectorObject
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.PlaceLookup.findNearestHouse

@Suppress("unused")
class PlaceSelectionFragment() : DefaultFragmentBase(), View.OnTouchListener,
    View.OnClickListener, BusListener {

    /**
     * Set only in onCreateDialog; until then updateSelectedAddress cannot write the select
     * button's label.
     */
    var binding: MoveMapViews? = null

    /**
     * Created on the first onCreateDialog and reused afterwards; onResume and onEvent skip
     * location updates while it is null.
     */
    var mapController: MapOverlayManager? = null
    var gestureDetector: PlaceGestureDetector? = null

    /**
     * Recomputed from the map center by updateSelectedAddress; while null, the select button
     * dismisses without posting a result.
     */
    var selectedPlace: RoutePoint? = null

    /**
     * Added to the renderer in onCreateDialog, where it also gets its bitmap, offset and transform
     * mode.
     */
    val selectionMarker: GLMapImage = GLMapImage(16)
    val mapMoveListener = PlaceMapMoveListener(this, 1)

    override fun onStop() {
        super.onStop()

        // Results arrive only while the picker is shown: onResume registers it again.
        ListenerRegistry.removeListener(this)
    }

    override fun onResume() {
        super.onResume()

        ListenerRegistry.addListener(this)

        mapController?.let { controller ->
            val mainActivity = activity as? MainActivity
            controller.updateFromLocation(
                mainActivity?.let { (it.application as GalileoApp).locationService().lastLocation }, 1)
        }
    }

    /**
     * Without a MainActivity host this falls back to the base dialog, so no map, binding or
     * gesture detector is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity as? MainActivity
            ?: return super.onCreateDialog(savedInstanceState)

        val d = BottomSheetDialog(activity, R.style.ActionBottomSheetDialog)
        d.setOnShowListener(PlaceSelectionShowListener())

        val root = activity.layoutInflater
            .inflate(R.layout.fragment_place_selection, null, false)

        // A required view that the layout lacks aborts with its resource name
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup must succeed; a missing view ends dialog creation through missingView with
        // that view's resource name.
        val closeButton = ViewLookup.findChildViewById(root, R.id.btnClose) as Button?
            ?: missingView(R.id.btnClose)
        val locationButton = ViewLookup.findChildViewById(root, R.id.btnLocation) as ImageButton?
            ?: missingView(R.id.btnLocation)
        val selectButton = ViewLookup.findChildViewById(root, R.id.btnSelect) as Button?
            ?: missingView(R.id.btnSelect)
        val mapView = ViewLookup.findChildViewById(root, R.id.mapView) as SurfaceView?
            ?: missingView(R.id.mapView)
        val title = ViewLookup.findChildViewById(root, R.id.title) as TextView?
            ?: missingView(R.id.title)
        val toolbar = ViewLookup.findChildViewById<View>(root, R.id.toolbar)
            ?: missingView(R.id.toolbar)
        // Assumes the layout root is a ConstraintLayout; any other root throws ClassCastException
        // here.
        val rootLayout = root as ConstraintLayout

        val views = MoveMapViews()
        views.closeButton = closeButton
        views.selectButton = selectButton
        views.mapView = mapView
        views.titleView = title
        views.toolbar = toolbar
        binding = views

        d.setContentView(rootLayout)

        // Reusing an existing controller keeps one renderer across repeated dialog creations.
        val controller = mapController ?: MapOverlayManager(
            activity, lifecycle
        ).also { mapController = it }
        val renderer = controller.renderer

        mapView.setOnTouchListener(this)
        closeButton.setOnClickListener(this)
        selectButton.setOnClickListener(this)
        locationButton.setOnClickListener(this)

        rootLayout.addOnLayoutChangeListener(MoveMapLayoutListener(2, views))

        // The renderer is attached to the surface and given its move callback before the
        // controller starts.
        renderer.attachToSurfaceView(mapView)
        renderer.setMapDidMoveCallback(PlaceMapMoveListener(this, 0))
        controller.start(true)

        val appComponents = (activity.application as GalileoApp).locationService()
        val location = appComponents.lastLocation
        controller.updateFromLocation(location, 1)

        // Saved center and zoom are used only as a pair; if either is unusable, the stored map
        // settings apply instead.
        val resumeExtras = arguments
        if (resumeExtras != null) {
            // A missing "zoom" key yields NaN; for example, a center with no zoom fails isFinite,
            // so both values come from AppSettings.
            val zoom = resumeExtras.getDouble("zoom", Double.NaN)
            val center = MapBundles.getMapPoint(resumeExtras)

            if (center == null || !zoom.isFinite()) {
                renderer.mapCenter = AppSettings.getMapCenter()
                renderer.mapZoom = AppSettings.getDouble(AppSettings.mapZoom, AppSettings.settingDescriptors[65])
            } else {
                renderer.mapCenter = center
                renderer.mapZoom = zoom
            }
        } else {
            renderer.mapCenter = AppSettings.getMapCenter()
            renderer.mapZoom = AppSettings.getDouble(AppSettings.mapZoom, AppSettings.settingDescriptors[65])
        }

        renderer.add(selectionMarker)
        PoiIconFactory.renderSvgIcon(
            activity.application as GalileoApp, MapIconType.icon_select_place_map, IconParams(AppSettings.screenDensity,
            AppUtils.getColorSafe(activity, R.color.accent_color), false)).also { bitmap ->
            selectionMarker.setBitmap(bitmap)
            // Centers the icon horizontally on its point; a 48 px wide bitmap gets an x offset of
            // 24.
            selectionMarker.setOffset(bitmap.width / 2, 6)
            selectionMarker.setTransformMode(2)
            selectionMarker.setPosition(MapPoint(0.0, 0.0))
        }

        // Created last, so onTouch returns false for any touch before dialog setup finishes.
        gestureDetector = PlaceGestureDetector(
            this, renderer, (activity.application as GalileoApp).mainHandler)

        // Fills the select button's label for the starting map center.
        updateSelectedAddress()

        return d
    }

    override fun onEvent(resultCode: Int, value: Any?) {
        // Code 4 carries the new user location
        if (resultCode == 4) {
            mapController?.let {
                it.updateFromLocation(value as? LocationHolder, 1)
            }
        }
    }

    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.btnClose) {
            dismiss()
        } else if (id == R.id.btnSelect) {
            // The sheet closes before the result is built, so it also closes when no activity or
            // place is available.
            dismiss()

            val activity = activity as? MainActivity
                ?: return

            val placeToReturn = selectedPlace ?: return

            val scope = activity.supportFragmentManager
            scope.setFragmentResult("search_address_result", Bundle().apply {
                putString("search_address_result", RoutePoint.encode(placeToReturn))
            })
        } else if (id == R.id.btnLocation) {
            val activity = activity as? MainActivity
                ?: return
            val currentLocation = (activity.application as GalileoApp).locationService().lastLocation
                ?: return

            val renderer = mapController?.renderer ?: return

            // Moves the map to the last known location; the button does nothing when no location
            // or renderer exists yet.
            renderer.animate(DrawableAnimation(renderer, currentLocation, 18))
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean =
        gestureDetector?.onTouch(v, event) ?: false

    /**
     * Turns the current map center into a geo point, copies the nearest house's properties onto it
     * if one is found, and stores the result as selectedPlace.
     */
    fun updateSelectedAddress() {
        val mapCenter = mapController?.renderer?.mapCenter ?: return

        MapGeoPoint(mapCenter).let { geoMapPoint ->
            val nearestPoi = GLMapVectorObject.createGeoPoint(geoMapPoint)

            findNearestHouse(geoMapPoint)?.let { house ->
                nearestPoi.copyProperties(house)
            }

            selectedPlace = RoutePoint.placeFromVectorObject(nearestPoi)
        }

        // Without a binding the place is still stored, but no label is drawn.
        val views = binding ?: return

        selectedPlace?.let { place ->
            val activity = activity as? MainActivity ?: return

            // Index 0 holds the primary font size for the heading and index 1 the secondary size
            // for the place name.
            val fontSizes = intArrayOf(
                activity.resources.getDimensionPixelSize(R.dimen.font_size_primary),
                activity.resources.getDimensionPixelSize(R.dimen.font_size_secondary))

            // Builds a two-line label: the "choose" text in bold at primary size, a newline, then
            // the place name at secondary size.
            FragmentHolder(7).apply {
                this.appendStyled(
                    activity.getText(R.string.choose),
                    StyleSpan(Typeface.BOLD),
                    AbsoluteSizeSpan(fontSizes[0])
                )

                builder.append("\n")

                this.appendStyled(
                    place.name,
                    AbsoluteSizeSpan(fontSizes[1])
                )
            }.also {
                (views.selectButton as Button).text = it.build()
            }
        }
    }
}
