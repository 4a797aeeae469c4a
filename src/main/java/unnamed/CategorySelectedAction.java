/*
 * Applies a category picked in the category popup, dispatched by kind; only kind 25 is handled,
 * and any other kind throws. For kind 25, the selection's bookmarks are rewritten in one realm
 * block. The pick is then pushed to the recent categories setting, common records it and the
 * adapter redraws.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.ModelBookmark;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The category popup's choice, chosen by kind. Kind 25 (the collections screen): the selected
 * bookmarks take the category unless it is the one they already share, and the category moves
 * to the front of the recent categories.
 */
public final class CategorySelectedAction implements Function1 {
    public final MainActivity activity;
    public final MyCollectionsFragment fragment;
    public final Ref.ObjectRef common;
    public final int kind;

    public CategorySelectedAction(MainActivity activity, MyCollectionsFragment fragment, Ref.ObjectRef common, int kind) {
        this.activity = activity;
        this.fragment = fragment;
        this.common = common;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 25:
                Integer category = (Integer) value;
                // common holds the category the selection shares; picking it again, for example 4
                // when common is 4, returns without writing anything.
                if (category.equals(common.element)) {
                    return Unit.INSTANCE;
                }
                // The selection is copied into a new list before the realm block runs, and the
                // loop works on that copy.
                ArrayList<ListItem2> selected = new ArrayList<>(fragment.getSelectedItems());
                DbHelper.withRealm(realm -> {
                    for (ListItem2 item : selected) {
                        // Only bookmark items change; the item's own category field is set along
                        // with the stored bookmark, so the redrawn list shows the new value.
                        if (item instanceof BookmarkItem) {
                            ModelBookmark bookmark = ((BookmarkItem) item).findObject(realm);
                            if (bookmark != null) {
                                bookmark.setCategory(category);
                                ((BookmarkItem) item).category = category;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                });
                AppSettings.setIntList(AppSettings.recentCategories, AppSettings.settingDescriptors[108], AppSettings.INSTANCE.withRecentCategory(category));
                // Recording the pick in common makes picking the same category again a no-op.
                common.element = category;
                fragment.adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("CategorySelectedAction kind " + kind);
        }
    }
}
