/*
 * Starts a pop of the top back stack record of a FragmentStackManager and fills the caller's
 * records and pop-flag lists. It stores the top record as the manager's transitioningRecord, marks
 * each fragment in that record's ops as transitioning, and then calls executePop. The value
 * returned is the one executePop gives. When the manager has back stack listeners and the records
 * list is not empty, it gathers the affected fragments of all records into one set and walks that
 * set once for each listener.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class BackStackPopHelper implements ListMatcher {
    public final FragmentStackManager fragmentManager;

    public BackStackPopHelper(FragmentStackManager fragmentStackManager) {
        this.fragmentManager = fragmentStackManager;
    }

    @Override // unnamed.ListMatcher
    public final boolean matches(ArrayList records, ArrayList isPopFlags) {
        FragmentStackManager manager = this.fragmentManager;
        ArrayList listeners = manager.backStackListeners;
        // Level 2 is Android's verbose level, so the pending-action dump is built only when
        // verbose logging is enabled.
        if (FragmentStackManager.isLoggable(2)) {
            Log.v("FragmentManager", "FragmentManager has the following pending actions inside of prepareBackStackState: " + manager.pendingActions);
        }
        boolean popped = false;
        // With an empty back stack nothing is popped and the result stays false, but the listener
        // step below still runs on whatever records already holds.
        if (manager.backStack.isEmpty()) {
            Log.i("FragmentManager", "Ignoring call to start back stack pop because the back stack is empty.");
        } else {
            ArrayList backStack = manager.backStack;
            StackRecord lastRecord = (StackRecord) ListAccess.fromEnd(1, backStack);
            manager.transitioningRecord = lastRecord;
            Iterator opIterator = lastRecord.ops.iterator();
            while (opIterator.hasNext()) {
                FragmentNode fragment = ((OpRecord) opIterator.next()).fragment;
                if (fragment != null) {
                    fragment.transitioning = true;
                }
            }
            popped = manager.executePop(records, isPopFlags, null, -1, 0);
        }
        if (!listeners.isEmpty() && records.size() > 0) {
            // Reads the pop flag that pairs with the last record; getClass only throws if that
            // flag is null.
            Boolean bool = (Boolean) isPopFlags.get(records.size() - 1);
            bool.getClass();
            // A LinkedHashSet removes a fragment that appears in several records and keeps the
            // order in which fragments were first seen.
            LinkedHashSet affectedFragments = new LinkedHashSet();
            Iterator recordIterator = records.iterator();
            while (recordIterator.hasNext()) {
                StackRecord record = (StackRecord) recordIterator.next();
                affectedFragments.addAll(FragmentStackManager.getAffectedFragments(record));
            }
            Iterator listenerIterator = listeners.iterator();
            while (listenerIterator.hasNext()) {
                BackStackListener listener = (BackStackListener) listenerIterator.next();
                Iterator fragmentIterator = affectedFragments.iterator();
                while (fragmentIterator.hasNext()) {
                    FragmentNode affected = (FragmentNode) fragmentIterator.next();
                    // getClass here only null-checks the listener.
                    listener.getClass();
                }
            }
        }
        return popped;
    }
}
