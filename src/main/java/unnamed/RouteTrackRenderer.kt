/*
 * Builds the map drawing for a set of alternative routes and hides the parts already passed. The
 * init block turns each route into a TrackSegment. The selected route (routeSet.routeIndex) is
 * coloured from its source track, its height data or the waypoint colour, and every other route
 * uses the disabled colour. It also styles one shared arrow line from the waypoint colour and adds
 * it to the renderer. updateVisibility is then called with navigation status to hide passed routes
 * and arrows.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import com.garvobex.galileo.utils.FullTrackData
import globus.glmap.GLMapLineArrow
import globus.glmap.GLMapTrackData
import globus.glmap.GLMapVectorStyle
import globus.glmap.SelneRexRenderer

class RouteTrackRenderer(context: Context, renderer: SelneRexRenderer, @JvmField val routeSet: RouteResult, flag: Boolean) {

    /**
     * Holds one entry per route that produced track data, so positions here need not match route
     * indices; each segment keeps its own index.
     */
    @JvmField
    val segments = arrayListOf<TrackSegment>()
    @JvmField
    val arrowLine: GLMapLineArrow = GLMapLineArrow(11)

    init {
        routeSet.routes.forEachIndexed { index, route ->
            var trackData: GLMapTrackData? = null
            val color = routeSet.waypoints.color
            val flags = routeSet.waypoints.flags

            // Only the selected route tries the richer data sources; all others share the disabled
            // colour.
            if (routeSet.routeIndex == index) {
                val sourceId = routeSet.waypoints.name
                // The waypoint name is looked up as a stored track's UUID unless
                // BitFlags.hasFlag(flags, 4) holds. hasFlag(flags, 2) is passed on to the
                // track-data builder.
                val sourceTrack =
                    if (BitFlags.hasFlag(flags, 4) || sourceId == null) {
                        null
                    } else ModelTrack.findByUUID(sourceId)
                val sourceData = sourceTrack?.let { Common.createTrackData(it.data, it.extra, color, BitFlags.hasFlag(flags, 2)) }
                when {
                    sourceData != null -> trackData = sourceData
                    // When there is no source data, colour types 2 and 3 draw from the route's
                    // height data if there is any, using the first entry from trackDataFromRoute.
                    // The temporary FullTrackData is disposed once its draw data has been taken.
                    Common.trackColorGetType(color) == 2 || Common.trackColorGetType(color) == 3 -> {
                        val hasHeight = route.getHeightData() != null
                        if (hasHeight) {
                            Common.trackDataFromRoute(route)?.takeIf { it.isNotEmpty() }?.get(0)?.let {
                                val track = FullTrackData.fromTrackData(color, it, null, false)
                                trackData = track.getDrawData()
                                track.dispose()
                            }
                        }
                        // This is reached when height data is missing or yields nothing. The
                        // colour type here is 2 or 3, never 0, so this fallback always draws in
                        // the fixed orange.
                        if (trackData == null) {
                            trackData = route.getTrackData(ColorUtils.toRgba(
                                if (Common.trackColorGetType(color) == 0) color else Color.argb(200, 243, 150, 33)).toInt())
                        }
                    }
                    // Only plain colors (type 0) are used as they are; other types fall back to a fixed orange
                    else -> trackData = route.getTrackData(ColorUtils.toRgba(
                        if (Common.trackColorGetType(color) == 0) color else Color.argb(200, 243, 150, 33)).toInt())
                }
            } else {
                val disabledColor = Common.trackColorDisabled
                trackData = route.getTrackData(ColorUtils.toRgba(disabledColor).toInt())
            }

            // Routes whose track data stays null get no segment.
            trackData?.let {
                TrackSegment(context, renderer, routeSet, index, flag, it).let { segment ->
                    segments.add(segment)
                }
            }
        }

        val color = routeSet.waypoints.color
        val trackColor = if (Common.trackColorGetType(color) == 0) routeSet.waypoints.color
        else Color.argb(200, 243, 150, 33)
        // Red and blue channels are swapped for the icon color
        val iconColor = Color.argb(255, Color.blue(trackColor), Color.green(trackColor), Color.red(trackColor))
        val bitmap = PoiIconFactory.renderSvgIcon(context,
            MapIconType.route_maneuver_head,
            PoiIconFactory.createIconParams(PoiIconFactory.INSTANCE, context, 0.0f, 0.0f, iconColor, false, 6))
        // The casing color is written with the alpha channel last
        val argbHex = Color.argb(Color.red(iconColor), Color.green(iconColor), Color.blue(iconColor), Color.alpha(iconColor))
        // For the orange fallback, argb(200, 243, 150, 33) gives an icon colour of red 33, green
        // 150 and blue 243. argbHex then packs 33, 150, 243, 255, which formats as 2196f3ff.
        val style = GLMapVectorStyle.createStyle(String.format("{casing-width: 2pt; casing-color:#%08x; width:14pt; color: white; linecap: round;}", argbHex))
        arrowLine.setLineStyle(style, bitmap)
        // The shared arrow is added to the renderer once, here, after its style is set.
        renderer.add(arrowLine)
    }

    fun updateVisibility(status: NavigationStatus) {
        for (segment in segments) {
            val arrow = segment.arrow
            val track = segment.track
            val i = segment.index
            // didPassRoute is indexed by route index, so it needs an entry for every route that
            // produced a segment.
            status.didPassRoute[i].let { hidden ->
                if (track.isHidden() != hidden) {
                    track.setHidden(hidden)
                }
                // The selected route's arrow is always hidden; the arrows of other routes follow
                // their track.
                val arrowHidden = if (i == routeSet.routeIndex) true else hidden
                if (arrow.isHidden() != arrowHidden) {
                    arrow.setHidden(arrowHidden)
                }
            }
        }
    }

    companion object {
        @JvmField
        val trackTypeIds = setOf(4, 6, 5, 1, 24, 2)
    }
}
