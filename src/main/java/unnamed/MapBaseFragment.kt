package unnamed

import androidx.core.graphics.Insets
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.garvobex.galileo.models.ModelTrack
import globus.glmap.GLMapAnimation
import globus.glmap.GLMapGesturesDetector
import globus.glmap.GLMapVectorObject
import globus.glmap.MapPoint
import globus.glsearch.GLSearch

/**
 * Base of the screens built around a map (MapFragment2, ChartsFragment, TrackFilterFragment). The
 * layout's mapView gets the renderer that [mapController] owns, touches on it go to
 * [gestureHandler], and the active [mode] gets the screen's lifecycle, map taps and app events; its
 * controls are shown in map_controls. [savedState] keeps the camera and mode state while the
 * fragment lives.
 */
abstract class MapBaseFragment(@LayoutRes layoutRes: Int) : BaseFragment(layoutRes) {

    @JvmField
    var mapController: MapOverlayManager? = null

    @JvmField
    var gestureHandler: GLMapGesturesDetector? = null

    @JvmField
    var mode: MapMode? = null

    @JvmField
    var savedState: Bundle = Bundle()

    /** The stack of details pages over the map. */
    @JvmField
    var detailsPanel: SlidingDetailsView? = null

    /** The layer over the map that holds the mode's controls. */
    @JvmField
    var overlayView: View? = null

    @JvmField
    var rootView: View? = null

    /** The balloon callback of a long-pressed marker (DefaultMode), dropped when the map moves. */
    @JvmField
    var pendingBalloon: Any? = null

    /** The map offered for download over the map, if any (DefaultMode shows it in its status). */
    @JvmField
    var pendingMap: Any? = null

    /** Set while the default mode's controls are shown. */
    @JvmField
    var defaultUiActive = false

    /** Set while a mode wants back to return to the plain map. */
    @JvmField
    var returnToMap = false

    /** Set when the map was opened at another map's camera. */
    @JvmField
    var positionPreset = false

    /** The listeners of map taps, long presses and the map's angle: the active mode and what is shown over the map. */
    @JvmField
    val overlayListeners = ArrayList<ChartSelectionListener>()

    /** Lays the ruler between two fingers held on the map (MapGesturesDetector). */
    @JvmField
    val restoreRunnable = MapStateAction(this, 0)

    /** The ruler, while it is shown. */
    @JvmField
    var mapOverlays: MapOverlays? = null

    /** What a finger holds instead of panning the map (the ruler's end, a route point's marker), while one does. */
    @JvmField
    var slidingHost: FrameUpdater? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ListenerRegistry.addListener(appEvents)
        rootView = view
        overlayView = view.findViewById(R.id.map_controls)
        val controller = MapOverlayManager(requireContext(), viewLifecycleOwner.lifecycle)
        mapController = controller
        // The mode leaves the map while its renderer lives: the view's observers hear ON_DESTROY
        // latest first, so this one before the controller, which disposes the renderer.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                mode?.let {
                    it.detach()
                    it.onDetach()
                    removeModeView(it)
                }
            }
        })
        val renderer = controller.renderer
        val mapView = view.findViewById<View>(R.id.mapView)
        if (mapView is SurfaceView) {
            renderer.attachToSurfaceView(mapView)
        } else if (mapView is TextureView) {
            renderer.attachToTextureView(mapView)
        }
        // The renderer keeps its visible area clear of the system bars, and unless the map is full
        // screen, of the controller's default insets.
        controller.insetsProvider = MapInsetsProvider(this, controller)
        val main = activity as? MainActivity
        if (mapView != null && main != null) {
            val detector = MapGesturesDetector(main, this, mapView, controller, renderer, Handler(Looper.getMainLooper()))
            gestureHandler = detector
            AppSettings.addPropertyListener(
                SettingsPropertyReference(0, 3, AppSettings::class.java, AppSettings.INSTANCE, "oneFingerZoomInverse", "getOneFingerZoomInverse()Z"),
                this, true,
                MapSettingCallback(0, this, MapBaseFragment::class.java, "updateGestures", "updateGestures()V", 0, 9)
            )
            mapView.setOnTouchListener(detector)
        }
        mode?.let { showMode(it) }
    }

    /** A map screen has no toolbar: its controls are the active mode's, over the map. */
    override fun updateToolbar(animated: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        mode?.attach()
    }

    override fun onPause() {
        super.onPause()
        mode?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mode?.onSaveInstanceState()
    }

    override fun onDestroyView() {
        ListenerRegistry.removeListener(appEvents)
        AppSettings.removeListeners(this)
        gestureHandler = null
        slidingHost = null
        mapOverlays = null
        mapController = null
        rootView = null
        overlayView = null
        super.onDestroyView()
    }

    /** Makes [newMode] the active mode: the old one is detached and its controls removed. */
    fun activateMode(newMode: MapMode) {
        val old = mode
        if (old === newMode) {
            return
        }
        if (old != null && view != null) {
            old.detach()
            old.onDetach()
            removeModeView(old)
        }
        mode = newMode
        if (old != null) {
            overlayListeners.remove(old)
        }
        overlayListeners.add(0, newMode)
        if (view != null) {
            showMode(newMode)
        }
    }

    private fun showMode(newMode: MapMode) {
        newMode.resetRenderer()
        newMode.attachComposeView()
        val controls = overlayView as? ViewGroup
        val composeView = newMode.composeView
        if (controls != null && composeView != null && composeView.parent == null) {
            controls.addView(composeView)
        }
        if (isResumed) {
            newMode.attach()
        }
    }

    private fun removeModeView(oldMode: MapMode) {
        val composeView = oldMode.composeView ?: return
        (composeView.parent as? ViewGroup)?.removeView(composeView)
    }

    /** The program's events (ListenerRegistry) while the view exists: the active mode, then the screen. */
    private val appEvents = BusListener { event, data ->
        mode?.onEvent(event, data)
        onEvent(event, data)
    }

    /** An app event that the screen itself handles (the active mode has had it). */
    open fun onEvent(event: Int, data: Any?) {
    }

    /** The search the search sheet (SearchBottomSheet) shows over this map. */
    @JvmField
    val searchState = SearchState()

    /** The search sheet's loaders; a finished one goes to the sheet shown on top. */
    @JvmField
    val searchStateHolder = LoaderState { (detailsPanel?.currentDetails as? SearchBottomSheet)?.updateSearchResults() }

    /** The map's state changed (0 touched by the user); the active mode is told. */
    fun notifyMapState(state: Int) {
        mode?.onStateChange(state)
    }

    /** Back went to or came from a stacked page. */
    open fun onBackStateChanged(active: Boolean) {
    }

    /** Back was handled by a stacked page. */
    open fun onBackPressedHandled() {
    }

    /** True while pages are stacked over the map, so back pops a page. */
    open fun hasStackedDetails(): Boolean = false

    override fun interceptsBackPress(): Boolean = mode != null || hasStackedDetails()

    override fun onBackPressed() {
        val current = mode
        if (current != null) {
            current.onBackPressed()
            return
        }
        super.onBackPressed()
    }

    /** Leaves the screen as back does when no mode takes it. */
    fun navigateBack() {
        super.onBackPressed()
    }

    /**
     * True when a page stacked under [page] takes over the shown item (its canHandle), so [page]
     * leaves its own bottom bar out.
     */
    fun dispatchToStack(activity: MainActivity, item: Any?, page: RecyclerPanel): Boolean {
        val stack = detailsPanel?.getStack() ?: return false
        return item != null && stack.any { it !== page && it.canHandle(activity, item, page) }
    }

    /** The details page that shows [data]: a bookmark's, a map object's, a track's, a map relation's, a folder's or the map sources'. */
    fun createDetailsPage(data: DetailsData): RecyclerPanel? {
        val main = activity as? MainActivity ?: return null
        return when (data) {
            is BookmarkDetails -> BookmarkOverlayItem(main, this, data, true)
            is ObjectDetails -> ObjectDetailsPanel(main, this, data)
            is TrackDetails -> TrackDetailsPage(main, this, data, true)
            is SourcesMode -> MapLayersPanel(main, this)
            is RelationDetails -> RelationDetailsController(main, this, true, R.layout.bottom_details).also { it.bind(data) }
            is FolderDetailsData -> FolderSectionCell(main, this, true).also { it.bind(data) }
            else -> null
        }
    }

    /** The uuid of the bookmark drawn within [radius] of the tapped point, if any. */
    fun findBookmarkAt(point: MapAndScreenPoint, radius: Int): String? {
        val controller = mapController ?: return null
        val near = controller.bookmarksLayer?.objectsNearPoint(controller.renderer, point.mapPoint, radius.toDouble())
        return near?.firstNotNullOfOrNull { (it as? GLMapVectorObject)?.valueForKey("_id")?.getString() }
    }

    /** Keeps [state] as the state to restore when the details page comes back. */
    fun resetDetails(state: Bundle) {
        savedState = state
    }

    /** The sources page (the map's Map Source button): the map sources page on the details sheet. */
    fun switchMode(page: SourcesMode, flags: Int, animated: Boolean) {
        showDetails(page, flags, animated)
    }

    /**
     * A tap that no mode consumed: the bookmark, else the track, else the object drawn at the
     * point, else the map relation there, if any, is shown in the details panel with [flags].
     */
    fun handleMapTap(point: MapAndScreenPoint, radius: Int, flags: Int): Boolean {
        val controller = mapController ?: return false
        val bookmark = findBookmarkAt(point, radius)
        if (bookmark != null) {
            showDetails(BookmarkDetails(bookmark), flags, true)
            return true
        }
        val track = findTrackAt(point, radius)
        if (track != null) {
            // Its page opens with its charts, built off the main thread (loadTrackCharts).
            (activity as? MainActivity)?.let { main -> viewLifecycleOwner.lifecycleScope.launch { loadTrackCharts(this@MapBaseFragment, main, track, flags) } }
            return true
        }
        // A search result drawn there, else the map's own object (a place, a road) at the point.
        val found = controller.findVectorObjectAt(point.mapPoint)
            ?: GLSearch.MapObjectNearPoint(controller.renderer, point.screenX, point.screenY, radius.toDouble())
        if (found == null) {
            // Else a map relation (a marked route) there: its page opens once its lines are charted.
            val delta = controller.renderer.convertDisplayDeltaToInternal(radius.toDouble(), 0.0)
            val relation = GLSearch.RelationsNearPoint(controller.renderer, point.mapPoint, Math.hypot(delta.x, delta.y), null)
                ?.firstOrNull() ?: return false
            viewLifecycleOwner.lifecycleScope.launch { RelationOpen(this@MapBaseFragment, relation, flags).invoke(this) }
            return true
        }
        showDetails(ObjectDetails(found), flags, true)
        return true
    }

    /**
     * Shows [data] in the details page on top of the stack when it shows data of that kind, else
     * pushes the page for it ([flags]: the push's action); the map selects it.
     */
    fun showDetails(data: DetailsData, flags: Int, animated: Boolean) {
        val sheet = detailsPanel ?: return
        val current = sheet.getCurrentDetails()
        if (current != null && current.createDetails()?.javaClass == data.javaClass) {
            current.showDetails(data, animated)
        } else {
            sheet.pushDetails(createDetailsPage(data) ?: return, flags, animated)
        }
        mapController?.setSelectedItem(data)
    }

    /**
     * The route planner (RouteSetPanel) alone on the details sheet on [waypoints], their route asked
     * of the router (TaskRunner's case 3: the long-press menu's Route).
     */
    fun openPlace(waypoints: RouteWaypoints, dialogMode: Boolean) {
        val main = activity as? MainActivity ?: return
        detailsPanel?.pushDetails(RouteSetPanel(main, this, PlaceDetails(waypoints, null), dialogMode, true), 1, true)
        main.commitFragmentTransaction()
    }

    /** Runs an action on this map screen (ActionStateMachine). */
    fun performAction(action: ActionStateMachine) {
        action.invoke()
    }

    /** The visible stored track drawn within [radius] of the tapped point, if any. */
    fun findTrackAt(point: MapAndScreenPoint, radius: Int): ModelTrack? {
        val controller = mapController ?: return null
        if (controller.tracksHidden) return null
        val recorder = (requireContext().applicationContext as GalileoApp).trackRecorder
        val realm = DbHelper.realm ?: return null
        return realm.query(ModelTrack::class, "visible == true").find().firstOrNull {
            recorder.trackData(it)?.findNearestPoint(controller.renderer, point.mapPoint, radius.toDouble()) != null
        }
    }

    /** The details stack was closed: nothing stays selected on the map. */
    fun clearMapSelection(animated: Boolean) {
        mapController?.setSelectedItem(null)
    }

    /** True while the map fills the screen without the system bars. */
    fun isFullScreen(): Boolean {
        val insets = view?.let { ViewCompat.getRootWindowInsets(it) } ?: return false
        return !insets.isVisible(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * The insets, in surface pixels, that cover the map: the system bars unless [ignoreSystemBars],
     * and with [withMode] the active mode's controls, whose padding is in dp and is multiplied by
     * [scale], the renderer's screen scale.
     */
    fun computeOverlayInsets(scale: Float, ignoreSystemBars: Boolean, withMode: Boolean): Insets {
        var insets = Insets.NONE
        val rootInsets = view?.let { ViewCompat.getRootWindowInsets(it) }
        if (!ignoreSystemBars && rootInsets != null) {
            val bars = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            insets = Insets.of(bars.left, bars.top, bars.right, bars.bottom)
        }
        val current = mode
        if (withMode && current != null) {
            val padding = current.applyPadding(Insets.NONE)
            insets = Insets.add(
                insets,
                Insets.of(
                    (padding.left * scale).toInt(), (padding.top * scale).toInt(),
                    (padding.right * scale).toInt(), (padding.bottom * scale).toInt()
                )
            )
        }
        return insets
    }

    /** Closes what a touch on the map dismisses: the ruler, the selection and a pending balloon. */
    fun releaseOverlays() {
        mapOverlays?.remove()
        mapOverlays = null
        pendingBalloon = null
        mapController?.setSelectedItem(null)
    }

    /**
     * True when the point (x, y) on the screen is on the map itself: no visible clickable view of
     * [group] but the map view lies under it.
     */
    fun isTouchOnEmptyArea(group: ViewGroup, x: Int, y: Int): Boolean {
        val location = IntArray(2)
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child.visibility != View.VISIBLE || child.id == R.id.mapView) {
                continue
            }
            child.getLocationOnScreen(location)
            if (x < location[0] || y < location[1] || x >= location[0] + child.width || y >= location[1] + child.height) {
                continue
            }
            if (child.isClickable || child.isLongClickable) {
                return false
            }
            if (child is ViewGroup && !isTouchOnEmptyArea(child, x, y)) {
                return false
            }
        }
        return true
    }

    /** Drops the callbacks a mode left on the map: the pending long-press balloon. */
    fun clearMapCallbacks() {
        pendingBalloon = null
    }

    /** Centres the map on the point at [zoom] and turns it to [angle]. */
    fun moveMap(lat: Double, lon: Double, zoom: Double, animated: Boolean, angle: Double) {
        val renderer = mapController?.renderer ?: return
        val center = MapPoint.CreateFromGeoCoordinates(lat, lon)
        if (animated) {
            renderer.animate { animation ->
                animation.setTransition(GLMapAnimation.EaseInOut)
                renderer.setMapCenter(center)
                renderer.setMapZoom(zoom)
                renderer.setMapAngle(angle.toFloat())
            }
        } else {
            renderer.setMapCenter(center)
            renderer.setMapZoom(zoom)
            renderer.setMapAngle(angle.toFloat())
        }
    }

    /**
     * With [save], keeps the camera in [savedState]: the zoom and angle always, the centre only
     * with [withCenter] (a map that follows the location is centred on it again anyway).
     */
    fun saveMapPosition(save: Boolean, withCenter: Boolean) {
        if (!save) {
            return
        }
        val renderer = mapController?.renderer ?: return
        if (withCenter) {
            val center = renderer.getMapCenter()
            savedState.putDouble("map_cx", center.x)
            savedState.putDouble("map_cy", center.y)
        }
        savedState.putDouble("map_zoom", renderer.getMapZoom())
        savedState.putFloat("map_angle", renderer.getMapAngle())
    }
}
