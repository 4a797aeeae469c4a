/*
 * Handles the category picked in a bookmark's category menu. The picked Integer is compared with
 * the category captured when the menu opened, and only a different, non-null pick is written to
 * the bookmark found by uuid inside DbHelper.withRealm.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The category picked for one bookmark: a category other than its own is written to it. */
public final class CategoryChangeAction implements Function1 {
    public final MainActivity activity;
    public final String uuid;
    public final int category;

    public CategoryChangeAction(MainActivity activity, String uuid, int category) {
        this.activity = activity;
        this.uuid = uuid;
        this.category = category;
    }

    @Override
    public final Object invoke(Object value) {
        Integer picked = (Integer) value;
        // A null pick or the unchanged category returns at once, so no realm write is opened; for
        // example picking 7 when category is 7 writes nothing.
        if (picked == null || picked == category) {
            return Unit.INSTANCE;
        }
        DbHelper.withRealm(realm -> {
            ModelBookmark bookmark = ModelBookmark.Companion.findByUUID(uuid, realm);
            // If the uuid no longer finds a bookmark, nothing is changed.
            if (bookmark != null) {
                bookmark.setCategory(picked);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
