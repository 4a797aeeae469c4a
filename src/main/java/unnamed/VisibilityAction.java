package unnamed;

import com.garvobex.galileo.models.RealmItem;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Show all / hide all of MyCollectionsFragment for the selected rows. Kind 0 runs in a write
 * (obj is the MutableRealm): each selected object, a folder with its contents, takes the
 * visibility. Kind 1 is the confirm sheet's answer (asked when folders are selected): on its button
 * the write runs, then the rows are redrawn.
 */
public final class VisibilityAction implements Function1 {
    public final int kind;
    public final MyCollectionsFragment fragment;
    public final boolean visible;

    public VisibilityAction(int kind, MyCollectionsFragment fragment, boolean visible) {
        this.kind = kind;
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj) {
        if (kind == 0) {
            MutableRealm realm = (MutableRealm) obj;
            for (ListItem2 item : fragment.getSelectedItems()) {
                RealmItem object = item.findObject(realm);
                if (object != null) {
                    object.setVisibility(realm, visible);
                    item.visible = visible;
                }
            }
            return Unit.INSTANCE;
        }
        // The sheet's one button is 0; Cancel gives -1.
        if ((Integer) obj != 0) {
            return Unit.INSTANCE;
        }
        DbHelper.withRealm(new VisibilityAction(0, fragment, visible));
        fragment.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
