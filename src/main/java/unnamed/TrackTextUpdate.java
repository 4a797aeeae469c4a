package unnamed;

import com.garvobex.galileo.models.RealmItem;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A text typed for an item (RealmVisibilityAction modes 1-3; in no file) written to its stored
 * object: kind 2 its name (the rename dialog), 1 its description, 0 its share link.
 */
public final class TrackTextUpdate implements Function1<MutableRealm, Unit> {
    public final ListItem2 source;
    public final String text;
    public final int kind;

    public TrackTextUpdate(ListItem2 source, String text, int kind) {
        this.source = source;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Unit invoke(MutableRealm realm) {
        RealmItem item = source.findObject(realm);
        if (item != null) {
            if (kind == 2) {
                item.setName(text);
            } else if (kind == 1) {
                item.setDescr(text);
            } else {
                item.setShareURL(text);
            }
        }
        return Unit.INSTANCE;
    }
}
