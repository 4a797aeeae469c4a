package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The folder picker's new collection (the dialog's result, the new folder's uuid) is the picked
 * folder: it becomes the current one, goes back as the picker's result and the picker closes.
 */
public final class PickNewFolder implements Function1 {
    public final CollectionChooserFragment chooser;

    public PickNewFolder(CollectionChooserFragment chooser) {
        this.chooser = chooser;
    }

    @Override
    public final Object invoke(Object uuid) {
        if (uuid != null) {
            chooser.setCurrentFolder((String) uuid);
            chooser.submitSelection();
            ((BaseMapActivity) chooser.requireActivity()).popFragmentBack(chooser);
        }
        return Unit.INSTANCE;
    }
}
