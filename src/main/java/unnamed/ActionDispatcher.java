/*
 * Packages one of several deferred actions as a Runnable, chosen by kind and carried out against
 * the target, index and payload captured at construction. Kind 0 routes a result that is already
 * available to its registered callback, or stores it when no callback is present. Kind 1 reports a
 * failed IntentSender launch as a result, and kind 2 hands the index and payload to a handler.
 * Kind 3 fans a listener event out to a set of listener records, and the default branch reorders
 * and shows a map draw object. All fields are final, so each run repeats the same action.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import globus.glmap.GLMapDrawObject;
import globus.glmap.SelneRexRenderer;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActionDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int index;

    /**
     * Fixes kind at 5, which matches no case, so run() takes the default branch and reorders the
     * segment's draw object to the given index.
     */
    public ActionDispatcher(SelneRexRenderer renderer, TrackSegment segment, int index) {
        this.kind = 5;
        this.target = renderer;
        this.payload = segment;
        this.index = index;
    }

    public ActionDispatcher(Object target, int index, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ResultRegistry resultRegistry = (ResultRegistry) this.target;
                int i2 = this.index;
                Object obj = ((SyncResult) this.payload).value;
                // The request code is mapped to a registry key; an unknown code means nothing is
                // registered for it, and the result is dropped.
                String str = (String) resultRegistry.requestCodeToKey.get(i2);
                if (str != null) {
                    LaunchHolder launchHolder = (LaunchHolder) resultRegistry.callbacks.get(str);
                    // With no live callback, the pending entry is removed and the value is stored
                    // in parsedResults under the key instead of being delivered.
                    if ((launchHolder != null ? launchHolder.callback : null) == null) {
                        resultRegistry.pendingResults.remove(str);
                        resultRegistry.parsedResults.put(str, obj);
                        return;
                    }
                    ActivityLauncher activityLauncher = launchHolder.callback;
                    // Delivery happens only if the key was still in launchedKeys; removing it here
                    // means a second result for the same key is not delivered again.
                    if (resultRegistry.launchedKeys.remove(str)) {
                        activityLauncher.deliver(obj);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ResultRegistry resultRegistry2 = (ResultRegistry) this.target;
                int i3 = this.index;
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) this.payload;
                // Reports the exception as result code 0 (Activity.RESULT_CANCELED), with an
                // Intent that carries the exception under the send-intent-exception extra, so the
                // caller gets a cancelled intent-sender request rather than a thrown error.
                resultRegistry2.dispatchResult(i3, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
                return;
            case 2:
                ((AssetStreamSource) ((FlingHandler) this.target).density).handle(this.index, this.payload);
                return;
            case 3:
                int i4 = this.index;
                Object obj2 = this.payload;
                // The target is a CopyOnWriteArraySet, so the loop walks a snapshot and listeners
                // can be added or removed meanwhile without a ConcurrentModificationException.
                Iterator it = ((CopyOnWriteArraySet) this.target).iterator();
                while (it.hasNext()) {
                    ListenerRecord listenerRecord = (ListenerRecord) it.next();
                    // Records flagged removed are skipped. An index of -1 records no flag, but the
                    // event still goes to every remaining listener, each marked notified before it
                    // is invoked.
                    if (!listenerRecord.removed) {
                        if (i4 != -1) {
                            listenerRecord.notifier.record(i4);
                        }
                        listenerRecord.notified = true;
                        ((ListenerSet.Event) obj2).invoke(listenerRecord.listener);
                    }
                }
                return;
            // case 4 (the map sources list centres the selected source) moved to SourceScrollAction.
            default:
                SelneRexRenderer selneRexRenderer = (SelneRexRenderer) this.target;
                TrackSegment trackSegment = (TrackSegment) this.payload;
                GLMapDrawObject gLMapDrawObject = trackSegment.drawObject;
                // The draw order is changed before the object is unhidden, so it first appears at
                // its new position.
                selneRexRenderer.changeDrawOrder(gLMapDrawObject, this.index);
                gLMapDrawObject.setHidden(false);
                return;
        }
    }
}
