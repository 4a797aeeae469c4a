/*
 * Collects an ordered list of Intents that form a back stack and starts them together.
 * addParentStack inserts the chain of parent activities found through NavUtils. startActivities
 * launches the whole list, with extra flags added to the first intent only.
 */
package unnamed;

import androidx.core.app.NavUtils;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStackBuilder implements Iterable<Intent> {
    public final Context mContext;
    public final ArrayList<Intent> mIntents = new ArrayList<>();

    public IntentStackBuilder(Context context) {
        this.mContext = context;
    }

    public final void addParentStack(ComponentName componentName) {
        Context context = this.mContext;
        ArrayList<Intent> arrayList = this.mIntents;
        // size is captured once, so every parent is inserted at that same index and ends up before
        // parents found earlier. For activity A with parent B whose parent is C, the list gains C
        // then B, root first.
        int size = arrayList.size();
        try {
            Intent parentIntent = NavUtils.getParentActivityIntent(context, componentName);
            while (parentIntent != null) {
                arrayList.add(size, parentIntent);
                parentIntent = NavUtils.getParentActivityIntent(context, parentIntent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    public final void startActivities() {
        ArrayList<Intent> arrayList = this.mIntents;
        if (!arrayList.isEmpty()) {
            Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
            // The first entry is replaced by a copy carrying the added flags, so the original
            // Intent object in the list is not modified.
            intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
            this.mContext.startActivities(intentArr, null);
            return;
        }
        // When the list is empty nothing is started, and Logger2.failState is called instead.
        Logger2.failState("No intents added to TaskStackBuilder; cannot startActivities");
    }

    @Override // java.lang.Iterable
    public final Iterator<Intent> iterator() {
        return this.mIntents.iterator();
    }
}
