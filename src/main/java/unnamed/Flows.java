package unnamed;

import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapValue;

/** A map relation's title, subtitle and OpenStreetMap id as its page shows them (its tags). */
public final class Flows {
    private Flows() {
    }

    /** The name in the map's label languages, else its ref. */
    public static String getTitle(GLMapRelation relation) {
        GLMapLocaleSettings settings = AppSettings.getLocaleSettings();
        GLMapValue name = relation.localizedName(settings);
        if (name == null) {
            name = relation.valueForKey("ref");
        }
        return name != null ? name.getString() : null;
    }

    /** The kind of route (hiking, bicycle, bus, ...), from its route tag. */
    public static String getSubtitle(GLMapRelation relation) {
        GLMapValue route = relation.valueForKey("route");
        return route != null ? route.getString() : null;
    }

    /** Its id in OpenStreetMap (the osm_id tag), or null. */
    public static Long getOsmId(GLMapRelation relation) {
        GLMapValue id = relation.valueForKey("osm_id");
        String text = id != null ? id.getString() : null;
        try {
            return text != null ? Long.valueOf(text) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
