/*
 * Connects app data and settings to a SelneRexRenderer map: it draws bookmarks and tracks from
 * Realm query results, the current-location marker with its accuracy circle and compass arrow, a
 * bearing line to a chosen bookmark, navigation markers, routes and the highlight for the selected
 * object. Realm change listeners set up by initRealmListeners feed updateBookmarks and
 * updateTracks, which patch the bookmark point list and the trackEntries list in place and then
 * refresh the marker and track layers. Location updates arrive through onLocationChanged or
 * updateLocation, which swap the marker image on a state change, animate every location object and
 * rebuild the bearing line. Setting observers registered in onCreate restyle or reload tiles, and
 * StyleBuilder turns theme, car mode, features and selected relations into the vector style.
 */
package com.garvobex.galileo.utils

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelTrack
import common.AppSettings
import common.BearingTextCallback
import common.BookmarkFadeIn
import common.BookmarkFadeOut
import common.BookmarkFadeOutDone
import common.Compass
import common.DrawObjectDelegate
import common.DrawableUtils
import unnamed.BusListener
import unnamed.ListenerRegistry
import common.ImageUtils
import common.LocaleFormat
import common.ObjectFadeIn
import common.ObjectStyles
import common.RendererHolder
import common.RouteInfo
import common.TrackEntryComparator
import common.TrackStyleCallback
import common.ZoomToBBoxTask
import fragments.BaseFragment
import fragments.MapState
import globus.glmap.GLMapAnimation
import globus.glmap.GLMapBBox
import globus.glmap.GLMapDrawObject
import globus.glmap.GLMapDrawable
import globus.glmap.GLMapImage
import globus.glmap.GLMapLabel
import globus.glmap.GLMapMarkerLayer
import globus.glmap.GLMapMarkerStyleCollection
import globus.glmap.GLMapRelation
import globus.glmap.GLMapStyleParser
import globus.glmap.GLMapTileSource
import globus.glmap.GLMapTrack
import globus.glmap.GLMapTrackData
import globus.glmap.GLMapTrackLayer
import globus.glmap.GLMapVectorCascadeStyle
import globus.glmap.GLMapVectorLayer
import globus.glmap.GLMapVectorObject
import globus.glmap.GLMapVectorObjectList
import globus.glmap.SelneRexRenderer
import globus.glmap.MapGeoPoint
import globus.glmap.MapPoint
import globus.glroute.GLRoute
import helpers.PositionAnimation
import helpers.TrackCallback
import io.realm.OrderedCollectionChangeSet
import io.realm.RealmResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.GeometryFadeOut
import navigation.GeometryFadeOutDone
import navigation.LocationUpdate
import navigation.NavigationPoint
import navigation.NavigationState
import sources.MapSources
import storage.RealmHolder
import tracks.TrackDataCallback
import ui.PanelFragment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Acts as the renderer holder, a lifecycle observer (settings observers in onCreate, compass
 * listener on pause/resume, teardown in onDestroy), a bus listener handled in onEvent and a
 * compass listener handled in onHeadingChanged.
 */
class MapViewHelper(val activity: MainActivity, lifecycle: Lifecycle) :
    RendererHolder, DefaultLifecycleObserver,
    BusListener, Compass.Listener {

    override val renderer: SelneRexRenderer
        get() = _renderer
    /**
     * Created once with the activity and disposed in onDestroy; every drawing call in this class
     * goes through it via the renderer property.
     */
    private val _renderer: SelneRexRenderer = SelneRexRenderer(activity)

    /**
     * Consulted by updateLifecycleObserver so the compass listener is only attached while the
     * owner is at least RESUMED.
     */
    private val lifecycleOwner: Lifecycle = lifecycle

    /**
     * Drawables added by other code; setDrawablesHidden toggles them all and onDestroy removes
     * each from the renderer before clearing the map.
     */
    var drawables: LinkedHashMap<String, GLMapDrawable> = LinkedHashMap()
    /**
     * These map objects are held through DrawObjectDelegate, so assigning a new value or null goes
     * through that delegate instead of a plain field write; clearLayers and onDestroy rely on
     * assigning null.
     */
    private var bookmarksLayer: GLMapMarkerLayer? by DrawObjectDelegate()
    /**
     * Mirrors the order of trackResults: updateTracks inserts, removes and updates entries at the
     * same indexes the Realm change set reports, so indexes must stay aligned with the query
     * results.
     */
    private val trackEntries = ArrayList<TrackEntry>()
    private var tracksLayer: GLMapTrackLayer? by DrawObjectDelegate()
    private var curTrack: GLMapTrack? by DrawObjectDelegate()
    var bearingLineVisible = true
    private var bearingLineText: GLMapLabel? by DrawObjectDelegate()
    private var bearingLine: GLMapVectorLayer? by DrawObjectDelegate()
    private var currentLocationImage: GLMapImage? by DrawObjectDelegate()
    private var accuracyCircle: GLMapVectorLayer? by DrawObjectDelegate()
    private var compassImage: GLMapImage? by DrawObjectDelegate()

    /**
     * Navigation markers keyed by navMarkerKey; updateNavigationMarkers reuses an image when its
     * key survives and removes the rest.
     */
    private val images = HashMap<String, GLMapImage>()
    /**
     * Drops the frame rate back to 30; startRefreshLoop posts it one second after raising the rate
     * to 60.
     */
    private val refresh = Runnable { renderer.setFps(30.0f) }

    /**
     * Scratch point overwritten by every displayToMapPoint call before conversion.
     */
    private val tmpPoint = MapPoint()

    /**
     * Last state passed to updateLocation; a change of value is what triggers swapping the marker
     * image, the accuracy circle and compass enabling. onDestroy resets it to 1.
     */
    var locationState = 0
    /**
     * Last location given to updateLocation; both the compass and the bearing line return nothing
     * or hide until it is set.
     */
    private var lastLocation: MapPoint? = null

    private var compassEnabled = false
    private var rotationAnimation: GLMapAnimation? = null
    var bearingOffset = 0f
    private var locationAnimation: GLMapAnimation? = null
    var carMode = false
    private var darkTheme = false
    private var routeInfo: RouteInfo? = null

    /**
     * Overlay objects for the selected object: index 0 is the main image, layer or track and index
     * 1, when present, the bookmark shadow. updateBookmarkImage and applyTrackStyle read them by
     * these indexes.
     */
    private var drawObjects: List<GLMapDrawObject> = listOf()
    private var selectedObject: Any? = null
    /**
     * Relations passed to StyleBuilder.build so the style can highlight them; setSelectedObject
     * sets them and then rebuilds the style.
     */
    private var relations: Array<GLMapRelation>? = null

    private var drawablesHidden = false

    /**
     * Point list behind bookmarksLayer; each entry carries the _id, style, text and hidden tags
     * set by setBookmarkTags and hideBookmark.
     */
    private var bookmarks: GLMapVectorObjectList? = null
    private var bookmarkResults: RealmResults<ModelBookmark>? = null
    private var trackResults: RealmResults<ModelTrack>? = null

    var hidden = false

    /**
     * 0 means no line; 1, 2 and 3 pick bearing1, bearing2 or bearing3 from ObjectStyles in
     * updateBearingLine.
     */
    private var bearingDirection = 0
    private var bearingLineBookmarkUuid: String? = null
    var showInvisible = false
    private var bearingVectorObject: GLMapVectorObject? = null
    private var bearingPoint: MapPoint? = null
    /**
     * Together with pendingBearingUpdate this lets only one bearing-line build run at a time;
     * calls made meanwhile just record the newest point and direction.
     */
    private var updatingBearingLine = false
    private var pendingBearingUpdate = false

    init {
        // Builds the first style and reads the display rotation before tiles are loaded;
        // updateDisplayRotation also compares darkTheme, which updateStyle has just set, so it
        // does not restyle a second time.
        updateStyle()
        updateDisplayRotation()

        renderer.setScaleRulerStyle(6, 0, 0, 0.0)
        renderer.setAttributionPosition(6)

        renderer.setLocaleSettings(AppSettings.localeSettings())

        // Runs the runnable directly so the renderer starts at 30 fps.
        refresh.run()
        renderer.setLocaleSettings(AppSettings.localeSettings())
        renderer.reloadTiles()

        drawObjects = listOf()
    }

    /**
     * Computes screen insets from the fragment's panels and hands them with the box to a
     * ZoomToBBoxTask. Example: top panel 100, visible top bar 56 and bottom distance 300 give
     * topOffset 156, centerOffset 144 and verticalInset 456; withMargins adds 14 to both padding
     * and inset, and withRuler at screenScale 2 adds 50 more padding.
     */
    fun zoomToBBox(
        bbox: GLMapBBox,
        fragment: BaseFragment,
        angle: Float = Float.NaN,
        zoom: Double = Double.NaN,
        animated: Boolean = false,
        withMargins: Boolean = false,
        withRuler: Boolean = false
    ) {
        fragment.setMapState(MapState.ZoomTo)

        var topOffset = 0
        // Only panel fragments start with the activity's top panel height; other fragments start
        // from zero.
        if (fragment is PanelFragment) {
            topOffset = (fragment.activity as? MainActivity)?.topPanelHeight() ?: 0
        }
        val topBar = fragment.topBar
        if (topBar != null && topBar.visibility == View.VISIBLE) {
            topOffset += fragment.topBar?.height ?: 0
        }
        val bottomDistance = fragment.bottomPanel?.getTargetBottomDistance() ?: 0
        // Positive when the bottom panel is taller than the top bars, shifting the centre of the
        // fit accordingly.
        val centerOffset = bottomDistance - topOffset

        var padding = 0
        var verticalInset = topOffset + bottomDistance
        if (withMargins) {
            padding += 14
            verticalInset += 14
        }
        if (withRuler) {
            padding += (25 * renderer.screenScale).roundToInt()
        }

        val zoomTask = ZoomToBBoxTask(angle, this, bbox, zoom, padding, verticalInset, centerOffset, animated)
        // Without a fixed zoom the task waits for the surface
        if (zoom.isNaN()) {
            renderer.doWhenSurfaceCreated(zoomTask)
        } else {
            zoomTask.run()
        }
    }

    /**
     * Returns null for the current-location point and for passed points, so they get no marker.
     * The finish wins over the waylink check; otherwise waylink 0 becomes "nav_map_start" and any
     * other waylink its number as text, e.g. 3 gives "3".
     */
    private fun navMarkerKey(point: NavigationPoint, finish: NavigationPoint?): String? {
        if (!point.isCurrentLocation() && !point.passed) {
            if (point == finish) {
                return "nav_map_finish"
            }
            val waylink = point.waylink
            if (waylink == 0) {
                return "nav_map_start"
            }
            return waylink.toString()
        }
        return null
    }

    /**
     * Selecting the same object again does nothing. Otherwise the previous overlays fade out or
     * are removed, new overlays are built for the new object, added to the renderer, and the style
     * is rebuilt with the relations of the new selection (null unless a relation or array of
     * relations was selected).
     */
    fun setSelectedObject(object_: Any?) {
        if (object_ == selectedObject) {
            return
        }

        // Fade out old objects
        val oldObjects = drawObjects
        if (oldObjects.isNotEmpty()) {
            val oldObject = selectedObject
            // Bookmarks and vector objects fade out through animations whose completion objects
            // receive the old list; any other previous selection is removed from the renderer
            // immediately.
            if (oldObject is ModelBookmark) {
                renderer.animate(BookmarkFadeOut(oldObjects, oldObject),
                    BookmarkFadeOutDone(oldObject, this, oldObjects))
            } else if (oldObject is GLMapVectorObject) {
                renderer.animate(GeometryFadeOut(oldObjects), GeometryFadeOutDone(oldObjects, this, 2))
            } else {
                for (o in oldObjects) {
                    renderer.remove(o)
                }
            }
        }

        // Assigned before the overlays are built because updateBookmarkImage and applyTrackStyle
        // return early unless selectedObject is the object they are given.
        selectedObject = object_

        // Draw selected object
        drawObjects = listOf()
        var newRelations: Array<GLMapRelation>? = null
        if (object_ is GLMapVectorObject) {
            // Clears any previous relation highlight before drawing a vector object; the final
            // block rebuilds the style again with null relations.
            relations = null
            updateStyle()
            renderer.reloadTiles()
            // Type 1 is drawn as a bitmap image scaled up by ObjectFadeIn from 0.01, type 2 with
            // the line style and type 4 with the area style; any other type adds no overlay.
            when (object_.type) {
                1 -> {
                    val bmp = ImageUtils.renderObjectBitmap(activity, object_, 1.5f)
                    val image = GLMapImage(16)
                    drawObjects = listOf(image)

                    image.setBitmap(bmp)
                    // Horizontal offset of half the bitmap width centres the image over the point.
                    image.setOffset((bmp.width / 2), 0)

                    image.setPosition(object_.point())
                    image.setScale(0.01)

                    renderer.animate(ObjectFadeIn(image))
                }
                2 -> {
                    val layer = GLMapVectorLayer(16)

                    drawObjects = listOf(layer)

                    layer.setVectorObject(object_, ObjectStyles.line, null)
                }
                4 -> {
                    val layer = GLMapVectorLayer(16)

                    drawObjects = listOf(layer)

                    layer.setVectorObject(object_, ObjectStyles.area, null)
                }
            }
        } else if (object_ is ModelBookmark) {
            val image = GLMapImage(17)

            var shadowImage: GLMapImage? = null
            // Size class 0 adds a shadow image, so drawObjects then has two entries; in other
            // classes only the bookmark image is drawn.
            if (AppSettings.mapSizeClass(renderer.screenScale) == 0) {
                shadowImage = GLMapImage(16)

                shadowImage.setBitmap(BitmapFactory.decodeResource(activity.resources, R.drawable.bookmark_shadow2))

                shadowImage.setOffset((shadowImage.width / 2 - 4 * renderer.screenScale).toInt(), 0)
                shadowImage.setScale(1.0)

                drawObjects = listOf(image, shadowImage)
            } else {
                drawObjects = listOf(image)
            }

            val uuid = object_.uuid

            // Passing -1 fills the new image without writing a hidden tag into the point list; the
            // bookmark image bitmap, offset and position all come from updateBookmarkImage.
            updateBookmarkImage(-1, uuid)
            image.setScale(0.6666666666666666)

            renderer.animate(BookmarkFadeIn(image, shadowImage))

            // hide original bookmark
            val b = bookmarks?.find("_id", uuid)
            hideBookmark(b, null)
        } else if (object_ is ModelTrack) {
            val line = GLMapTrack(null, 3)
            drawObjects = listOf(line)
            // The track overlay is created without data; applyTrackStyle loads the data and sets
            // style and visibility.
            applyTrackStyle(object_.uuid)
        } else if (object_ is GLMapRelation) {
            newRelations = arrayOf(object_)
        } else if (object_ is Array<*> && object_.isArrayOf<GLMapRelation>()) {
            @Suppress("UNCHECKED_CAST")
            newRelations = object_ as Array<GLMapRelation>
        }

        for (o in drawObjects) {
            renderer.add(o)
        }

        relations = newRelations
        updateStyle()
        renderer.reloadTiles()
    }

    /**
     * Hides or shows only the tracks layer and the recording track; the hidden flag is also read
     * by updateTracksStyle, updateCurrentTrack and onTrackChanged.
     */
    fun setHidden2(hidden: Boolean) {
        if (this.hidden != hidden) {
            this@MapViewHelper.hidden = hidden
            tracksLayer?.setHidden(hidden)
            curTrack?.setHidden(hidden)
        }
    }

    /**
     * Keeps the recording track's visibility in step with the model, then restyles the selected
     * track if this is it.
     */
    fun onTrackChanged(track: ModelTrack) {
        val uuid = track.uuid
        if (uuid == activity.trackRecorder().uuid) {
            curTrack?.setHidden(hidden || !track.visible)
        }
        applyTrackStyle(uuid)
    }

    /**
     * Rebuilds the bearing line toward the bookmark whose uuid is stored in
     * bearingLineBookmarkUuid. An odd style index gives direction 1, an even one direction 2; a
     * missing bookmark gives direction 0, which removes the line.
     */
    fun updateBearingPosition() {
        if (!bearingLineVisible) {
            return
        }
        val bookmark = bookmarks?.find("_id", bearingLineBookmarkUuid ?: "")
        if (bookmark != null) {
            val styleIndex = ImageUtils.bookmarkStyleIndex(bookmark)
            updateBearingLine(bookmark.point(), if (styleIndex % 2 != 0) 1 else 2)
        } else {
            updateBearingLine(null, 0)
        }
    }

    /**
     * Builds the label and geo line on the app scope, computing the line on Dispatchers.Default
     * and waiting for setVectorObject to call back before finishing. If a build is already
     * running, only the newest point and direction are stored and one more build runs when the
     * current one ends.
     */
    fun updateBearingLine(point: MapPoint?, direction: Int) {
        bearingPoint = point
        bearingDirection = direction
        if (updatingBearingLine) {
            pendingBearingUpdate = true
            return
        }
        updatingBearingLine = true

        // Captured now, so a location change during the build is handled by the follow-up call
        // from updateLocation.
        val pos = lastLocation
        val app = activity.application as GalileoApp
        app.scope.launch {
            var line: GLMapVectorObject? = null
            // A line is only built when a location is known, a target exists and direction is
            // non-zero; otherwise line stays null and the else branch below drops the objects.
            if (pos != null && point != null && direction != 0) {
                val from = MapGeoPoint(pos)
                val to = MapGeoPoint(point)

                val length = LocaleFormat.distance(activity.resources, from.distanceToGeoPoint(to)).text()
                val radians = from.bearingAngle(to)
                val string = length + "\n" + LocaleFormat.bearing(radians)

                var textItem = bearingLineText
                if (textItem == null) {
                    textItem = GLMapLabel(18)
                }
                textItem.setPosition(pos)

                if (bearingLineText == null) {
                    textItem.setRotatesWithMap(false)
                    bearingLineText = textItem
                }

                // The text is the formatted distance and the bearing on a second line; the
                // callback receives the bearing in radians.
                textItem.setText(string, ObjectStyles.label, BearingTextCallback(textItem, this@MapViewHelper, radians))

                // Converts one display unit along x to internal coordinates at the current zoom;
                // its length is passed to createGeoLine together with both ends.
                val b = renderer.convertDisplayDeltaToInternal(
                    MapPoint(1.0, 0.0),
                    renderer.mapZoom, 0.0
                )
                val max = hypot(b.x, b.y)

                line = withContext(Dispatchers.Default) {
                    GLMapVectorObject.createGeoLine(pos, point, max)
                }
            }

            // Direction values outside 1 to 3 yield no style, which removes the line even when
            // geometry was built.
            val style: GLMapVectorCascadeStyle? = when (direction) {
                1 -> ObjectStyles.bearing1
                2 -> ObjectStyles.bearing2
                3 -> ObjectStyles.bearing3
                else -> null
            }

            val geoLine = line
            if (style != null && geoLine != null) {
                bearingVectorObject = geoLine
                var layer = bearingLine
                if (layer == null) {
                    layer = GLMapVectorLayer(5)
                }
                if (bearingLine == null) {
                    bearingLine = layer
                }
                suspendCoroutine<Unit> { continuation ->
                    layer.setVectorObject(geoLine, style, Runnable { continuation.resume(Unit) })
                }
            } else {
                // Assigning null through the delegates clears the label and line layer.
                bearingLine = null
                bearingLineText = null
                bearingVectorObject = null
            }

            // Cleared before checking the pending flag so the follow-up call is not itself
            // deferred.
            updatingBearingLine = false
            if (pendingBearingUpdate) {
                pendingBearingUpdate = false
                updateBearingLine(bearingPoint, bearingDirection)
            }
        }
    }

    /**
     * Writes the tags the marker style reads. The style tag is category times two plus one when
     * hidden, e.g. category 3 gives "6" when visible and "7" when not; names are truncated with
     * limits 32 and 2.
     */
    fun setBookmarkTags(bookmarks: GLMapVectorObjectList, n: Long, b: ModelBookmark) {
        val uuid = b.uuid
        bookmarks.setObjectTag(n, "_id", uuid)
        bookmarks.setObjectTag(n, "style", (b.category * 2 + if (b.visible) 0 else 1).toString())
        bookmarks.setObjectTagTruncated(n, "text", b.name, 32, 2)

        // Keeps the selected bookmark's large image in sync and, when n is not negative, marks
        // this list entry hidden again.
        updateBookmarkImage(n, uuid)

        // Rebuild bearing line
        if (uuid == bearingLineBookmarkUuid) {
            updateBearingPosition()
        }
    }

    /**
     * Creates a new marker layer over the point list. If the app has not loaded the marker and
     * cascade styles yet, the builder is queued in app.pendingLayerBuilders; only the call that
     * creates that list launches loadStyles, later calls just add to it.
     */
    fun updateBookmarksStyle() {
        val bookmarks = bookmarks ?: return
        val app = activity.application as GalileoApp
        val addLayer: (GLMapVectorCascadeStyle, GLMapMarkerStyleCollection) -> Unit = { cascadeStyle, style ->
            val collisionGroup = if (AppSettings.isLargeMarkers()) 0.0 else 30.0
            bookmarksLayer = GLMapMarkerLayer(bookmarks, cascadeStyle, style, collisionGroup, 6)
        }
        val style = app.markerStyles
        val cascadeStyle = app.cascadeStyle
        if (cascadeStyle != null && style != null) {
            addLayer(cascadeStyle, style)
        } else {
            val layerBuilders = app.pendingLayerBuilders ?: ArrayList()
            layerBuilders.add(addLayer)
            if (app.pendingLayerBuilders == null) {
                app.pendingLayerBuilders = layerBuilders
                app.scope.launch {
                    app.loadStyles(activity, layerBuilders)
                }
            }
        }
    }

    /**
     * Creates the compass arrow on first use at the current location, offset upward by two fifths
     * of the location marker's height, and afterwards animates its angle over 0.15 s whenever it
     * differs by more than 1.0. Any missing location or marker, disabled compass or NaN or
     * infinite angle hides the arrow and cancels the rotation.
     */
    fun updateCompass(angle: Float) {
        val user = currentLocationImage
        val location = lastLocation
        if (location != null && user != null && compassEnabled &&
            !angle.isInfinite() && !angle.isNaN()) {
            val compass = compassImage
            if (compass == null) {
                // Requires the compass_arrow.svg resource; a missing asset throws instead of
                // drawing nothing.
                val img = activity.resourcesCache.open("compass_arrow.svg", 1.0f, 0)
                    ?: throw AssertionError("No compass_arrow image !")
                val image = GLMapImage(15)
                image.setRotatesWithMap(true)

                image.setOffset(img.width / 2, -user.height * 2 / 5)
                image.setPosition(location)
                image.setBitmap(img)

                image.angle = angle
                compassImage = image
            } else {
                compass.setHidden(false)

                val diff = abs(compass.angle + angle)
                if (diff > 1.0) {
                    var animation = rotationAnimation
                    if (animation == null) {
                        animation = GLMapAnimation()
                        animation.setDuration(0.15)
                        animation.setTransition(1)
                        rotationAnimation = animation
                    } else {
                        // Reuses the existing animation object after cancelling it so rapid
                        // heading events do not stack rotations.
                        animation.cancel(false)
                    }
                    animation.setAngle(compass, -angle)

                    renderer.startAnimation(animation)
                }
            }
        } else {
            rotationAnimation?.cancel(false)
            rotationAnimation = null

            compassImage?.setHidden(true)
        }
    }

    /**
     * Compass headings are only received while the owner is resumed and the location state is 2;
     * called on pause, resume and whenever compassEnabled changes.
     */
    fun updateLifecycleObserver() {
        if (lifecycleOwner.currentState.isAtLeast(Lifecycle.State.RESUMED) && compassEnabled) {
            activity.compass().addListener(this)
        } else {
            activity.compass().removeListener(this)
        }
    }

    /**
     * Font size index 1, 2 and 3 map to 1.25, 1.5 and 1.75, anything else to 1.0; car mode
     * multiplies by 1.2, e.g. index 2 gives 1.8.
     */
    fun updateFontScale() {
        var scale = when (AppSettings.fontSizeIndex()) {
            1 -> 1.25f
            2 -> 1.5f
            3 -> 1.75f
            else -> 1.0f
        }
        if (carMode) {
            scale *= 1.2f
        }
        renderer.setFontScale(scale)
    }

    /**
     * Only acts when the selected object is a still valid bookmark with this uuid. Visibility is
     * showInvisible or the bookmark's own flag; when visible the bitmap, offset and position are
     * refreshed, and a position change animates unless the previous position had a zero x or y, as
     * a newly created image does.
     */
    fun updateBookmarkImage(n: Long, uuid: String) {
        val bookmark = selectedObject as? ModelBookmark ?: return
        // Check if it was deleted or visibility changed
        if (bookmark.isValid && bookmark.uuid == uuid) {
            if (n >= 0) {
                bookmarks?.setObjectTag(n, "hidden", "1")
            }

            // Returns when drawObjects no longer starts with an image, e.g. after a different
            // object was selected.
            val image = drawObjects.getOrNull(0) as? GLMapImage ?: return // It was removed or moved
            val shadow = drawObjects.getOrNull(1) as? GLMapDrawable
            val visible = showInvisible || bookmark.visible

            image.setHidden(!visible)
            if (visible) {
                val bitmap = ImageUtils.bookmarkBitmap(activity, bookmark.category, bookmark.visible, 1.5f)
                image.setBitmap(bitmap)

                if (AppSettings.mapSizeClass(renderer.screenScale) == 0) {
                    // Size class 0 anchors the image at the middle of its top row offset; other
                    // classes anchor at its centre.
                    image.setOffset(bitmap.width / 2, 0)
                } else {
                    image.setOffset(bitmap.width / 2, bitmap.height / 2)
                }
                val old = image.position
                val position = bookmark.internalLocation
                image.setPosition(position)
                shadow?.setPosition(position)

                // Animate change
                if (old.x != 0.0 && old.y != 0.0 && position != old) {
                    renderer.animate(PositionAnimation(position))
                }
            }
        }
    }

    /**
     * Restyles only the selected track's overlay: data is loaded through the app's trackData, the
     * dark or light track style is chosen from the dark-mode setting, and the line is hidden
     * unless showInvisible or the track is visible.
     */
    fun applyTrackStyle(uuid: String) {
        val track = selectedObject as? ModelTrack ?: return // Not selected
        if (!track.isValid || track.uuid != uuid) {
            return  // It was removed or uuid changed
        }
        val line = drawObjects.getOrNull(0) as? GLMapTrack ?: return
        val data = (activity.application as GalileoApp)
            .trackData().load(activity, track)
        // A track with no loaded data still gets a callback, with an empty list.
        val dataList: List<GLMapTrackData> = if (data != null) listOf(data) else listOf()
        val visible = showInvisible || track.visible

        line.setStyleAndCallback(
            if (AppSettings.isDarkMode()) ObjectStyles.trackDark else ObjectStyles.trackLight,
            TrackCallback(dataList)
        )

        line.setHidden(!visible)
    }

    /**
     * Records the current theme in darkTheme, which updateTheme and updateDisplayRotation compare
     * against, then rebuilds the style. A null result from StyleBuilder leaves the renderer's
     * previous style in place; font scale is reapplied either way.
     */
    fun updateStyle() {
        val isDarkTheme = AppSettings.isDarkTheme(activity)
        this.darkTheme = isDarkTheme

        val style = StyleBuilder.build(
            activity, isDarkTheme, carMode,
            AppSettings.enabledFeatures(),
            relations
        )
        if (style != null) {
            renderer.setStyle(style)
        }

        updateFontScale()
    }

    /**
     * The recording track gets the base style even when no tracks layer exists yet; the layer gets
     * the entries sorted by TrackEntryComparator, leaving trackEntries itself in Realm order.
     */
    fun updateTracksStyle() {
        val baseStyle = ObjectStyles.trackStyle()
        curTrack?.setStyle(baseStyle)

        val layer = tracksLayer ?: return
        layer.setHidden(hidden)

        val trackList = trackEntries.sortedWith(TrackEntryComparator())

        val trackData = (activity.application as GalileoApp).trackData()
        layer.setStyleAndCallback(baseStyle, TrackStyleCallback(trackList, trackData, this))
    }

    /**
     * Returns the renderer's conversion of the shared tmpPoint, which the next call overwrites.
     */
    fun displayToMapPoint(x: Float, y: Float): MapPoint {
        tmpPoint.assign(x.toDouble(), y.toDouble())
        return renderer.convertDisplayToInternal(tmpPoint)
    }

    /**
     * Applies a Realm change set to the point list in place when it is an UPDATE with at most 300
     * deletions, insertions and changes in total; anything else disposes the list and rebuilds it
     * from the whole collection. An in-place update then modifies the existing layer with added,
     * removed and moved points, while a rebuild or missing layer creates a new layer through
     * updateBookmarksStyle.
     */
    fun updateBookmarks(collection: Collection<ModelBookmark>, changeSet: OrderedCollectionChangeSet?) {
        val pointsChanged = ArrayList<Any>()
        val removed = HashSet<Any>()
        val moved = HashSet<Any>()

        var objects = bookmarks
        if (objects != null) {
            if (changeSet != null && changeSet.state == OrderedCollectionChangeSet.State.UPDATE) {
                val deletions = changeSet.deletions
                val insertions = changeSet.insertions
                val modifications = changeSet.changes

                val count = deletions.size + insertions.size + modifications.size
                if (count <= 300) {
                    // Deletions are walked from the highest index down so earlier indexes stay
                    // valid while entries are removed.
                    for (i in deletions.indices.reversed()) {
                        val position = deletions[i].toLong()
                        val geo = objects.get(position)

                        // Remove bookmark image
                        val uuid = geo.valueForKey("_id")?.string ?: ""
                        // A deleted bookmark that is selected loses its large image when isValid
                        // turns false.
                        updateBookmarkImage(-1, uuid)

                        removed.add(geo)

                        objects.remove(position)

                        // Rebuild bearing line if it pointed to the removed bookmark
                        if (uuid == bearingLineBookmarkUuid) {
                            updateBearingPosition()
                        }
                    }

                    val results = collection as RealmResults<ModelBookmark>
                    // Insertion indexes refer to the new collection and come in ascending order,
                    // so adding them in order puts each point at its final position.
                    for (i in changeSet.insertions) {
                        val bookmark = results[i] ?: continue
                        val position = i.toLong()
                        // Tags and the added set are only filled when addPoint accepts the point.
                        if (objects.addPoint(position, bookmark.latitude, bookmark.longitude)) {
                            setBookmarkTags(objects, position, bookmark)

                            pointsChanged.add(objects.get(position))
                        }
                    }

                    for (i in changeSet.changes) {
                        val bookmark = results[i] ?: continue
                        val position = i.toLong()
                        objects.updatePoint(position, bookmark.latitude, bookmark.longitude)

                        setBookmarkTags(objects, position, bookmark)

                        moved.add(objects.get(position))
                    }
                } else {
                    // Large batches are cheaper to rebuild; setting objects to null sends control
                    // to the rebuild below.
                    objects.dispose()
                    objects = null  // Will rebuild
                }
            } else {
                objects.dispose()
                objects = null
            }
        }

        val rebuilt: Boolean
        if (objects == null) {
            val list = GLMapVectorObjectList()
            this.bookmarks = list

            for (b in collection) {
                // Position is the current list size, so points are appended even when an earlier
                // addPoint was rejected.
                val position = list.size().toLong()
                if (list.addPoint(position, b.latitude, b.longitude)) {
                    setBookmarkTags(list, position, b)
                }
            }
            rebuilt = true
        } else {
            rebuilt = false
        }

        val layer = bookmarksLayer
        if (layer != null && !rebuilt) {
            if (!pointsChanged.isEmpty() || !removed.isEmpty() || !moved.isEmpty()) {
                layer.modify(pointsChanged.toTypedArray(), removed, moved, true, null)
            }
        } else {
            updateBookmarksStyle()
        }
    }

    /**
     * Type 2 feeds new recording data to curTrack and restyles it if selected, type 3 shows or
     * hides the recording track from a Boolean, type 4 rebuilds the recording track, type 10 drops
     * and re-registers all Realm listeners, and type 13 reloads tiles; other types are ignored.
     */
    override fun onEvent(type: Int, obj: Any?) {
        when (type) {
            2 -> {
                if (obj is GLMapTrackData) {
                    curTrack?.setData(obj)
                }
                val trackUuid = activity.trackRecorder().uuid
                if (trackUuid != null) {
                    applyTrackStyle(trackUuid)
                }
            }
            3 -> {
                val enabled = obj as? Boolean ?: return
                curTrack?.setHidden(!enabled)
            }
            4 -> updateCurrentTrack()
            10 -> {
                clearLayers()
                initRealmListeners()
            }
            13 -> renderer.reloadTiles()
        }
    }

    override fun onHeadingChanged(heading: Float) {
        // Adds the display rotation offset so the arrow stays correct in landscape.
        updateCompass(heading + bearingOffset)
    }

    /**
     * Does nothing until initRealmListeners has run. Clears the recording track when its model is
     * gone, and creates it only once otherwise, hidden when the map is hidden or the track is not
     * visible.
     */
    fun updateCurrentTrack() {
        if (trackResults == null) {
            return
        }

        val uuid = activity.trackRecorder().uuid
        val index = ModelTrack.findByUUID(uuid, RealmHolder.realm())
        if (index == null) {
            // It was deleted
            curTrack = null
        } else if (curTrack == null) {
            val track = GLMapTrack(activity.trackRecorder().data, 2)

            // Hide if need to
            track.setHidden(hidden || !index.visible)
            track.setStyle(ObjectStyles.trackStyle())

            curTrack = track
        }
    }

    /**
     * Removing the hidden tag and modifying the layer with this single point makes the marker
     * reappear; the callback is passed to modify, and is never run when no layer exists.
     */
    fun unhideBookmark(bookmark: GLMapVectorObject, callback: Runnable?) {
        bookmark.setValueForKey("hidden", null)
        val layer = bookmarksLayer
        if (layer != null) {
            val pointsModified = setOf<Any>(bookmark)
            layer.modify(null, null, pointsModified, false, callback)
        }
    }

    /**
     * Guarded by bookmarkResults so listeners are attached once; clearLayers resets both queries
     * so event 10 can register fresh ones.
     */
    fun initRealmListeners() {
        if (bookmarkResults == null) {
            bookmarkResults = RealmHolder.realm().where(ModelBookmark::class.java).d(true).findAllAsync()
            bookmarkResults?.addChangeListener { collection, changeSet -> updateBookmarks(collection, changeSet) }

            trackResults = RealmHolder.realm().where(ModelTrack::class.java).d(true).findAllAsync()
            trackResults?.addChangeListener { collection, changeSet -> updateTracks(collection, changeSet) }

            updateCurrentTrack()
        }
    }

    /**
     * A null builder removes the current route tracks and balloons at once and clears RouteInfo. A
     * new builder instead queues the old tracks and balloons in RouteInfo.Track's pending lists,
     * empties the old track list and builds a new RouteInfo.
     */
    fun setRoute(routeBuilder: GLRoute?, summaryOnly: Boolean) {
        val builder = routeInfo
        if (routeBuilder == null) {
            if (builder != null) {
                for (mapInfo in builder.tracks) {
                    // They may be animated
                    renderer.remove(mapInfo.track)
                    val balloon = mapInfo.balloon
                    if (balloon != null) {
                        renderer.remove(balloon)
                    }
                }

                RouteInfo.clear(renderer)
            }

            routeInfo = null
        } else {
            // Fade out previous
            if (builder != null) {
                for (mapInfo in builder.tracks) {
                    // They may be animated
                    RouteInfo.Track.pendingRemove.add(mapInfo.track)
                    val balloon = mapInfo.balloon
                    if (balloon != null) {
                        RouteInfo.Track.pendingBalloons.add(balloon)
                    }
                }

                builder.tracks.clear()
            }

            routeInfo = RouteInfo(activity, renderer, routeBuilder, summaryOnly)
        }
    }

    /**
     * Copies the current markers, then rebuilds the map by key: a key seen before reuses its image
     * and only moves it, a new key creates and adds an image, and any image left in the copy is
     * removed. Only the first point with a given key is drawn.
     */
    fun updateNavigationMarkers(state: NavigationState?) {
        val map = HashMap(images)
        images.clear()
        if (state != null) {
            val finish = state.finishPoint()
            for (point in state.points) {
                val key = navMarkerKey(point, finish)
                if (key == null || images.containsKey(key)) {
                    continue
                }

                var image = map.remove(key)
                if (image == null) {
                    image = GLMapImage(13)

                    // The finish and the start use fixed icons; intermediate points draw their
                    // number over the start icon.
                    val bitmap: Bitmap = if (point == finish) {
                        DrawableUtils.toBitmap(DrawableUtils.load(activity, R.drawable.ic_nav_map_finish), 1.0f)
                    } else if (point.waylink == 0) {
                        DrawableUtils.toBitmap(DrawableUtils.load(activity, R.drawable.ic_nav_map_start), 1.0f)
                    } else { // Intermediate point
                        ImageUtils.navPoint(activity, DrawableUtils.load(activity, R.drawable.ic_nav_map_start),
                            1.0f, point.number(), -1, 20.0f)
                    }

                    image.setBitmap(bitmap)
                    image.setOffset(bitmap.width / 2, bitmap.height / 2)

                    renderer.add(image)
                }

                image.setPosition(MapPoint.CreateFromGeoCoordinates(point.lat, point.lon))
                images[key] = image
            }
        }

        for (image in map.values) {
            renderer.remove(image)
        }
    }

    /**
     * Creates the tracks layer on first use and applies the base track style with this one track's
     * data.
     */
    fun updateTrackData(track: ModelTrack) {
        if (tracksLayer == null) {
            tracksLayer = GLMapTrackLayer(1)
        }

        val data = (activity.application as GalileoApp)
            .trackData().load(activity, track)
        val dataList: List<GLMapTrackData> = if (data != null) listOf(data) else listOf()

        val callback = TrackDataCallback(dataList)
        tracksLayer?.setStyleAndCallback(ObjectStyles.trackStyle(), callback)
    }

    /**
     * Mirrors the Realm change set into trackEntries: deletions from the highest index down, then
     * insertions and changes at their reported indexes. An INITIAL or null change set replaces the
     * whole list. Every inserted, changed or listed track goes through onTrackChanged, and the
     * layer is restyled at the end.
     */
    fun updateTracks(collection: Collection<ModelTrack>, changeSet: OrderedCollectionChangeSet?) {
        if (changeSet != null && changeSet.state != OrderedCollectionChangeSet.State.INITIAL) {
            val deletions = changeSet.deletions
            for (i in deletions.indices.reversed()) {
                // Runs before removal while the entry still holds the uuid; applyTrackStyle
                // returns early for a deleted selected track because isValid is false.
                applyTrackStyle(trackEntries[deletions[i]].uuid)
                trackEntries.removeAt(deletions[i])
            }

            val results = collection as RealmResults<ModelTrack>
            for (insert in changeSet.insertions) {
                val track = results[insert] ?: continue
                trackEntries.add(insert, TrackEntry(track))

                onTrackChanged(track)
            }

            for (update in changeSet.changes) {
                val track = results[update] ?: continue
                val entry = trackEntries[update]

                entry.uuid = track.uuid
                entry.bbox = Common.trackStatsFromData(track.stats)?.bBox
                entry.date = (track.date / 1000).toInt()
                // Dropping cached data makes the style callback reload this track.
                entry.data = null

                onTrackChanged(track)
            }
        } else {
            trackEntries.clear()
            for (track in collection) {
                trackEntries.add(TrackEntry(track))

                onTrackChanged(track)
            }
        }

        if (tracksLayer == null) {
            tracksLayer = GLMapTrackLayer(1)
        }

        updateTracksStyle()
    }

    /**
     * Skips the first route track and reports hits on later ones shifted down by one, e.g. a hit
     * on tracks[2] returns 1. A hit is a nearest point within 30.0 of the point or a balloon hit
     * at the screen position; -1 means no route or no hit.
     */
    fun findRouteIndexAt(point: MapPoint, x: Float, y: Float): Int {
        val routeInfo = routeInfo ?: return -1

        val n = routeInfo.tracks.size
        for (i in 0 until n) {
            if (i == 0) {
                continue
            }

            val info = routeInfo.tracks[i]
            val balloon = info.balloon
            if (info.data.findNearestPoint(renderer, point, 30.0) != null ||
                balloon != null && balloon.hitTest(renderer, x, y, 0, 0, 0, 0)) {
                return i - 1
            }
        }

        return -1
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)

        // Overlay and base map observers pass true, the others false, to AppSettings.observe.
        AppSettings.observe("enabledOverlays", this, true, ::updateOverlays)
        AppSettings.observe("mapSourceName", this, true, ::updateBase)

        AppSettings.observe("fontScale", this, false, ::updateFontScale)
        AppSettings.observe("enabledMapOptions", this, false, ::updateStyle)

        AppSettings.observe("theme", this, false, ::updateTheme)

        AppSettings.observe("localeSettings", this, false, ::updateLocaleSettings)

        AppSettings.observe("bookmark_style", this, false, ::updateBookmarksStyle)

        AppSettings.observe("showDirectionArrows", this, false, ::updateTracksStyle)

        // Read once here and refreshed by the observer, which also redraws the bearing line.
        bearingLineBookmarkUuid = AppSettings.bearingUuid()
        AppSettings.observe("bearingLineBookmarkUuid", this, false) {
            bearingLineBookmarkUuid = AppSettings.bearingUuid()
            updateBearingPosition()
        }

        ListenerRegistry.addListener(this)
    }

    /**
     * Restyles and reloads only when the theme actually changed since the last updateStyle.
     */
    private fun updateTheme() {
        val isDarkTheme = AppSettings.isDarkTheme(activity)
        if (darkTheme != isDarkTheme) {
            updateStyle()
            renderer.reloadTiles()
        }
    }

    private fun updateLocaleSettings() {
        renderer.setLocaleSettings(AppSettings.localeSettings())
        renderer.reloadTiles()
    }

    /**
     * Overlay kinds 5, 6 and 7 only switch on elevation lines, hillshades or slopes; every other
     * kind becomes a tile source. Keys missing from MapSources are skipped.
     */
    private fun updateOverlays() {
        val sources = ArrayList<GLMapTileSource>()
        var slopes = false
        var hillshades = false
        var elevationLines = false

        for (key in AppSettings.enabledOverlayKeys()) {
            val item = MapSources.instance!!.sources[key] ?: continue
            when (item.kind) {
                5 -> elevationLines = true
                6 -> hillshades = true
                7 -> slopes = true
                else -> sources.add(item.create(activity.application as GalileoApp))
            }
        }

        renderer.setOverlays(sources.toTypedArray())
        renderer.setDrawSlopes(slopes)
        renderer.setDrawHillshades(hillshades)
        renderer.setDrawElevationLines(elevationLines)
    }

    private fun updateBase() {
        val base = AppSettings.baseMap()
        renderer.setBase(base.create(activity.application as GalileoApp))
        // A base map of kind 3 also needs a new vector style and tile reload.
        if (base.kind == 3) {
            updateStyle()
            renderer.reloadTiles()
        }
    }

    /**
     * Cancels the pending fps reset, disposes the renderer and drops every drawn object, Realm
     * listener, settings observer and bus listener.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)

        (activity.application as GalileoApp).handler().removeCallbacks(refresh)
        renderer.dispose()
        locationState = 1
        locationAnimation = null
        compassImage = null
        currentLocationImage = null
        accuracyCircle = null
        bearingLine = null
        bearingLineText = null
        for (drawable in drawables.values) {
            renderer.remove(drawable)
        }
        drawables.clear()

        clearLayers()

        AppSettings.unobserve(this)

        ListenerRegistry.removeListener(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        updateLifecycleObserver()
    }

    override fun onResume(owner: LifecycleOwner) {
        updateLifecycleObserver()
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    /**
     * Runs at 60 fps and returns to 30 one second after the last call, since each call removes the
     * pending reset before posting a new one.
     */
    fun startRefreshLoop() {
        renderer.setFps(60.0f)

        val handler = (activity.application as GalileoApp).handler()
        handler.removeCallbacks(refresh)
        handler.postDelayed(refresh, 1000L)
    }

    /**
     * A null bookmark still runs the callback at once, so callers that chain work after hiding
     * always continue.
     */
    fun hideBookmark(bookmark: GLMapVectorObject?, callback: Runnable?) {
        if (bookmark != null) {
            bookmark.setValueForKey("hidden", "1")
            val layer = bookmarksLayer
            if (layer != null) {
                val pointsModified = setOf<Any>(bookmark)
                layer.modify(null, null, pointsModified, false, callback)
            }
        } else {
            callback?.run()
        }
    }

    /**
     * Rotation values 0 to 3 become 0, 90, 180 or 270 degrees, e.g. rotation 1 gives 90.
     */
    fun updateDisplayRotation() {
        val display = activity.windowManager.defaultDisplay
        bearingOffset = (display?.rotation ?: 0) * 90.0f

        val isDarkTheme = AppSettings.isDarkTheme(activity)
        if (darkTheme != isDarkTheme) {
            updateStyle()
            renderer.reloadTiles()
        }
    }

    /**
     * Listeners are removed before the results are dropped so no change can arrive for layers
     * being cleared; trackEntries is emptied to match.
     */
    fun clearLayers() {
        bookmarkResults?.removeAllChangeListeners()
        bookmarkResults = null

        trackResults?.removeAllChangeListeners()
        trackResults = null

        tracksLayer = null
        bookmarksLayer = null
        curTrack = null

        bookmarks = null

        trackEntries.clear()
    }

    /**
     * A state change toggles the compass (state 2 only), swaps the marker bitmap for states 2 to 6
     * or hides it for others, and shows the accuracy circle for states 2 to 5. Every call then
     * cancels the previous one-second animation and starts a new one moving the marker, compass
     * and circle to the new location, and rebuilds the bearing line if a target point exists.
     */
    fun updateLocation(state: Int, newLocation: MapPoint, accuracy: Float, bearing: Float) {
        val accuracyInInternalCoordinates = renderer.convertMetersToInternal(accuracy.toDouble())
        lastLocation = newLocation
        if (state != locationState) {
            locationState = state

            val newCompassEnabled = state == 2
            if (compassEnabled != newCompassEnabled) {
                compassEnabled = newCompassEnabled
                // NaN hides the arrow until the next heading arrives through onHeadingChanged.
                updateCompass(Float.NaN)
                updateLifecycleObserver()
            }

            var peggyImage: Bitmap? = null
            when (state) {
                2 -> {
                    peggyImage = activity.resourcesCache.open("circle_new.svg", 1.0f, 0)
                }
                3 -> {
                    peggyImage = activity.resourcesCache.open("arrow_new.svg", 1.0f, 0)
                }
                4 -> {
                    peggyImage = activity.resourcesCache.open("circle_new.svg", 1.5f, 0)
                }
                5 -> {
                    peggyImage = activity.resourcesCache.open("arrow_new.svg", 1.5f, 0)
                }
                6 -> {
                    peggyImage = activity.resourcesCache.open("arrow_new.svg", 1.5f, 0)
                }
            }

            val showAccuracyCircle = state in listOf(2, 3, 4, 5)
            if (peggyImage != null) {
                var image = currentLocationImage
                if (image == null) {
                    val newImage = GLMapImage(15)
                    newImage.setRotatesWithMap(true)
                    newImage.setPosition(newLocation)
                    image = newImage
                    currentLocationImage = image
                } else {
                    image.setHidden(false)
                }
                image.setOffset(peggyImage.width / 2, peggyImage.height / 2)
                image.setBitmap(peggyImage)

                peggyImage.recycle()
            } else {
                currentLocationImage?.setHidden(true)
            }

            if (showAccuracyCircle) {
                val circle: GLMapVectorLayer? = accuracyCircle
                if (circle == null) {
                    // A 100-point polygon of radius 2048 around the origin; the layer is scaled by
                    // accuracy divided by 2048, so an accuracy of 4096 internal units gives scale
                    // 2.0.
                    val points = Array(100) { a ->
                        val phi = a * 6.283185307179586 / 100
                        MapPoint(sin(phi) * 2048, cos(phi) * 2048)
                    }
                    val obj = GLMapVectorObject.createPolygon(arrayOf(points), null)

                    val layer = GLMapVectorLayer(14)
                    layer.setTransformMode(1)
                    val cs = GLMapVectorCascadeStyle.createStyle("area{layer:100; width:1pt; fill-color:#3D99FA26; color:#3D99FA26;}")!!
                    layer.setVectorObject(obj, cs, null)

                    layer.setPosition(newLocation)
                    layer.setScale(accuracyInInternalCoordinates / 2048.0)

                    accuracyCircle = layer
                } else {
                    circle.setHidden(false)
                }
            } else {
                accuracyCircle?.setHidden(true)
            }
        }

        locationAnimation?.cancel(false)

        val animation = GLMapAnimation()
        animation.setTransition(1)
        animation.setDuration(1.0)

        currentLocationImage?.apply {
            animation.setPosition(this, newLocation)
            if (!bearing.isInfinite() && !bearing.isNaN()) {
                // The bearing is applied negated, matching the compass arrow's rotation.
                animation.setAngle(this, -bearing)
            }
        }

        compassImage?.apply { animation.setPosition(this, newLocation) }

        accuracyCircle?.apply {
            animation.setPosition(this, newLocation)
            animation.setScale(this, accuracyInInternalCoordinates / 2048.0)
        }

        locationAnimation = animation

        renderer.startAnimation(animation)

        bearingPoint?.let {
            updateBearingLine(it, bearingDirection)
        }
    }

    /**
     * Ignores null updates; a finite bearing selects state 3, otherwise state 2, so this path only
     * produces those two states.
     */
    fun onLocationChanged(update: LocationUpdate?) {
        update ?: return
        val newLocation = MapPoint.CreateFromGeoCoordinates(update.location.latitude, update.location.longitude)
        val bearing = update.bearing
        val state = if (!bearing.isInfinite() && !bearing.isNaN()) 3 else 2
        updateLocation(state, newLocation, update.location.accuracy, update.bearing)
    }

    fun setDrawablesHidden(hidden: Boolean) {
        if (drawablesHidden != hidden) {
            drawablesHidden = hidden
            for (d in drawables.values) {
                d.setHidden(hidden)
            }
        }
    }

    /**
     * Per-track data kept in Realm order; date is track.date divided by 1000 and truncated, e.g.
     * 5500 becomes 5, and bbox is null when the stats give none.
     */
    class TrackEntry(track: ModelTrack) {
        var data: GLMapTrackData? = null
        var uuid: String = track.uuid
        var bbox: GLMapBBox? = Common.trackStatsFromData(track.stats)?.bBox
        var date: Int = (track.date / 1000).toInt()
    }

    // StyleResourceLoader moved to its own file in this package (com.garvobex.galileo.utils.StyleResourceLoader).

    companion object StyleBuilder {
        /**
         * Collects parser options: SelectedRelations lists every relation with an osm_id as a
         * comma-separated selector, e.g. ids 12 and 34 give
         * "relation[osm_id=12],relation[osm_id=34]", or an empty string when none. Hike and bike
         * base maps set the Outdoor style, car mode keeps only the Car and BuildingName features
         * and forces SubStyle Car, and dark theme adds Theme Dark. The base map's style file is
         * then parsed, and the result may be null.
         */
        @JvmStatic
        fun build(
            activity: MainActivity,
            darkTheme: Boolean,
            carMode: Boolean,
            features: Set<String>,
            relations: Array<GLMapRelation>?
        ): GLMapVectorCascadeStyle? {
            val options: MutableMap<String, String> = LinkedHashMap()
            var selectedRelations = ""
            if (relations != null) {
                for (relation in relations) {
                    val osmId = relation.valueForKey("osm_id")?.string
                    if (!osmId.isNullOrEmpty()) {
                        if (selectedRelations.isNotEmpty()) {
                            selectedRelations = "$selectedRelations,"
                        }
                        selectedRelations = "${selectedRelations}relation[osm_id=$osmId]"
                    }
                }
            }
            options["SelectedRelations"] = selectedRelations

            val baseId = AppSettings.baseMap().id
            if (baseId == MapSources.instance!!.hike.id) {
                options["Style"] = "Outdoor"
                options["SubStyle"] = "Hike"
            } else if (baseId == MapSources.instance!!.bike.id) {
                options["Style"] = "Outdoor"
                options["SubStyle"] = "Bike"
            }

            if (carMode) {
                val carFeatures = arrayOf("Car", "BuildingName")
                for (feature in carFeatures) {
                    if (features.contains(feature)) {
                        options[feature] = "1"
                    }
                }
                options["SubStyle"] = "Car"
            } else {
                for (feature in features) {
                    options[feature] = "1"
                }
            }

            if (darkTheme) {
                options["Theme"] = "Dark"
            }

            val styleResource = AppSettings.baseMap().files[MapSources.ResourceType.STYLE]
            val loader = StyleResourceLoader(styleResource?.file, activity.assets)
            val parser = GLMapStyleParser(loader)
            parser.setOptions(options, false)
            return parser.parseFromResources()
        }
    }
}
