/*
 * Function0 callback for MyCollectionsFragment whose caseIndex picks the behavior: 0 syncs the
 * adapter's default folder with AppSettings, and any other value switches the fragment to mode 1.
 * It always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction
implements Function0
{
    public final int caseIndex;
    public final MyCollectionsFragment owner;

    public
    ViewModelAction(MyCollectionsFragment owner, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object
    invoke()
    {
        switch (caseIndex)
        {
        case 0:
            ItemListAdapter adapter = owner.adapter;
            String newDdef = AppSettings.INSTANCE.getDefaultFolderUuid();
            String oldDdef = adapter.defaultFolderUuid;
            // Only when the default actually changed are the rows for both the old and the new
            // default folder refreshed.
            if (!ObjectUtils.areEqual(oldDdef, newDdef))
            {
                adapter.refreshItem(oldDdef);
                adapter.defaultFolderUuid = newDdef;
                adapter.refreshItem(newDdef);
            }
            break;
        default:
            owner.setMode(1);
            break;
        }
        return Unit.INSTANCE;
    }
}
