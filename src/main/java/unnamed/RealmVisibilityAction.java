/*
 * Holds one ListItem2 and an int mode chosen by the creator. In mode 0, invoke marks the item's
 * Realm object visible inside an open write transaction. In modes 1 to 3, it starts a separate
 * Realm write that applies the given string through TrackTextUpdate.
 */
package unnamed;

import com.garvobex.galileo.models.RealmItem;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealmVisibilityAction implements Function1 {
    public final int mode;
    public final ListItem2 source;

    public RealmVisibilityAction(ListItem2 trackItem, int mode) {
        this.mode = mode;
        this.source = trackItem;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = null;
        switch (this.mode) {
            case 0:
                MutableRealm mutableRealm = (MutableRealm) obj;
                // When the object is missing from this realm, nothing is changed and the result is
                // null rather than Unit.
                RealmItem item = this.source.findObject(mutableRealm);
                if (item != null) {
                    item.setVisibility(mutableRealm, true);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 1:
                // The TrackTextUpdate kind does not follow the mode: mode 1 passes 0, mode 2
                // passes 2 and mode 3 passes 1.
                DbHelper.withRealm(new TrackTextUpdate(this.source, (String) obj, 0));
                return Unit.INSTANCE;
            case 2:
                DbHelper.withRealm(new TrackTextUpdate(this.source, (String) obj, 2));
                return Unit.INSTANCE;
            case 3:
                DbHelper.withRealm(new TrackTextUpdate(this.source, (String) obj, 1));
                return Unit.INSTANCE;
            // The default mode (toggling an item's visibility) moved to ToggleVisibilityAction.
            default:
                return unit;
        }
    }
}
