/*
 * A query part for one search category. Its text is the category's localized name for the app
 * locale, with "No Name" as the fallback.
 */
package unnamed;

import globus.glmap.GLMapValue;
import globus.glsearch.GLSearchCategory;

public final class SearchCategoryItem extends QueryPart
{
    public final GLSearchCategory category;

    public SearchCategoryItem(final GLSearchCategory category)
    {
        super(displayName(category));
        this.category = category;
    }

    // Localized category name, or "No Name" when none is available.
    private static String displayName(final GLSearchCategory category)
    {
        // A null category fails here, before the superclass is built.
        category.getClass();
        AppSettings.INSTANCE.getClass();
        GLMapValue value = category.localizedName(AppSettings.getLocaleSettings());
        String lastPathSegment;
        // A missing localized value and a value with no string both lead to the fallback.
        if (value != null)
        {
            lastPathSegment = value.getString();
        }
        else {
            lastPathSegment = null;
        }
        String chars;
        if (lastPathSegment != null) {
            chars = lastPathSegment;
        } else {
            chars = "No Name";
        }
        return chars;
    }

    /**
     * Equal only when the other object is also a SearchCategoryItem, the superclass check passes,
     * and the categories match.
     */
    public final boolean equals(final Object other) {
        if (!(other instanceof SearchCategoryItem)) {
            return false;
        }
        if (super.equals(other)) {
            GLSearchCategory other2 = ((SearchCategoryItem)other).category;
            if (ObjectUtils.equal(category, other2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashing on the category alone fits equals, because items that are equal always share an
     * equal category.
     */
    public final int hashCode() {
        return category.hashCode();
    }
}
