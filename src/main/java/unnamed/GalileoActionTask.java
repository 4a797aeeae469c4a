package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * kind selects one of three actions, and the expected types of target and argument depend on it.
 * Passing mismatched types throws ClassCastException.
 */
public final class GalileoActionTask implements RouteStorageValue {

    public final int kind;
    public final Object target;
    public final Object argument;

    public GalileoActionTask(Object target, Object argument, int i) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onItemAction(ListItem listItemAdapter) {
        boolean flagRemoved = false;
        switch (this.kind) {
            // The single bookmark is passed as a one-element set. This case always reports true.
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                BookmarkItem[] pinnedItem = {(BookmarkItem) this.argument};
                activity.processCollection(CollectionUtils.hashSetOf(pinnedItem), null);
                return true;
            }
            // case 1 (a swiped saved place of the route points sheet) moved to FavoriteRemoveAction.
            // The default case (a swiped device row of the profile) moved to DeviceRemoveAction.
            default:
                throw new IllegalStateException("GalileoActionTask kind " + this.kind);
        }
    }
}
