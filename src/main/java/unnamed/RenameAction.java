package unnamed;

import com.garvobex.galileo.models.RealmItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The name typed for an item (a folder, bookmark or track): written to it. */
public final class RenameAction implements Function1 {
    public final ListItem2 source;

    public RenameAction(ListItem2 source) {
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        String name = (String) obj;
        DbHelper.withRealm(realm -> {
            RealmItem item = source.findObject(realm);
            if (item != null) {
                item.setName(name);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
