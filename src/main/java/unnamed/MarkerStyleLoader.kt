/*
 * Picks one of three builders by mode. Modes 1 and 2 build a GLMapMarkerStyleCollection here, and
 * any other mode delegates to PoiIconFactory.buildMarkerStyles. Both local builders first make one
 * text vector style and one tinted bg_marker image per entry of PoiColor.ALL. Then, for each entry
 * of PoiIconFactory.ICONS, they add two styles that look these up by the icon's colour ordinal,
 * name each style after the index addStyle returns, and finish with the cluster style. Mode 2 also
 * pairs each background with a rendered icon glyph.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import globus.glmap.GLMapMarkerImage
import globus.glmap.GLMapMarkerStyleCollection
import globus.glmap.GLMapVectorStyle
import java.util.Arrays
import java.util.Locale

/**
 * Builds the bookmark markers' styles for bookmark style [mode] in night mode [darkTheme]: two
 * styles per bookmark icon (its colour, and light gray for a hidden bookmark) and the cluster
 * style. (The decompiled class also held, under the same name, a Compose text-copy body that is
 * the library's and has no caller here: it is kept, left out, in MarkerStyleLoaderTextCopy.kt.)
 */
class MarkerStyleLoader(private val context: Context, var mode: Int, val darkTheme: Boolean) {

    fun load(): GLMapMarkerStyleCollection {
        run {
            if (mode == 1) {
                val params2: GLMapMarkerStyleCollection = GLMapMarkerStyleCollection()
                // The arrays are filled by position in ALL but read by PoiColor ordinal, so they
                // match only while ALL lists the colours in ordinal order.
                val colors = PoiColor.ALL
                val size2 = colors.count()
                val vectorStyles = arrayOfNulls<GLMapVectorStyle>(size2)
                for (i in 0 until size2) {
                    val tint = (colors.get(i) as PoiColor).tint()
                    val nColor = ColorUtils.toRgba(tint)
                    // Stroke colour for the label text, printed with the tint as 8-digit hex into
                    // the style string; darkTheme picks between the two fixed values.
                    val fontColor = if (darkTheme) 208L else 4294967248L

                    vectorStyles[i] = GLMapVectorStyle.createStyle(
                        String.format(
                            "{text-color:#%08x;font-size:10;font-stroke-width:2pt;font-stroke-color:#%08x;text-priority:100;}",
                            *Arrays.copyOf<Any?>(
                                arrayOf<Any?>(nColor, fontColor),
                                2
                            )
                        )
                    )
                }
                val imageCount = colors.count()
                val poiImages = arrayOfNulls<GLMapMarkerImage>(imageCount)
                for (j in 0 until imageCount) {
                    val tint = (colors.get(j) as PoiColor).tint()
                    // Background image parameters use the colour's tint with the same fixed
                    // settings as mode 2, so both modes render the same backgrounds.
                    val iconParams = PoiIconFactory.createIconParams(
                        PoiIconFactory.INSTANCE,
                        context,
                        0.0f,
                        0.0f,
                        tint,
                        false,
                        22
                    )
                    val renderedBitmap = PoiIconFactory.renderSvgIcon(
                        context,
                        MapIconType.bg_marker,
                        iconParams
                    )
                    // The image is named by the key derived from iconParams.
                    val key = iconParams.cacheKey("bg_marker")
                    poiImages[j] = GLMapMarkerImage(key, renderedBitmap)
                }
                // One Point shared by every style in this collection.
                val size = Point(0, 6)
                for (poiIcon in PoiIconFactory.ICONS) {
                    val colorIndex: Int = poiIcon.color.ordinal
                    // First style of the pair uses the colour's own background image and text
                    // style.
                    var styleIndex: Int = params2.addStyle(
                        poiImages[colorIndex],
                        vectorStyles[colorIndex],
                        size
                    )
                    // The name follows the returned index, so index 4 becomes "style4"; Locale.US
                    // fixes how the digits are formatted.
                    params2.setStyleName(
                        styleIndex,
                        String.format(Locale.US, "style%d", *Arrays.copyOf<Any?>(arrayOf<Any?>(styleIndex), 1))
                    )

                    // The second style of the pair takes its image and text style from
                    // ArrayUtils.elementOf over the whole arrays rather than by colour.
                    val poiImageArray = arrayOf<GLMapMarkerImage>(
                        ArrayUtils.elementOf(poiImages) as GLMapMarkerImage
                    )
                    styleIndex = params2.addStyle(
                        poiImageArray,
                        ArrayUtils.elementOf(vectorStyles) as GLMapVectorStyle,
                        size
                    )
                    params2.setStyleName(
                        styleIndex,
                        String.format(Locale.US, "style%d", *Arrays.copyOf<Any?>(arrayOf<Any?>(styleIndex), 1))
                    )
                }
                // Added after all icon pairs, so the cluster style's index follows theirs.
                PoiIconFactory.addClusterStyle(context, params2)
                return params2

            } else if (mode == 2) {
                val markerStyles: GLMapMarkerStyleCollection = GLMapMarkerStyleCollection()
                val colors = PoiColor.ALL
                val size5 = colors.count()
                val mapVectorStyles = arrayOfNulls<GLMapVectorStyle>(size5)
                for (index in 0 until size5) {
                    val tint = (colors.get(index) as PoiColor).tint()
                    val nColor = ColorUtils.toRgba(tint)
                    val fontColor = if (darkTheme) 208L else 4294967248L

                    mapVectorStyles[index] = GLMapVectorStyle.createStyle(
                        String.format(
                            "{text-color:#%08x;font-size:10;font-stroke-width:2pt;font-stroke-color:#%08x;text-priority:100;}",
                            *Arrays.copyOf<Any?>(
                                arrayOf<Any?>(nColor, fontColor),
                                2
                            )
                        )
                    )
                }
                val imageCount = colors.count()
                val glImages = arrayOfNulls<GLMapMarkerImage>(imageCount)
                for (j in 0 until imageCount) {
                    val tint = (colors.get(j) as PoiColor).tint()
                    val poiIconParams = PoiIconFactory.createIconParams(
                        PoiIconFactory.INSTANCE,
                        context,
                        0.0f,
                        0.0f,
                        tint,
                        false,
                        22
                    )
                    val svgIconBitmap = PoiIconFactory.renderSvgIcon(
                        context,
                        MapIconType.bg_marker,
                        poiIconParams
                    )
                    val key = poiIconParams.cacheKey("bg_marker")
                    glImages[j] = GLMapMarkerImage(key, svgIconBitmap)
                }
                val params0 = Point(0, 6)
                // Glyph parameters differ from the background ones, with tint 0 and other fixed
                // settings, and are built once for all icons.
                val iconParams = PoiIconFactory.createIconParams(
                    PoiIconFactory.INSTANCE,
                    context,
                    0.0f,
                    0.75f,
                    0,
                    false,
                    26
                )
                for (poiIcon in PoiIconFactory.ICONS) {
                    val images2 = arrayOfNulls<GLMapMarkerImage>(2)
                    val iconType2 = poiIcon.icon
                    val colorIndex2: Int = poiIcon.color.ordinal
                    val iconName = iconType2.name
                    // Rendered once per icon and shared by both of its styles; the image is named
                    // after the icon type.
                    val colorIcon = PoiIconFactory.renderSvgIcon(context, iconType2, iconParams)
                    val colorMarker = GLMapMarkerImage(iconName, colorIcon)

                    images2[0] = glImages[colorIndex2]
                    images2[1] = colorMarker

                    // The first style pairs the colour's background with the glyph and uses the
                    // colour's text style.
                    var style = markerStyles.addStyle(images2, mapVectorStyles[colorIndex2], params0)

                    markerStyles.setStyleName(
                        style,
                        String.format(Locale.US, "style%d", *Arrays.copyOf<Any?>(arrayOf<Any?>(style), 1))
                    )

                    // The second style keeps the glyph and the colour's text style but takes its
                    // background from ArrayUtils.elementOf over all backgrounds.
                    style = markerStyles.addStyle(
                        arrayOf<GLMapMarkerImage>(
                            ArrayUtils.elementOf(glImages) as GLMapMarkerImage,
                            colorMarker
                        ),
                        mapVectorStyles[colorIndex2],
                        params0
                    )

                    markerStyles.setStyleName(
                        style,
                        String.format(Locale.US, "style%d", *Arrays.copyOf<Any?>(arrayOf<Any?>(style), 1))
                    )
                }
                PoiIconFactory.addClusterStyle(context, markerStyles)
                return markerStyles
            } else {
                // Any mode other than 1 or 2 uses the factory's own builder.
                return PoiIconFactory.buildMarkerStyles(darkTheme, context)
            }
        }
    }
}
