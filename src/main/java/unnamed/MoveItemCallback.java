package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The folder picked for one item (the picker's "root" is the top level): the item moves there. */
public final class MoveItemCallback implements Function1 {
    public final ListItem2 item;

    public MoveItemCallback(ListItem2 item) {
        this.item = item;
    }

    @Override
    public final Object invoke(Object value) {
        String folder = (String) value;
        String folderUuid = "root".equals(folder) ? null : folder;
        DbHelper.withRealm(realm -> {
            item.moveToFolder(folderUuid, realm);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
