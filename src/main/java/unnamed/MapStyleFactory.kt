package unnamed

import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.utils.StyleResourceLoader
import globus.glmap.GLMapRelation
import globus.glmap.GLMapStyleParser
import globus.glmap.GLMapVectorCascadeStyle
import java.io.File

/**
 * The map's style (the older generation's MapViewHelper.StyleBuilder.build): the default style
 * bundle from the assets, the base map's own style first (a .style folder's files before the
 * bundle's; a MapCSS file's text is the whole style), with the user's map options switched on,
 * the dark theme at night and, on the car screen ([largeFont]), only its own options under the
 * Car substyle. [relations] (the selected routes or boundaries) are highlighted by their osm_id.
 * Returns null when the style does not parse.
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
        val values: MutableMap<String, String> = LinkedHashMap()
        var selectedRelations = ""
        // Relations with a non-empty osm_id are joined with commas, for example
        // "relation[osm_id=1],relation[osm_id=2]". The option is an empty string when there are none.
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
        values["SelectedRelations"] = selectedRelations

        // In car mode only the Car and BuildingName features pass through, under SubStyle Car.
        if (largeFont) {
            for (feature in arrayOf("Car", "BuildingName")) {
                if (options.contains(feature)) {
                    values[feature] = "1"
                }
            }
            values["SubStyle"] = "Car"
        } else {
            for (feature in options) {
                values[feature.toString()] = "1"
            }
        }

        if (night) {
            values["Theme"] = "Dark"
        }

        val base = AppSettings.INSTANCE.mapSource
        val styleResource = if (base.type == 12 || base.type == 14) StorageProvider.getStorage(app).findFile(base.name, false) else null
        val parser = GLMapStyleParser(StyleResourceLoader(styleResource?.takeIf { base.type == 14 }?.let { File(it.path) }, app.assets))
        // Options are applied in insertion order because the map is a LinkedHashMap.
        parser.setOptions(values, false)
        if (base.type == 12 && styleResource != null) {
            parser.parseNextString(styleResource.openInputStream().reader().use { it.readText() })
            return parser.finish()
        }
        return parser.parseFromResources()
    }
}
