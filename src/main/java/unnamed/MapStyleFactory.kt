package unnamed

import com.garvobex.galileo.GalileoApp
import globus.glmap.GLMapRelation
import globus.glmap.GLMapStyleParser
import globus.glmap.GLMapVectorCascadeStyle

/**
 * The map's style: the default style bundle from the assets with the user's map options switched
 * on, the night variant at night and larger text for the car screen. [relations] (the selected
 * routes or boundaries) are drawn highlighted. Returns null when the style does not parse.
 */
object MapStyleFactory {

    @JvmStatic
    fun createStyle(
        app: GalileoApp,
        night: Boolean,
        largeFont: Boolean,
        options: Set<*>,
        relations: Array<GLMapRelation>?
    ): GLMapVectorCascadeStyle? {
        val parser = GLMapStyleParser(app.assets, "DefaultStyle.bundle")
        val values = HashMap<String, String>()
        for (option in options) {
            values[option.toString()] = "1"
        }
        if (night) {
            values["Night"] = "1"
        }
        if (largeFont) {
            values["LargeFont"] = "1"
        }
        parser.setOptions(values, true)
        val style = parser.parseFromResources() ?: return null
        if (relations.isNullOrEmpty()) {
            return style
        }
        // The selected relations are matched by their id tag and drawn over the map in red.
        for (relation in relations) {
            val id = relation.valueForKey("id")?.string ?: continue
            parser.parseNextString("relation[id=$id] line{layer:101; width:4pt; color:#ff000080;}")
        }
        return parser.finish() ?: style
    }
}
