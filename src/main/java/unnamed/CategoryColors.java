package unnamed;

import android.content.Context;

import globus.glsearch.GLSearchCategory;

/** The colour of a search category: that of the bookmark icon it shares its icon with, else gray. */
public final class CategoryColors {

    public static PoiColor colorFor(GLSearchCategory category, Context context) {
        MapIconType icon = IconTypeResolver.fromName(category.getIconName(), null);
        if (icon != null) {
            for (BookmarkIcon bookmarkIcon : PoiIconFactory.ICONS) {
                if (bookmarkIcon.icon == icon) {
                    return bookmarkIcon.color;
                }
            }
        }
        return PoiColor.Gray;
    }
}
