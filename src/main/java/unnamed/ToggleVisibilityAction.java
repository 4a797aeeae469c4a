package unnamed;

import com.garvobex.galileo.models.RealmItem;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The visibility button of a details sheet (RealmVisibilityAction's default mode, moved): shows a
 * hidden item on the map and hides a shown one.
 */
public final class ToggleVisibilityAction implements Function1 {
    public final ListItem2 source;

    public ToggleVisibilityAction(ListItem2 source) {
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = null;
        // Toggles rather than sets; null when no item matches.
        MutableRealm mutableRealm2 = (MutableRealm) obj;
        RealmItem item2 = this.source.findObject(mutableRealm2);
        if (item2 != null) {
            item2.toggleVisibility(mutableRealm2);
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
