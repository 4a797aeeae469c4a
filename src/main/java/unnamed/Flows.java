package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.car.app.model.CarIcon;
import androidx.car.app.model.Row;
import androidx.core.graphics.drawable.IconCompat;

import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;

/**
 * Statics the renamer put under this name: the car screens' search result row
 * (SearchTemplateScreen's buildResultRow is the same), and a map relation's title, subtitle and
 * OpenStreetMap id as its page shows them (its tags).
 */
public final class Flows {
    private Flows() {
    }

    /**
     * A found object's row: its name and its category's name as the search shows them, the given
     * icon; picking it routes the car map to it. position is the object's place among the
     * results. Null when the object has no name.
     */
    public static Row createRow(AndroidAutoScreen host, int position, GLMapVectorObject object, Drawable icon) {
        GLMapVectorObjectDescription description = SearchResults.buildSearchResult(object, AppSettings.getLocaleSettings());
        GLMapValue title = description.title;
        String name = title != null ? title.getString() : null;
        if (name == null || name.isEmpty()) {
            return null;
        }
        Row.Builder row = new Row.Builder().setTitle(name)
                .setOnClickListener(() -> host.showPlace(RoutePoint.placeFromVectorObject(object)));
        GLMapValue kind = description.description;
        if (kind != null && kind.getString() != null) {
            row.addText(kind.getString());
        }
        if (icon != null) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            row.setImage(new CarIcon.Builder(IconCompat.createWithBitmap(bitmap)).build());
        }
        return row.build();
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
