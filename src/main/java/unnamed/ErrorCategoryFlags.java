/*
 * Wraps a bit mask of error categories and derives a readable description from it. The constructor
 * scans CATEGORIES in order and takes the label of the first category whose bit is set in the
 * mask. If no listed bit is set, the description is the mask written as a number. Equality and
 * hashing use only the mask.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ErrorCategoryFlags {
    /**
     * Order matters: when several bits are set, the entry that comes first here supplies the
     * description.
     */
    public static final List CATEGORIES = ListUtils.asList(new RealmErrorCategory[]{RealmErrorCategory.RLM_ERR_CAT_CUSTOM_ERROR, RealmErrorCategory.RLM_ERR_CAT_WEBSOCKET_ERROR, RealmErrorCategory.RLM_ERR_CAT_SYNC_ERROR, RealmErrorCategory.RLM_ERR_CAT_SERVICE_ERROR, RealmErrorCategory.RLM_ERR_CAT_JSON_ERROR, RealmErrorCategory.RLM_ERR_CAT_CLIENT_ERROR, RealmErrorCategory.RLM_ERR_CAT_SYSTEM_ERROR, RealmErrorCategory.RLM_ERR_CAT_FILE_ACCESS, RealmErrorCategory.RLM_ERR_CAT_HTTP_ERROR, RealmErrorCategory.RLM_ERR_CAT_INVALID_ARG, RealmErrorCategory.RLM_ERR_CAT_APP_ERROR, RealmErrorCategory.RLM_ERR_CAT_LOGIC, RealmErrorCategory.RLM_ERR_CAT_RUNTIME});

    public final int categoryFlags;

    public final String description;

    public ErrorCategoryFlags(int i) {
        this.categoryFlags = i;
        Iterator it = CATEGORIES.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (hasCategory((RealmErrorCategory) obj)) {
                break;
            }
        }
        RealmErrorCategory realmErrorCategory = (RealmErrorCategory) obj;
        // Example: a mask carrying both the logic and runtime bits gets the logic label, since
        // logic is listed first; mask 0 matches nothing and yields "0".
        this.description = realmErrorCategory != null ? realmErrorCategory.label : String.valueOf(this.categoryFlags);
    }

    public final boolean hasCategory(RealmErrorCategory realmErrorCategory) {
        realmErrorCategory.getClass();
        // True when any bit of the category overlaps the mask; the getClass() call above throws on
        // a null category.
        return (realmErrorCategory.bit & this.categoryFlags) != 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorCategoryFlags)) {
            return false;
        }
        return this.categoryFlags == ((ErrorCategoryFlags) obj).categoryFlags;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.categoryFlags);
    }

    @Override
    public final String toString() {
        return MenuItemFactory.appendAndFinish(new StringBuilder("CategoryFlags(categoryFlags="), this.categoryFlags, ')');
    }
}
