/*
 * Keeps one map renderer's overlays in step with app state. Location fixes go through
 * updateLocation, which rebuilds the location icon, accuracy circle and compass image when the
 * mode or style changes, animates them to each new fix, and re-runs the bearing line.
 * setSelectedItem swaps in one highlight object and label for the selected item. Bookmarks and
 * tracks come from database flows that start launches and clearTracks cancels. Search results,
 * route segments and navigation markers are compared with the previous set, so matching objects
 * are reused and the rest removed. Settings and bus listeners registered in onCreate call back
 * into these update methods, lifecycle callbacks pause compass listening and the polling timer,
 * and onDestroy disposes the renderer and clears state.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.graphics.Insets
import androidx.core.graphics.createBitmap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelTrack
import globus.glmap.GLMapAnimation
import globus.glmap.GLMapBBox
import globus.glmap.GLMapDrawObject
import globus.glmap.GLMapDrawable
import globus.glmap.GLMapImage
import globus.glmap.GLMapLabel
import globus.glmap.GLMapManager
import globus.glmap.GLMapMarkerLayer
import globus.glmap.GLMapRasterTileSource
import globus.glmap.GLMapRelation
import globus.glmap.GLMapScaleRuler
import globus.glmap.GLMapTileSource
import globus.glmap.GLMapTrack
import globus.glmap.GLMapTrackData
import globus.glmap.GLMapTrackLayer
import globus.glmap.GLMapValue
import globus.glmap.GLMapVectorCascadeStyle
import globus.glmap.GLMapVectorLayer
import globus.glmap.GLMapVectorObject
import globus.glmap.GLMapVectorObjectList
import globus.glmap.GLMapVectorStyle
import globus.glmap.SelneRexRenderer
import globus.glmap.GeometryBuilder
import globus.glmap.MapPoint
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Arrays
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Owns one SelneRexRenderer and everything drawn on it: location marker, accuracy circle,
 * compass, bearing line, bookmarks, tracks, search overlays, route and navigation markers. init
 * registers it as a lifecycle observer, and onDestroy disposes the renderer and drops the settings
 * and message listeners.
 */
class MapOverlayManager(
    val context: Context,
    private val lifecycle: Lifecycle,
    private val androidAuto: Boolean = false
) : MapRendererHolder, DefaultLifecycleObserver, BusListener, CompassListener {

    /**
     * Set through setOverlaysHidden so that existing search drawables follow it. setOverlays
     * copies it onto each drawable it creates, so results that arrive while hidden also start
     * hidden.
     */
    @JvmField
    var overlaysHidden: Boolean = false

    /**
     * Non-null while start's collecting job runs. start returns early while it is set, clearTracks
     * cancels it and sets it to null, and syncCurrentTrack and bus tag 9 do nothing while it is
     * null.
     */
    var trackSyncJob: Job? = null

    /**
     * Built by setBookmarks, with one point per bookmark tagged "_id", "style" and "text". Other
     * methods look a bookmark up here by its "_id" tag. The previous list is disposed when a new
     * one replaces it.
     */
    var bookmarkVectors: GLMapVectorObjectList? = null

    /**
     * Applies to the whole track layer and to the recording track. The recording track is also
     * hidden when its model track is not visible.
     */
    @JvmField
    var tracksHidden: Boolean = false

    /** The map shows a deleted folder's contents (FolderSectionCell): its tracks are read from the trash. */
    @JvmField
    var showDeleted: Boolean = false

    /**
     * The last mode passed to setBearing. updateLocation passes it again with bearingPoint, so the
     * line follows each new fix.
     */
    var bearingMode: Int = 0

    /**
     * When true, updateBookmarkMarker draws the selected bookmark's marker even if the bookmark
     * itself is not visible.
     */
    var forceBookmarkVisible: Boolean = false

    var pendingObject: GLMapVectorObject? = null

    /**
     * Target of the bearing line. It is null when there is no target, and then updateLocation does
     * not call setBearing.
     */
    var bearingPoint: MapPoint? = null
    /**
     * Read in degrees by updateBearingLabelOffset, together with the map angle, to choose which
     * side of the bookmark the label goes on.
     */
    var bearingAngle = 0.0

    /**
     * Together with pendingBearing, this limits setBearing to one BearingLineJob at a time. While
     * a job runs, later calls only store the newest point and mode and set pendingBearing.
     */
    var updatingBearing: Boolean = false
    var pendingBearing: Boolean = false

    /**
     * Last point passed to updateLocation. It is where the bearing line starts and where a new
     * compass image is placed.
     */
    var locationPoint: MapPoint? = null

    /**
     * True only in location mode 2 with style 1. It decides whether the compass image is shown and
     * whether this object listens to the compass.
     */
    var showCompass: Boolean = false

    var compassAnimation: GLMapAnimation? = null
    /**
     * Display rotation in degrees (rotation index × 90, so index 1 gives 90). onCompassOffset adds
     * it to each compass reading.
     */
    var screenRotation: Float = 0f

    /**
     * Cancelled before each new location animation is started, so moves from older fixes do not
     * overlap.
     */
    var locationAnimation: GLMapAnimation? = null

    @JvmField
    var routeOverlay: RouteTrackRenderer? = null

    /**
     * Set to true by placeScaleRuler and back to false by initPlacement.
     */
    var scaleRulerPlaced = false

    /**
     * updateVisibleInsets falls back to defaultInsets when this is null or returns null.
     */
    var insetsProvider: (() -> Insets?)? = null

    var frozen: Boolean = false

    /**
     * The one draw object added to the renderer for the current selection. setSelectedItem
     * animates it out or removes it before adding the next one.
     */
    var activeDrawObject: GLMapDrawObject? = null
    /**
     * Text label for the current selection. It is cleared on every selection change and removed by
     * updateBookmarkMarker when there is no text to show.
     */
    var activeLabel: GLMapLabel? = null
    /**
     * Relations highlighted by the current style. They are passed to MapStyleFactory, and a change
     * causes a style rebuild and a tile reload.
     */
    var relations: Array<GLMapRelation>? = null
    @JvmField
    var selectedItem: DetailsData? = null

    /**
     * Built from the application context, so the renderer is not tied to the context passed in.
     */
    @JvmField
    val renderer = SelneRexRenderer((context.applicationContext as GalileoApp))

    /**
     * Search-result objects mapped to their drawables. Insertion order is kept, and
     * findVectorObjectAt relies on it to cycle through hits in a stable order. setOverlays
     * replaces the whole map on each call.
     */
    @JvmField
    var drawables: LinkedHashMap<GLMapVectorObject, GLMapDrawable> = LinkedHashMap()
    /**
     * Holds the last marker style result for updateBookmarksStyle, with its version and night
     * flag, plus the callbacks waiting for a rebuild.
     */
    private val styleCache = MarkerStyleCache()

    var bookmarksLayer: GLMapMarkerLayer? by DrawObjectDelegate()

    /**
     * One TrackInfo per track from the last onTracksLoaded call. updateTracksStyle sorts them with
     * TrackDateComparator before handing them to the layer callback.
     */
    private val trackItems = ArrayList<TrackInfo>()

    var tracksLayer: GLMapTrackLayer? by DrawObjectDelegate()
    var curTrack: GLMapTrack? by DrawObjectDelegate()

    /**
     * When false, updateBearingBookmark returns at once and leaves the bearing line as it is.
     */
    var bearingLineEnabled = true

    var bearingLineText: GLMapLabel? by DrawObjectDelegate()
    var bearingLine: GLMapVectorLayer? by DrawObjectDelegate()

    /**
     * Both start at 1 and are set back to 1 in onDestroy. updateLocation rebuilds icons only when
     * the mode or style differs from these, so after a reset the next call with other values
     * rebuilds them. Mode 1 shows no location icon.
     */
    var locationMode = 1
    var locationStyle = 1

    var currentLocationImage: GLMapImage? by DrawObjectDelegate()
    var accuracyCircle: GLMapVectorLayer? by DrawObjectDelegate()
    var compassImage: GLMapImage? by DrawObjectDelegate()

    /**
     * Refresh rate of the display, read in updateDisplay and handed to the renderer by
     * startRedraw.
     */
    private var fps = 60f

    /**
     * Starts true for Android Auto. It multiplies the font scale by 1.2 and is passed to the style
     * factory.
     */
    @JvmField
    var largeFont: Boolean = androidAuto
    /**
     * Compared in updateDarkTheme, so styles and bitmaps are rebuilt only when the night mode
     * setting really changes.
     */
    private var nightMode: Boolean = MapUtils.isNightMode((context.applicationContext as GalileoApp))

    /**
     * Navigation marker images keyed by navMarkerKey. setMarkers rebuilds it, and updateDarkTheme
     * redraws each bitmap from its key.
     */
    val bitmapCache = HashMap<String, GLMapImage>()

    /**
     * Run once in init and posted again one second later by each startRedraw call. onDestroy
     * removes it from the main handler.
     */
    private val refreshRunnable = MapOverlayRunnable(this, 0)

    private val tempPoint = MapPoint()

    /**
     * Added to the renderer in init. initPlacement and placeScaleRuler decide where it is drawn.
     */
    private val scaleRuler = GLMapScaleRuler(Int.MAX_VALUE)

    /**
     * Its bottom value sets the scale ruler's offset, and updateVisibleInsets uses the whole value
     * when the provider gives none.
     */
    @JvmField
    var defaultInsets: Insets = Insets.NONE

    /**
     * Debounces bus tag 14 to one run per 350 ms. onPause pauses it, and onResume fires a run that
     * came in while paused.
     */
    private val pollingTimer = DebouncerTimer(350L, MapOverlayRunnable(this, 1))

    /**
     * Style is built before updateDisplay. updateDisplay compares nightMode, which is already set,
     * so it rebuilds only if the theme differs.
     */
    init {
        updateStyle()
        updateDisplay()
        initPlacement()
        renderer.add(scaleRuler)
        renderer.setLocaleSettings(AppSettings.getLocaleSettings())
        // Largest allowed map scale, 2^22 = 4194304.
        renderer.setMaxScale(Math.pow(2.0, 22.0))
        renderer.setRotateHillshadesLight(false)
        refreshRunnable.run()
        renderer.setLocaleSettings(AppSettings.getLocaleSettings())
        renderer.reloadTiles()
        // Registered last. addObserver replays lifecycle events up to the current state, so
        // onCreate's listeners may fire at once and need everything above to be ready.
        lifecycle.addObserver(this)
    }

    /**
     * Fits box into the part of the map not covered by the fragment's overlays. Insets come from
     * the fragment, raised side by side to the controller's defaults when not full screen (left 10
     * and 20 gives 20). The fit waits until the surface exists, because the zoom needs its size.
     */
    fun showBBox(
        box: GLMapBBox,
        fragment: MapBaseFragment,
        angle: Float = Float.NaN,
        zoom: Double = Double.NaN,
        animated: Boolean = false,
        compact: Boolean = false,
        fullscreen: Boolean = false
    ) {
        val insets = Ref.ObjectRef<Insets>()
        val renderer = this.renderer
        insets.element = fragment.computeOverlayInsets(renderer.screenScale, fullscreen, compact)
        // Default insets are merged in only when the map is not full screen.
        if (!fragment.isFullScreen()) {
            val defaults = fragment.mapController?.defaultInsets
            if (defaults != null) {
                insets.element = Insets.max(insets.element, defaults)
            }
        }
        (context.applicationContext as GalileoApp).post(FragmentAction(fragment, 1))
        renderer.doWhenSurfaceCreated(FitBBoxWhenReady(insets, this, box, angle, zoom, animated))
    }

    /**
     * Returns a new bitmap, the same size as bitmap, with text drawn in white and centred on it.
     * The input bitmap is only drawn from, never changed.
     */
    fun drawTextOnBitmap(bitmap: Bitmap, text: String, textSize: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val outputBitmap = createBitmap(width, height)

        val canvas = Canvas(outputBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        paint.setColor(Color.WHITE)
        paint.setTextAlign(Paint.Align.CENTER)
        // Text size is given in density-independent units and scaled to pixels, so 20 at
        // screenScale 2 gives 40 px.
        paint.setTextSize(textSize * this.renderer.screenScale)
        val textBounds = Rect()
        paint.getTextBounds(text, 0, text.length, textBounds)

        // Calculate centered position
        val xPos = width / 2.0f    // Center horizontally
        // Baseline set so the text's bounds height is centred. For a 60 px bitmap and 20 px text
        // bounds, the baseline is at 40.
        val yPos = (height + textBounds.height()) / 2.0f   // Center vertically

        // Draw the text on the canvas
        canvas.drawText(text, xPos, yPos, paint)

        return outputBitmap
    }

    // Marker key of a route point, or null when the point gets no marker
    fun navMarkerKey(waypoint: RoutePoint, lastPoint: RoutePoint?): String? {
        // Reached points and skipped (empty) slots get no marker. The last point is tested before
        // index 0, so a point that is both gets the finish marker. The ordinals double as keys and
        // become text in getBitmapFor.
        if (!waypoint.isReached() && !waypoint.isPlaceholder()) {
            // When lastPoint is null, no point gets the finish key.
            if (waypoint == lastPoint) {
                return "nav_map_finish"
            }
            if (waypoint.ordinal == 0) {
                return "nav_map_start"
            }
            return waypoint.ordinal.toString()
        }
        return null
    }

    /**
     * Does nothing unless the sync job is running. The job is cancelled before its layers, current
     * track, bookmark list and track items are dropped, so the next start builds them all again.
     */
    fun clearTracks() {
        val job = trackSyncJob ?: return
        job.cancel(null)
        trackSyncJob = null
        tracksLayer = null
        bookmarksLayer = null
        curTrack = null
        bookmarkVectors = null
        trackItems.clear()
    }

    /**
     * Converts the accuracy from meters to internal units once, for both the new circle and the
     * animation. Icons are rebuilt only when mode or style changes. Every call then animates the
     * existing images and circle to point over one second.
     */
    fun updateLocation(mode: Int, style: Int, point: MapPoint, accuracy: Float, heading: Float) {
        val renderer = this.renderer
        val accuracyRadius = renderer.convertMetersToInternal(accuracy.toDouble())
        locationPoint = point
        if (mode != locationMode || style != locationStyle) {
            locationMode = mode
            locationStyle = style
            // A change of mode or style can switch the compass on or off. updateCompass(NaN) hides
            // it, and the listener is then added or removed to match.
            val compass = mode == 2 && style == 1
            if (showCompass != compass) {
                showCompass = compass
                updateCompass(Float.NaN)
                updateCompassListener()
            }
            // Styles 1 and 3 use the normal icon size, and any other style enlarges it 1.5 times.
            val iconScale = if (style != 1 && style != 3) 1.5f else 1.0f
            var bitmap: Bitmap? = null
            var showAccuracy = false
            // Mode 2 uses the circle icon and mode 3 the arrow icon, both with the accuracy
            // circle. Any other mode hides the icon and the circle.
            if (mode == 2) {
                bitmap = PoiIconFactory.renderIconWithDefaults(
                    PoiIconFactory.INSTANCE, (context.applicationContext as GalileoApp), MapIconType.circle_new, renderer.screenScale, iconScale, 0, 16
                )
                showAccuracy = true
            } else if (mode == 3) {
                bitmap = PoiIconFactory.renderIconWithDefaults(
                    PoiIconFactory.INSTANCE, (context.applicationContext as GalileoApp), MapIconType.arrow_new, renderer.screenScale, iconScale, 0, 16
                )
                showAccuracy = true
            }
            if (bitmap != null) {
                var image = currentLocationImage
                if (image == null) {
                    // A new image is placed at point at once, so the animation below does not
                    // start from elsewhere.
                    image = GLMapImage(16)
                    image.setRotatesWithMap(true)
                    image.setPosition(point)
                    currentLocationImage = image
                } else {
                    image.setHidden(false)
                }
                // Half the bitmap size as offset centres the icon on the location.
                image.setOffset(bitmap.width / 2, bitmap.height / 2)
                image.setBitmap(bitmap)
            } else {
                currentLocationImage?.setHidden(true)
            }
            if (showAccuracy) {
                var layer = accuracyCircle
                if (layer == null) {
                    // Builds a 100-point polygon once and disposes the builder after build. Later
                    // fixes only move and rescale the layer.
                    val builder = GeometryBuilder()
                    builder.beginPolygon()
                    builder.addLineCb(100, CirclePointGenerator(0, MapPoint()))
                    val circle = builder.build()
                    builder.dispose()
                    layer = GLMapVectorLayer(15)
                    layer.setTransformMode(1)
                    val circleStyle = GLMapVectorCascadeStyle.createStyle("area{layer:100; width:1pt; fill-color:#3D99FA26; color:#3D99FA26;}")
                    layer.setRotatesWithMap(true)
                    if (circle != null) {
                        layer.setVectorObject(circle, circleStyle, null)
                    }
                    layer.setPosition(point)
                    // The circle geometry is scaled to the accuracy radius
                    layer.setScale(accuracyRadius / 2048.0)
                    accuracyCircle = layer
                }
                layer.setHidden(false)
            } else {
                accuracyCircle?.setHidden(true)
            }
        }
        locationAnimation?.cancel(false)
        val animation = GLMapAnimation()
        animation.setTransition(1)
        animation.setDuration(1.0)
        val image = currentLocationImage
        if (image != null) {
            animation.setPosition(image, point)
            // A NaN heading leaves the icon's angle unchanged. The heading is negated for
            // setAngle.
            if (heading.isFinite()) {
                animation.setAngle(image, -heading)
            }
        }
        val compass = compassImage
        if (compass != null) {
            animation.setPosition(compass, point)
        }
        val layer = accuracyCircle
        if (layer != null) {
            animation.setPosition(layer, point)
            // Rescales the circle on every fix, because the block above only sets the scale when
            // it creates the layer.
            animation.setScale(layer, accuracyRadius / 2048.0)
        }
        locationAnimation = animation
        renderer.startAnimation(animation)
        // The bearing line starts at locationPoint, so it is redrawn from the new fix toward the
        // same target.
        val target = bearingPoint
        if (target != null) {
            setBearing(bearingMode, target)
        }
    }

    /**
     * A null holder is ignored. A finite bearing selects mode 3 (arrow) and anything else mode 2
     * (circle). i is passed on as the style.
     */
    fun updateFromLocation(qb: LocationHolder?, i: Int) {
        if (qb == null) {
            return
        }
        val location = qb.location
        val point = MapPoint.CreateFromGeoCoordinates(location.latitude, location.longitude)
        val mode = if (qb.bearing.isFinite()) 3 else 2
        updateLocation(mode, i, point, location.accuracy, qb.bearing)
    }

    /**
     * Changes only on a real flip, and then applies it to every current search drawable.
     */
    fun setOverlaysHidden(hidden: Boolean) {
        if (overlaysHidden != hidden) {
            overlaysHidden = hidden
            for (entry in drawables.entries) {
                entry.value.setHidden(hidden)
            }
        }
    }

    /**
     * Ends the previous selection, then builds one highlight object for the new item, adds it to
     * the renderer and stores it in activeDrawObject. Bookmark and object highlights leave through
     * animations, and other kinds are removed at once. Last, the relation highlight is updated,
     * rebuilding the style only when the set of relations changed.
     */
    fun setSelectedItem(item: DetailsData?) {
        // Compared with ==, so an equal item counts as no change and nothing is redrawn.
        if (item == selectedItem) {
            return
        }
        val previous = activeDrawObject
        val renderer = this.renderer
        var newRelations: Array<GLMapRelation>? = null
        if (previous != null) {
            val oldItem = selectedItem
            if (oldItem is BookmarkDetails) {
                val uuid = oldItem.uuid
                val bookmark = ModelBookmark.findByUUID(uuid)
                val label = activeLabel
                val vectors = bookmarkVectors
                // The list object is looked up only while the bookmark still exists and the list
                // is built. Otherwise the removal runs with null.
                val vectorObject = if (bookmark != null && vectors != null) vectors.find("_id", uuid) else null
                renderer.animate(
                    AnimationTask(previous, vectorObject, this, bookmark, label, 1),
                    SelectionRemoval(vectorObject, this, previous, label)
                )
            } else if (oldItem is ObjectDetails) {
                val vectorObject = oldItem.vectorObject
                val label = activeLabel
                renderer.animate(
                    DrawableAnimation(previous, label, 13),
                    SelectionRemoval(this, vectorObject, previous, label)
                )
            } else {
                renderer.remove(previous)
            }
        }
        selectedItem = item
        activeLabel = null
        // The label and the forbidden text area 0 belong to the previous selection and are cleared
        // before the new one is built.
        renderer.removeTextForbiddenArea(0)
        val drawObject: GLMapDrawObject?
        if (item is ObjectDetails) {
            val vectorObject = item.vectorObject
            // The search drawable under the selected object is hidden, so only the highlight shows
            // at that spot.
            drawables[vectorObject]?.setHidden(true)
            val type = vectorObject.type
            // Type 1 gets an icon image, with a label when the object has text. Type 2 gets a red
            // line layer and type 4 a red area layer. Any other type gets no highlight.
            if (type == 1) {
                val bitmap = PoiIconFactory.createVectorObjectIcon((context.applicationContext as GalileoApp), vectorObject, true)
                val image = GLMapImage(17)
                image.setBitmap(bitmap)
                image.setOffset(bitmap.width / 2, 0)
                image.setPosition(vectorObject.point())
                // Image and label start at scale 0.01 and DrawableAnimation takes them from there.
                image.setScale(0.01)
                val textStyle = vectorObject.drawAttributes?.textStyleSubset
                val text = textStyle?.text?.string
                if (textStyle != null && text != null) {
                    val position = vectorObject.point()
                    val label = GLMapLabel(17)
                    label.setPosition(position)
                    renderer.add(label)
                    activeLabel = label
                    val truncated = GLMapValue.truncate(text, 32, 2)
                    label.setText(truncated, textStyle, LabelPlacement(label, this, position, 9))
                    activeLabel?.setScale(0.01)
                } else {
                    // With no label, a text-forbidden area with id 0 is placed around the point,
                    // so other labels avoid the icon. The next selection change removes it.
                    renderer.addTextForbiddenArea(0, vectorObject.point(), 10, 10, 20, 20)
                }
                renderer.animate(DrawableAnimation(image, activeLabel, 14))
                drawObject = image
            } else if (type == 2) {
                val layer = GLMapVectorLayer(17)
                drawObject = layer
                layer.setRotatesWithMap(true)
                layer.setVectorObject(vectorObject, MapStyles.lineRedThick, null)
            } else if (type == 4) {
                val layer = GLMapVectorLayer(17)
                drawObject = layer
                layer.setRotatesWithMap(true)
                layer.setVectorObject(vectorObject, MapStyles.areaRed, null)
            } else {
                drawObject = null
            }
        } else if (item is BookmarkDetails) {
            val image = GLMapImage(17)
            val uuid = item.uuid
            val vectorObject = updateBookmarkMarker(uuid, image)
            val layer = bookmarksLayer
            // A bookmark drawn inside a group starts at scale 0.01, and one drawn alone at 0.5,
            // before MapCallback animates it.
            val grouped = if (vectorObject != null && layer != null) layer.markerIsGrouped(vectorObject) else false
            image.setScale(if (grouped) 0.01 else 0.5)
            val offset = image.offset
            // The image is shifted 20 units on y before the animation, and the original offset is
            // passed to MapCallback.
            image.setOffset(offset.x.toInt(), (offset.y + 20.0).toInt())
            val label = activeLabel
            label?.setScale(0.01)
            renderer.animate(MapCallback(label, image, offset, 6))
            val markerObject = bookmarkVectors?.find("_id", uuid)
            if (markerObject != null) {
                // The layer copy of the bookmark is tagged hidden and the layer is refreshed, so
                // the highlight image replaces the clustered marker.
                markerObject.setValueForKey("hidden", "1")
                bookmarksLayer?.modify(null, null, false, null)
            }
            drawObject = image
        } else if (item is TrackDetails) {
            // A track selection is drawn as a separate GLMapTrack. It is styled only if the model
            // track still exists.
            val track = GLMapTrack(3)
            drawObject = track
            val modelTrack = ModelTrack.findByUUID(item.uuid)
            if (modelTrack != null) {
                styleTrack(track, modelTrack)
            }
        } else {
            drawObject = null
        }
        activeDrawObject = drawObject
        if (drawObject != null) {
            renderer.add(drawObject)
        }
        if (item is RelationDetails) {
            newRelations = arrayOf(item.relation)
        } else if (item is RelationsKey) {
            newRelations = item.relations
        }
        // Arrays.equals compares contents, so selecting the same relation again does not rebuild
        // the style. Going from a relation to any other item (array to null) does.
        if (!Arrays.equals(relations, newRelations)) {
            relations = newRelations
            updateStyle()
            renderer.reloadTiles()
        }
    }

    /**
     * The recording track is updated only when its model is found, and it also stays hidden while
     * that model is not visible.
     */
    fun setTracksHidden(hidden: Boolean) {
        if (tracksHidden != hidden) {
            tracksHidden = hidden
            tracksLayer?.setHidden(hidden)
            val track = curTrack
            if (track != null) {
                val app = context.applicationContext as GalileoApp
                val modelTrack = ModelTrack.findByUUID(app.trackRecorder.currentTrackUuid)
                if (modelTrack != null) {
                    track.setHidden(hidden || !modelTrack.visible)
                }
            }
        }
    }

    fun placeScaleRuler() {
        scaleRulerPlaced = true
        // The bottom inset is converted from pixels by screen density, so 96 px at density 3.0
        // gives an offset of 32.
        val offset = (defaultInsets.bottom / AppSettings.screenDensity).roundToInt()
        scaleRuler.setPlacement(4, 0, offset, 250.0)
        renderer.setAttributionPosition(6)
    }

    /**
     * Only the recording track's hidden state is touched here. refreshTrack then restyles the
     * selection if it is this track.
     */
    fun refreshTrackItem(track: ModelTrack) {
        val uuid = track.uuid
        val app = context.applicationContext as GalileoApp
        if (uuid == app.trackRecorder.currentTrackUuid) {
            curTrack?.setHidden(tracksHidden || !track.visible)
        }
        refreshTrack(uuid)
    }

    /**
     * Reads the style tag (category × 2, plus 1 when hidden): an odd tag gives mode 1 and an even
     * one mode 2. Category 3 visible gives tag 6 and mode 2, and hidden gives 7 and mode 1. With
     * no matching bookmark, the bearing is cleared.
     */
    fun updateBearingBookmark() {
        if (!bearingLineEnabled) {
            return
        }
        val vectorObject = bookmarkVectors?.find("_id", AppSettings.INSTANCE.bearingLineBookmarkUuid)
        if (vectorObject != null) {
            val style = PoiIconFactory.getStyleIndex(vectorObject)
            setBearing(if (style % 2 != 0) 1 else 2, vectorObject.point())
            return
        }
        setBearing(0, null)
    }

    /**
     * Point and mode are always stored first. If a job is running, only pendingBearing is set, so
     * that job sees the latest values. Otherwise one job is launched from locationPoint in the
     * lifecycle scope.
     */
    fun setBearing(i: Int, point: MapPoint?) {
        this.bearingPoint = point
        this.bearingMode = i
        if (updatingBearing) {
            pendingBearing = true
            return
        }
        updatingBearing = true
        val from = locationPoint
        lifecycle.coroutineScope.launch(block = BearingLineJob(from, point, i, this))
    }

    // Places the bearing label beside the bookmark, away from the bearing line
    fun updateBearingLabelOffset() {
        val label = bearingLineText ?: return
        // The label sits on a circle of half its diagonal plus a 10-unit scaled margin around the
        // anchor. A 60×80 label at screenScale 2 has radius 50 + 20 = 70. With bearingAngle 90 and
        // map angle 0, the angle is 0 and the offset is (30 + 70, 40) = (100, 40).
        val width = label.width.toDouble()
        val height = label.height.toDouble()
        val renderer = this.renderer
        val margin = renderer.screenScale * 10.0
        val radius = hypot(width, height) / 2.0 + margin
        val angle = (90.0 - bearingAngle + renderer.mapAngle) * Math.PI / 180.0
        label.setOffset((width / 2.0 + cos(angle) * radius).toInt(), (height / 2.0 + sin(angle) * radius).toInt())
    }

    fun tagBookmark(list: GLMapVectorObjectList, index: Long, bookmark: ModelBookmark) {
        val uuid = bookmark.uuid
        list.setObjectTag(index, "_id", uuid)
        // The style tag packs the category and visibility together: category 4 with a hidden
        // bookmark gives "9". updateBookmarkMarker and updateBearingBookmark unpack it.
        list.setObjectTag(index, "style", (bookmark.category * 2 + (if (!bookmark.visible) 1 else 0)).toString())
        list.setObjectTagTruncated(index, "text", bookmark.name, 32, 2)
        // Refreshes the selection highlight in case this bookmark is the selected one.
        refreshBookmark(uuid)
    }

    /**
     * Reuses the cached marker styles when the bookmark style version and night mode both match.
     * Otherwise it queues a builder for this list. Only the call that creates the pending list
     * launches MarkerStyleUpdater, and later calls join that list while it is pending.
     */
    fun updateBookmarksStyle() {
        val vectors = bookmarkVectors ?: return
        val builder = MarkerLayerBuilder(this, vectors, 21)
        val cache = styleCache
        val context = this.context
        val style = cache.style
        val markerStyles = cache.markerStyles
        val version = AppSettings.getBookmarkStyle()
        val night = MapUtils.isNightMode(context)
        if (style != null && markerStyles != null && cache.styleVersion == version && cache.nightMode == night) {
            builder.invoke(style, markerStyles)
            return
        }
        val pending = cache.pendingCallbacks
        val callbacks = pending ?: ArrayList()
        callbacks.add(builder)
        if (cache.pendingCallbacks == null) {
            cache.pendingCallbacks = callbacks
            (context.applicationContext as GalileoApp).backgroundScope.launch {
                MarkerStyleUpdater(version, night, cache, callbacks, context).update()
            }
        }
    }

    /**
     * Shows the compass only with a location point, a location image, showCompass and a finite
     * reading. Otherwise any rotation is cancelled and the image hidden. The first visible call
     * creates the image already turned to -f and returns. Later calls rotate it only when the turn
     * exceeds 1 degree.
     */
    fun updateCompass(f: Float) {
        val locationImage = currentLocationImage
        val point = locationPoint
        if (point != null && locationImage != null && showCompass && f.isFinite()) {
            val compass = Ref.ObjectRef<GLMapImage?>()
            val existing = compassImage
            compass.element = existing
            if (existing == null) {
                val bitmap = PoiIconFactory.renderIconWithDefaults(PoiIconFactory.INSTANCE, (context.applicationContext as GalileoApp), MapIconType.compass_arrow, 0f, 0f, 0, 28)
                val image = GLMapImage(16)
                compass.element = image
                image.setRotatesWithMap(true)
                // The y offset is minus two fifths of the location icon's height, so a 50-unit
                // icon gives -20 and places the compass relative to the icon.
                image.setOffset(bitmap.width / 2, -locationImage.height * 2 / 5)
                image.setPosition(point)
                image.setBitmap(bitmap)
                image.setAngle(-f)
                compassImage = image
                return
            }
            existing.setHidden(false)
            if (abs(MapUtils.angleDelta(existing.angle, f)) > 1.0f) {
                compassAnimation?.cancel(false)
                compassAnimation = renderer.animate(CompassRotation(f, 2, compass))
                return
            }
        } else {
            compassAnimation?.cancel(false)
            compassAnimation = null
            compassImage?.setHidden(true)
        }
    }

    /**
     * The listener is kept only while resumed and showing the compass. During onPause the
     * lifecycle already reports STARTED, so the listener is removed. During onResume it reports
     * RESUMED.
     */
    fun updateCompassListener() {
        val resumed = lifecycle.currentState >= Lifecycle.State.RESUMED
        val app = context.applicationContext as GalileoApp
        if (resumed && showCompass) {
            app.compass.addListener(this)
            return
        }
        app.compass.removeListener(this)
    }

    /**
     * Acts only when night mode really changed. It rebuilds the map style, track and bookmark
     * styles, each route segment's line and balloon, and every navigation marker bitmap.
     */
    fun updateDarkTheme() {
        val context = this.context
        val night = MapUtils.isNightMode(context)
        if (nightMode != night) {
            nightMode = night
            updateStyle()
            updateTracksStyle()
            updateBookmarksStyle()
            val route = routeOverlay
            if (route != null) {
                val screenScale = renderer.screenScale
                for (segment in route.segments) {
                    segment.track.setStyle(MapStyles.lineWide10)
                    segment.updateBalloon(context, screenScale)
                }
            }
            for (entry in bitmapCache.entries) {
                entry.value.setBitmap(getBitmapFor(entry.key))
            }
        }
    }

    /**
     * Font scale setting 1, 2 or 3 gives 1.25, 1.5 or 1.75, and any other value gives 1.0.
     * largeFont multiplies by 1.2, so setting 2 becomes 1.8.
     */
    fun updateFontScale() {
        var scale = 1.0f
        when (AppSettings.INSTANCE.fontScale) {
            1 -> scale = 1.25f
            2 -> scale = 1.5f
            3 -> scale = 1.75f
        }
        renderer.setFontScale(if (largeFont) scale * 1.2f else scale)
    }

    /**
     * Acts only when a bookmark with this uuid is selected and its highlight is an image.
     */
    fun refreshBookmark(s: String) {
        val selection = selectedItem as? BookmarkDetails ?: return
        val uuid = selection.uuid
        if (uuid == s) {
            val image = activeDrawObject as? GLMapImage
            if (image != null) {
                updateBookmarkMarker(uuid, image)
            }
        }
    }

    /**
     * Redraws the highlight image and label for one bookmark and returns its object from the
     * bookmark list, or null when the bookmark is gone. The label is kept only while the marker is
     * visible and the list object has text and style tags. Otherwise it is removed.
     */
    fun updateBookmarkMarker(s: String, image: GLMapImage): GLMapVectorObject? {
        val bookmark = ModelBookmark.findByUUID(s) ?: return null
        val visible = forceBookmarkVisible || bookmark.visible
        image.setHidden(!visible)
        val renderer = this.renderer
        if (visible) {
            val screenScale = renderer.screenScale
            val bitmap = PoiIconFactory.createMarkerBitmap(
                context, MapIconType.bg_marker_expand, screenScale, screenScale, bookmark.category, !bookmark.visible
            )
            image.setBitmap(bitmap)
            image.setOffset(bitmap.width / 2, 3)
            val oldPosition = image.position
            val newPosition = bookmark.internalLocation
            image.setPosition(newPosition)
            // The move is animated only when the image already had a position with non-zero x and
            // y that differs from the new one.
            if (oldPosition.x != 0.0 && oldPosition.y != 0.0 && newPosition != oldPosition) {
                renderer.animate(DrawableAnimation(this, newPosition, 12))
            }
        }
        val vectorObject = bookmarkVectors?.find("_id", bookmark.uuid)
        vectorObject?.setValueForKey("hidden", "1")
        val text = vectorObject?.valueForKey("text")?.string
        val style = vectorObject?.valueForKey("style")?.number?.toInt()
        var label = activeLabel
        if (text != null && style != null && visible) {
            // Unpacks the style tag: category 5 visible is tag 10, giving category 5 and not
            // hidden. A category outside the icon table falls back to icon 0.
            val category = style / 2
            val hidden = style % 2 != 0
            val color = if (hidden) {
                PoiColor.LightGray
            } else {
                val categories = PoiIconFactory.ICONS
                categories[if (category >= 0 && category < categories.size) category else 0].color
            }
            val textColor = ColorUtils.toRgba(color.argb())
            // Formatted with %08x, these give ffffffd0 in day mode and 000000d0 at night.
            val strokeColor = if (nightMode) 208L else 4294967248L
            val labelStyle = GLMapVectorStyle.createStyle(
                String.format(
                    "{text-color:#%08x;font-size:10;font-stroke-width:2pt;font-stroke-color:#%08x;text-priority:100;}",
                    textColor, strokeColor
                )
            )
            if (label == null) {
                val position = image.position
                label = GLMapLabel(17)
                label.setPosition(position)
                renderer.add(label)
                activeLabel = label
            }
            val position = image.position
            label.setText(text, labelStyle, LabelPlacement(label, this, position, 9))
            return vectorObject
        }
        // No text, no style, or a hidden marker: the label and forbidden area 0 are dropped.
        if (label != null) {
            activeLabel = null
            renderer.removeTextForbiddenArea(0)
            renderer.remove(label)
        }
        return vectorObject
    }

    /**
     * Restyles the highlight only when this track is the selected one, its highlight is a track,
     * and the model still exists.
     */
    fun refreshTrack(s: String) {
        val selection = selectedItem as? TrackDetails ?: return
        val uuid = selection.uuid
        if (uuid == s) {
            val track = activeDrawObject as? GLMapTrack ?: return
            val modelTrack = ModelTrack.findByUUID(uuid)
            if (modelTrack != null) {
                styleTrack(track, modelTrack)
            }
        }
    }

    fun styleTrack(track: GLMapTrack, modelTrack: ModelTrack) {
        val data = (context.applicationContext as GalileoApp).trackRecorder.trackData(modelTrack)
        val list = if (data == null) emptyList() else listOf(data)
        // A model without recorded data gives an empty list for the callback instead of null.
        track.setStyleAndCallback(
            if (AppSettings.INSTANCE.showDirectionArrows) MapStyles.trackArrowWide else MapStyles.lineWide14,
            TrackListCallback(2, list)
        )
    }

    /**
     * When the factory returns null the current style stays. The font scale is applied again
     * either way.
     */
    fun updateStyle() {
        val app = context.applicationContext as GalileoApp
        val style = MapStyleFactory.createStyle(app, nightMode, largeFont, AppSettings.INSTANCE.enabledMapOptions, relations)
        if (style != null) {
            renderer.setStyle(style)
        }
        updateFontScale()
    }

    /**
     * Only raster tile sources are changed. A source's own interval of 0 or more wins. Otherwise
     * the app setting is used while expiry is enabled, and -1 is used when it is not.
     */
    fun updateTileRefresh() {
        val mapSource = AppSettings.INSTANCE.mapSource
        val tileSource = mapSource.tileSource((context.applicationContext as GalileoApp)) as? GLMapRasterTileSource ?: return
        var interval = mapSource.info?.tileRefreshInterval ?: -1L
        if (interval < 0L) {
            interval = if (AppSettings.INSTANCE.tileExpireEnabled) AppSettings.INSTANCE.tileRefreshInterval else -1L
        }
        tileSource.setTileRefreshTimeInterval(interval)
    }

    /**
     * The recording track gets the style even without a track layer. The layer then gets its
     * hidden state and the date-sorted track list.
     */
    fun updateTracksStyle() {
        val style = MapStyles.selectTrackStyle()
        curTrack?.setStyle(style)
        val layer = tracksLayer ?: return
        layer.setHidden(tracksHidden)
        val sorted = trackItems.sortedWith(TrackDateComparator())
        val recorder = (context.applicationContext as GalileoApp).trackRecorder
        layer.setStyleAndCallback(style, MapCallback(this, sorted, recorder, 5))
    }

    fun updateVisibleInsets() {
        val insets = insetsProvider?.invoke() ?: defaultInsets
        renderer.setVisibleMapInsets(insets.left, insets.top, insets.right, insets.bottom)
    }

    /**
     * Centres box in rect on screen. A NaN angle keeps the map's angle. A NaN zoom is fitted to
     * the rect. When there is no surface size, or the fit is not finite, the zoom is 14 if a
     * downloaded map covers the centre and 8 otherwise.
     */
    fun fitBBoxAnimated(
        box: GLMapBBox,
        rect: Rect,
        f: Float,
        d: Double,
        z: Boolean
    ): GLMapAnimation? {
        var angle = f
        var zoom = d
        val renderer = this.renderer
        if (!angle.isFinite()) {
            angle = renderer.mapAngle
        }
        // The box is turned into the map's frame first, so the fitted zoom matches the rotated
        // view.
        box.rotate(-angle.toDouble())
        val center = box.center()
        if (zoom.isNaN()) {
            zoom = if (renderer.surfaceWidth != 0 && renderer.surfaceHeight != 0) {
                renderer.mapZoomForBBox(box, rect.width(), rect.height())
            } else {
                Double.NaN
            }
            if (!zoom.isFinite()) {
                val infos = GLMapManager.MapsAtPoint(center)
                zoom = if (infos != null) {
                    // Closer zoom when a downloaded map covers the point
                    if (infos.firstOrNull { it.getSizeOnDisk(1) > 0L } != null) 14.0 else 8.0
                } else {
                    8.0
                }
            }
        }
        // The centre is shifted by the distance from the map origin to the rect centre. With
        // surface width 1000, origin.x 0.5 and rect centre x 400, dx is 100. The y term uses 1 -
        // origin.y because screen y grows downward.
        val origin = renderer.mapOrigin
        val dx = renderer.surfaceWidth * origin.x - rect.centerX()
        val dy = (1.0 - origin.y) * renderer.surfaceHeight - rect.centerY()
        val delta = renderer.convertDisplayDeltaToInternal(dx, dy, zoom, angle, MapPoint())
        center.x += delta.x
        center.y += delta.y
        renderer.cancelMapAnimations()
        // Animated fits return their animation. Direct fits set zoom, centre and angle, reset
        // pitch to 0 and return null.
        if (z) {
            return renderer.animate(MapMoveAnimation(this, zoom, center, angle))
        }
        renderer.setMapZoom(zoom)
        renderer.setMapCenter(center)
        renderer.setMapAngle(angle)
        renderer.setMapPitch(0.0f)
        return null
    }

    override fun getRenderer(): SelneRexRenderer {
        return this.renderer
    }

    override fun onCompassOffset(f: Float) {
        // Adds the screen rotation so the arrow follows the device orientation: a reading of 10 on
        // a display turned once gives 100.
        updateCompass(f + this.screenRotation)
    }

    /**
     * Rebuilds the bookmark list. A point that addPoint rejects is skipped, and the index is taken
     * from the list size, so kept bookmarks stay in consecutive slots. The bearing is updated only
     * if the bearing bookmark is among them.
     */
    fun setBookmarks(list: List<ModelBookmark>) {
        bookmarkVectors?.dispose()
        val vectors = GLMapVectorObjectList()
        bookmarkVectors = vectors
        var found = false
        for (bookmark in list) {
            val index = vectors.size()
            if (vectors.addPoint(index, bookmark.latitude, bookmark.longitude)) {
                tagBookmark(vectors, index, bookmark)
                if (bookmark.uuid == AppSettings.INSTANCE.bearingLineBookmarkUuid) {
                    found = true
                }
            }
        }
        updateBookmarksStyle()
        if (found) updateBearingBookmark()
    }

    /**
     * Works only while syncing. With no recording model, the current track is dropped. Otherwise
     * the track is created once with the recorder's live data and left for bus messages to update.
     */
    fun syncCurrentTrack() {
        if (this.trackSyncJob == null) {
            return
        }

        val app = (this.context.applicationContext as GalileoApp)
        val modelTrack = ModelTrack.findByUUID(app.trackRecorder.currentTrackUuid)
        if (modelTrack == null) {
            curTrack = null
            return
        }

        if (curTrack == null) {
            val track = GLMapTrack(2)
            track.setHidden(tracksHidden || !modelTrack.visible)
            track.setData(app.trackRecorder.currentTrackData, MapStyles.selectTrackStyle(), null)
            curTrack = track
        }
    }

    /**
     * Starts once per sync. Visible bookmarks and tracks are queried as flows and collected by
     * VisibleObjectsJob in the lifecycle scope, and the recording track is set up at once.
     */
    fun start(withTracks: Boolean) {
        if (this.trackSyncJob != null) return

        val bookmarks = DbHelper.realm!!.query(ModelBookmark::class, "visible == true").asFlow()
        val tracks = DbHelper.realm!!.query(ModelTrack::class, "visible == true").asFlow()

        this.trackSyncJob = lifecycle.coroutineScope.launch(block = VisibleObjectsJob(withTracks, bookmarks, this, tracks))
        syncCurrentTrack()
    }

    /**
     * The old overlay's segments are moved into TrackSegment.cache by key and its arrow line is
     * removed before the new overlay is built. Whatever the cache still holds after that has its
     * track and balloon removed, and the cache is emptied.
     */
    fun setRoute(route: RouteResult?, showBalloons: Boolean) {
        val old = routeOverlay
        val renderer = this.renderer
        if (old != null) {
            val segments = old.segments
            for (segment in segments) {
                TrackSegment.cache.put(segment.key, segment)
            }

            segments.clear()
            renderer.remove(old.arrowLine)
        }
        this.routeOverlay = if (route == null) null else RouteTrackRenderer(this.context, renderer, route, showBalloons)
        for (segment in TrackSegment.cache.values) {
            renderer.remove(segment.track)
            renderer.remove(segment.balloon)
        }

        TrackSegment.cache.clear()
    }

    /**
     * Rebuilds the navigation markers from the waypoints, one per key. An image from the last call
     * is reused and moved when its key is still present, and new keys get new images. Old images
     * whose key is gone are removed at the end. A null argument removes every marker.
     */
    fun setMarkers(d: RouteWaypoints?) {
        val oldBitmapCache = HashMap<String, GLMapImage>(bitmapCache)
        this.bitmapCache.clear()
        val r = this.renderer

        if (d != null) {
            val lastLocation = d.lastWaypoint

            for (l in d.waypoints as List<RoutePoint>) {
                val key = navMarkerKey(l, lastLocation)
                // Keys are unique, so a second waypoint with the same key is skipped.
                if (key == null || this.bitmapCache.containsKey(key)) {
                    continue
                }

                var img = oldBitmapCache.remove(key)
                if (img == null) {
                    img = GLMapImage(13)
                    val bmp = getBitmapFor(key)
                    img.setBitmap(bmp)
                    img.setOffset(bmp.width / 2, bmp.height / 2)
                    r.add(img)
                }

                img.setPosition(MapPoint.CreateFromGeoCoordinates(l.latitude, l.longitude))
                this.bitmapCache.put(key, img)
            }
        }

        for (remainingEntry in oldBitmapCache.entries) {
            r.remove(remainingEntry.value)
        }
    }

    /**
     * Diffs search results against the current drawables by vector object. Points reuse or create
     * images and lines reuse or create dashed layers. Other types and non-object results are
     * skipped. Only newly created images are queued for icons, with their list index. Drawables
     * whose object is no longer listed are removed.
     */
    fun setOverlays(i: Int, list: List<SearchResult>?) {
        val oldDrawables: LinkedHashMap<GLMapVectorObject, GLMapDrawable> = this.drawables
        this.drawables = LinkedHashMap<GLMapVectorObject, GLMapDrawable>()
        val r = this.renderer

        if (list != null) {
            val images = ArrayList<Pair<Int, GLMapImage>>(list.size)

            list.forEachIndexed { index, result ->
                val vobj = (result as? ObjectSearchResult)?.vectorObject
                if (vobj != null) {
                    when (vobj.type) {
                        1 -> {
                            var img = oldDrawables.remove(vobj) as? GLMapImage

                            if (img == null) {
                                img = GLMapImage(if (androidAuto) 14 else 7)
                                img.setHidden(overlaysHidden)
                                img.setPosition(vobj.point())
                                r.add(img)
                                images.add(Pair(index, img))
                            }
                            this.drawables.put(vobj, img)
                        }

                        2 -> {
                            var l = oldDrawables.remove(vobj) as? GLMapVectorLayer

                            if (l == null) {
                                l = GLMapVectorLayer(4)
                                l.setHidden(overlaysHidden)
                                l.setVectorObject(vobj, MapStyles.lineDashed, null)
                                l.setRotatesWithMap(true)
                                r.add(l)
                            }

                            this.drawables.put(vobj, l)
                        }
                    }
                }
            }

            if (!images.isEmpty()) {
                // On Android Auto every new image gets one shared background icon rendered with i.
                // Elsewhere OverlayIconJob gets the result list to build icons per result. Both
                // run on the worker scope.
                if (androidAuto) {
                    val bmp = PoiIconFactory.renderIconWithDefaults(
                        PoiIconFactory.INSTANCE, context,
                        MapIconType.bg_search_map,
                        this.renderer.screenScale,
                        1f, i, 16
                    )
                    (context.applicationContext as GalileoApp).workerScope.launch(
                        block = OverlayIconJob(images, this, bmp, 7) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    (context.applicationContext as GalileoApp).workerScope.launch(
                        block = OverlayIconJob(images, list, this, 8) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }

        for (orphan in oldDrawables.entries) {
            r.remove(orphan.value)
        }
    }

    /**
     * Creates the track layer on first use and gives it only this track's data, or an empty list
     * when there is none.
     */
    fun setCurrentTrack(track: ModelTrack) {
        if (this.tracksLayer == null) {
            this.tracksLayer = GLMapTrackLayer(1)
        }

        val app = (this.context.applicationContext as GalileoApp)
        val data = app.trackRecorder.trackData(track)
        val list = if (data == null) emptyList() else listOf(data)

        tracksLayer?.setStyleAndCallback(MapStyles.selectTrackStyle(), TrackListCallback(1, list))
    }

    /**
     * Replaces the track list from the query results and refreshes the recording track for each.
     * The layer is created if missing and then restyled with the whole list.
     */
    fun onTracksLoaded(tracks: RealmResults<ModelTrack>) {
        trackItems.clear()
        for (track in tracks) {
            trackItems.add(TrackInfo(track))
            refreshTrackItem(track)
        }

        if (this.tracksLayer == null) {
            this.tracksLayer = GLMapTrackLayer(1)
        }

        updateTracksStyle()
    }

    /**
     * Returns the index of the first segment other than the current route whose line lies within
     * 15 of the touch, or whose visible balloon contains the screen point. Returns -1 when none
     * matches or there is no route.
     */
    fun findBalloonIndex(zf: MapAndScreenPoint): Int {
        val routeOverlay = this.routeOverlay
        if (routeOverlay != null) {
            val segments = routeOverlay.segments
            val size = segments.size
            for (i in 0 until size) {
                if (i == routeOverlay.routeSet.routeIndex) {
                    continue
                }

                val segment = segments.get(i)

                val balloon = segment.balloon
                val trackData = segment.trackData

                val mapPoint = zf.mapPoint
                val renderer = this.renderer
                if (trackData.findNearestPoint(renderer, mapPoint, 15.0) != null ||
                    !balloon.isHidden && screenRect(balloon).contains(zf.screenX, zf.screenY)
                ) {
                    return i
                }
            }
        }

        return -1
    }

    /** Where [image] is drawn on the screen: its bitmap placed by its offset (from the bitmap's bottom left) at its position. */
    private fun screenRect(image: GLMapImage): RectF {
        val at = renderer.convertInternalToDisplay(image.position)
        val offset = image.offset
        val left = at.x - offset.x.toFloat()
        val bottom = at.y + offset.y.toFloat()
        // At display point (100, 200) with offset (20, 5), a 40×30 image spans left 80, top 175,
        // right 120, bottom 205.
        return RectF(left, bottom - image.height, left + image.width, bottom)
    }

    /**
     * Bus tags: 1 brings new recording data and restyles a selected recording track. 2 carries the
     * recording track's visibility. 3 syncs the recording track. 9 restarts a running sync with
     * tracks off. 14 runs the debounced polling timer. Other tags are ignored.
     */
    override fun onEvent(tag: Int, value: Any?) {
        if (tag != 1) {
            if (tag != 2) {
                if (tag != 3) {
                    if (tag != 9) {
                        if (tag == 14) {
                            val app = (this.context.applicationContext as GalileoApp)
                            this.pollingTimer.run(app)
                        }
                    } else if (this.trackSyncJob != null) {
                        clearTracks()
                        start(false)
                    }
                } else {
                    syncCurrentTrack()
                }
            } else {
                val visible = value as? Boolean
                if (visible != null) {
                    curTrack?.setHidden(tracksHidden || !visible)
                }
            }
        } else {
            // Non-track values still refresh the selected recording track.
            if (value is GLMapTrackData) {
                curTrack?.setData(value, MapStyles.selectTrackStyle(), null)
            }
            val currentTrackId = (context.applicationContext as GalileoApp).trackRecorder.currentTrackUuid
            if (currentTrackId != null) {
                refreshTrack(currentTrackId)
            }
        }
    }

    /**
     * Each setting is bound to the update method named in its callback, so changing it reruns that
     * method. The theme setting is watched only for Android Auto. The bus listener is registered
     * last.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val settings = AppSettings.INSTANCE
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 25, AppSettings::class.java, settings, "enabledOverlays", "getEnabledOverlays()Ljava/util/List;"),
            this, true,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateOverlays", "updateOverlays()V", 0, 25)
        )
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 29, AppSettings::class.java, settings, "mapSourceName", "getMapSourceName()Ljava/lang/String;"),
            this, true,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateBase", "updateBase()V", 0, 26)
        )
        AppSettings.addPropertyListener(
            PropertyAccessor(0, 0, AppSettings::class.java, settings, "tileExpireEnabled", "getTileExpireEnabled()Z"),
            this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateTileRefresh", "updateTileRefresh()V", 0, 27)
        )
        AppSettings.addPropertyListener(
            PropertyAccessor(0, 1, AppSettings::class.java, settings, "tileRefreshInterval", "getTileRefreshInterval()J"),
            this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateTileRefresh", "updateTileRefresh()V", 0, 28)
        )
        AppSettings.addPropertyListener(
            PropertyAccessor(0, 2, AppSettings::class.java, settings, "fontScale", "getFontScale()I"),
            this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateFontScale", "updateFontScale()V", 0, 15)
        )
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 20, AppSettings::class.java, settings, "enabledMapOptions", "getEnabledMapOptions()Ljava/util/Set;"),
            this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateStyle", "updateStyle()V", 0, 16)
        )
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 21, AppSettings::class.java, settings, "localeSettings", "getLocaleSettings()Lglobus/glmap/GLMapLocaleSettings;"),
            this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateLocaleSettings", "updateLocaleSettings()V", 0, 17)
        )
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 22, AppSettings::class.java, settings, "disableClustering", "getDisableClustering()Z"),
            this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateBookmarksStyle", "updateBookmarksStyle()V", 0, 18)
        )
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 23, AppSettings::class.java, settings, "terrainEnabled", "getTerrainEnabled()Z"),
            this, true,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateTerrainEnabled", "updateTerrainEnabled()V", 0, 19)
        )
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 24, AppSettings::class.java, settings, "showFpsMeter", "getShowFpsMeter()Z"),
            this, true,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateFpsMeter", "updateFpsMeter()V", 0, 20)
        )
        AppSettings.addListener(
            "bookmark_style", this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateBookmarksStyle", "updateBookmarksStyle()V", 0, 21)
        )
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 26, AppSettings::class.java, settings, "showDirectionArrows", "getShowDirectionArrows()Z"),
            this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateTracksStyle", "updateTracksStyle()V", 0, 22)
        )
        AppSettings.addPropertyListener(
            SettingsPropertyReference(0, 27, AppSettings::class.java, settings, "bearingLineBookmarkUuid", "getBearingLineBookmarkUuid()Ljava/lang/String;"),
            this, false,
            MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateBearingBookmark", "updateBearingBookmark()V", 0, 23)
        )
        if (androidAuto) {
            AppSettings.addPropertyListener(
                SettingsPropertyReference(0, 28, AppSettings::class.java, settings, "androidAutoMapTheme", "getAndroidAutoMapTheme()I"),
                this, false,
                MapOverlayCallback(0, this, MapOverlayManager::class.java, "updateDarkTheme", "updateDarkTheme()V", 0, 24)
            )
        }
        ListenerRegistry.addListener(this)
    }

    /**
     * Resets location mode and style to 1 so the next updateLocation rebuilds the icons. Drops the
     * overlay objects, cancels track sync and removes the settings and bus listeners.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val app = (this.context.applicationContext as GalileoApp)
        app.mainHandler.removeCallbacks(this.refreshRunnable)
        val renderer = this.renderer
        renderer.dispose()
        this.locationMode = 1
        this.locationStyle = 1
        this.locationAnimation = null
        compassImage = null
        currentLocationImage = null
        accuracyCircle = null
        bearingLine = null
        bearingLineText = null

        for (entry in this.drawables.entries) {
            renderer.remove(entry.value)
        }

        this.drawables.clear()
        clearTracks()
        AppSettings.removeListeners(this)
        ListenerRegistry.removeListener(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        // The compass listener is removed here, and bus tag 14 runs are held by the paused timer.
        updateCompassListener()
        pollingTimer.paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        updateCompassListener()
        val ctx = context.applicationContext as GalileoApp
        val timer = pollingTimer
        timer.paused = false
        // A run that arrived while paused is fired once, right after resuming.
        if (timer.pending) {
            timer.pending = false
            timer.run(ctx)
        }
    }

    // Cycles through the overlay objects near the point, starting after the selected one
    fun findVectorObjectAt(point: MapPoint): GLMapVectorObject? {
        // For hits A, B, C with B selected, the result is C. With C selected it wraps to A, and
        // with no selected hit it is A. Returns null when no overlay object lies within 15 of the
        // point.
        var found: ArrayList<GLMapVectorObject?>? = null
        for (draw in drawables.entries) {
            val obj = draw.key
            if (obj.findNearestPoint(renderer, point, 15.0) != null) {
                if (found == null) {
                    found = ArrayList()
                }
                found.add(obj)
            }
        }

        if (found == null) {
            return null
        }

        val selected = selectedItem as? ObjectDetails
        var index = found.indexOf(selected?.vectorObject)
        if (index < 0) {
            index = 0
        } else {
            index = (index + 1) % found.size
        }
        return found.get(index)
    }

    fun startRedraw() {
        // Each call sets the display's frame rate and restarts the one-second delay before
        // refreshRunnable runs.
        this.renderer.setFps(this.fps)
        val handler = (this.context.applicationContext as GalileoApp).mainHandler
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, 1000L)
    }

    /**
     * Returns the scale ruler to its starting placement, offset 0. The attribution position is 6
     * here as in placeScaleRuler.
     */
    fun initPlacement() {
        this.scaleRulerPlaced = false
        this.scaleRuler.setPlacement(6, 0, 0, 0.0)
        renderer.setAttributionPosition(6)
    }

    /**
     * Start and finish keys get their icons. Any other key is an ordinal drawn as text on the
     * start icon: one character at size 20, longer keys at 15, so "12" uses 15.
     */
    fun getBitmapFor(key: String): Bitmap {
        val start = "nav_map_start" == key
        if (start) {
            return PoiIconFactory.renderIconWithDefaults(
                PoiIconFactory.INSTANCE, context, MapIconType.ic_nav_map_start, this.renderer.screenScale, 1f, 0, 16
            )
        } else if ("nav_map_finish" == key) {
            return PoiIconFactory.renderIconWithDefaults(
                PoiIconFactory.INSTANCE, context, MapIconType.ic_nav_map_finish, this.renderer.screenScale, 1f, 0, 16
            )
        } else {
            val baseBitmap = PoiIconFactory.renderIconWithDefaults(
                PoiIconFactory.INSTANCE, context, MapIconType.ic_nav_map_start, this.renderer.screenScale, 1f, 0, 16
            )
            val fontSize = if ((key.length > 1)) 15f else 20f
            return drawTextOnBitmap(baseBitmap, key, fontSize)
        }
    }

    /**
     * API 30 and later read the display through DisplayHelper, older versions the window manager's
     * default display. Rotation and refresh rate are stored, then the theme is checked again.
     */
    fun updateDisplay() {
        val app = context.applicationContext as GalileoApp
        val display: Display = if (Build.VERSION.SDK_INT >= 30) {
            DisplayHelper.getDisplay(app)
        } else {
            (app.getSystemService("window") as WindowManager).defaultDisplay
        }
        screenRotation = display.rotation * 90.0f
        fps = display.refreshRate
        updateDarkTheme()
    }

    /** The text under the scale ruler (the default mode's coordinates line) and its hit test. */
    @JvmField
    val infoLayer = MapInfoLayer(renderer, scaleRuler)
}
