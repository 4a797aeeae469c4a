/*
 * Keeps the ordered playlist of media source holders and turns it into a Timeline. Each holder's
 * firstWindowIndex is the running sum of window counts before it; insertItems and removeRange keep
 * that sum current, and buildSnapshot recomputes it. When attached, inserted holders are prepared
 * and recorded in pendingSources, removed ones are released through releaseItem once they have no
 * active periods, and releaseIdle disables idle holders tracked in pendingRelease.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ShuffleOrder;
import androidx.media3.exoplayer.PlaylistTimeline;
import androidx.media3.exoplayer.source.MediaSourceFactory;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.upstream.Allocator;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TimelineController {
    public final   MediaSourceFactory mediaSourceFactory;
    public final   Allocator              allocator;
    public final   HandlerWrapper           handle;
    public         ShuffleOrder shuffleOrder;
    /**
     * Only its emptiness is read here: insertItems uses it to choose between tracking a new holder
     * and disabling it.
     */
    public final   IdentityHashMap                    holderByPeriod;
    public final   HashMap                            itemById;
    public final   ArrayList                          items;
    public final   Clock                     clock;
    public final   SharedPool                    sharedPool;
    /**
     * Maps each prepared holder to its source, caller and listener; releaseItem requires an entry
     * for the holder.
     */
    public final   HashMap pendingSources;
    /**
     * Holders that releaseIdle disables and drops once they have no active media periods.
     */
    public final   HashSet pendingRelease;
    public        boolean                            attached;

    public TimelineController(HandlerWrapper handlerWrapper, Clock clock, SharedPool sharedPool, MediaSourceFactory mediaSourceFactory, Allocator allocator) {
        this.mediaSourceFactory = mediaSourceFactory;
        this.allocator = allocator;
        this.handle = handlerWrapper;
        this.shuffleOrder = new ShuffleOrder();
        this.holderByPeriod = new IdentityHashMap();
        this.itemById = new HashMap();
        this.items = new ArrayList();
        this.clock = clock;
        this.sharedPool = sharedPool;
        this.pendingSources = new HashMap();
        this.pendingRelease = new HashSet();
    }

    public final Timeline buildSnapshot() {
        ArrayList holders = this.items;
        if (holders.isEmpty()) {
            return Timeline.EMPTY;
        }
        int i = 0;
        // Recomputes each firstWindowIndex as a prefix sum: window counts 2, 1 and 3 give indices
        // 0, 2 and 3.
        for (int i2 = 0; i2 < holders.size(); i2++) {
            MediaSourceHolder holder = (MediaSourceHolder) holders.get(i2);
            holder.firstWindowIndex = i;
            i = i + holder.mediaSource.timeline.inner.getWindowCount();
        }
        return new PlaylistTimeline(holders, this.shuffleOrder);
    }

    public final void releaseIdle() {
        Iterator it = this.pendingRelease.iterator();
        while (it.hasNext()) {
            MediaSourceHolder holder = (MediaSourceHolder) it.next();
            // Holders still backing active periods stay in the set for a later call.
            if (holder.activeMediaPeriodIds.isEmpty()) {
                MediaSourceAndListener entry = (MediaSourceAndListener) this.pendingSources.get(holder);
                if (entry != null) {
                    entry.mediaSource.disable(entry.caller);
                }
                it.remove();
            }
        }
    }

    public final void releaseItem(MediaSourceHolder holder) {
        if (holder.isRemoved && holder.activeMediaPeriodIds.isEmpty()) {
            MediaSourceAndListener entry = (MediaSourceAndListener) this.pendingSources.remove(holder);
            // Throws NullPointerException when the holder was never prepared, since no entry
            // exists for it.
            entry.getClass();
            BaseMediaSource mediaSource = entry.mediaSource;
            SourceCaller caller = entry.caller;
            // The source is released before its listeners are removed, and the same listener
            // object is detached from both dispatchers.
            mediaSource.releaseSource(caller);
            ForwardingEventListener eventListener = entry.eventListener;
            mediaSource.removeEventListener(eventListener);
            mediaSource.removeDrmEventListener(eventListener);
            this.pendingRelease.remove(holder);
        }
    }

    /**
     * Registers a new caller and forwarding listener for the holder, attaches the listener to the
     * source's event and DRM dispatchers, then prepares the source.
     */
    public final void prepareItem(MediaSourceHolder holder) {
        BaseMediaSource mediaSource = holder.mediaSource;
        SourceCaller caller = new SourceCaller(this);
        ForwardingEventListener eventListener = new ForwardingEventListener(this, holder);
        MediaSourceAndListener entry = new MediaSourceAndListener(mediaSource, caller, eventListener);
        this.pendingSources.put(holder, entry);
        String str = DeviceInfo.DESCRIPTION;
        // Events are delivered on the calling thread's looper, or on the main looper when the
        // thread has none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Looper looper2 = looper;
        Handler handler = new Handler(looper2, null);
        CopyOnWriteArrayList all = mediaSource.eventDispatcher.listeners;
        ListenerAndHandler listenerAndHandler = new ListenerAndHandler();
        listenerAndHandler.handler = handler;
        listenerAndHandler.listener = eventListener;
        all.add(listenerAndHandler);
        Looper looper3 = Looper.myLooper();
        if (looper3 != null) {
            looper2 = looper3;
        }
        new Handler(looper2, null);
        CopyOnWriteArrayList all2 = mediaSource.drmEventDispatcher.listeners;
        DrmListenerEntry drmListenerEntry = new DrmListenerEntry();
        drmListenerEntry.listener = eventListener;
        all2.add(drmListenerEntry);
        mediaSource.prepareSource(caller, this.mediaSourceFactory, this.allocator);
    }

    public final void removeRange(int i, int i2) {
        // Walks from the end so that indices below i3 stay valid as items are removed; the range
        // runs from i inclusive to i2 exclusive.
        for (int i3 = i2 - 1; i3 >= i; i3--) {
            ArrayList holders = this.items;
            MediaSourceHolder removed = (MediaSourceHolder) holders.remove(i3);
            this.itemById.remove(removed.uid);
            // Each later holder shifts back by the removed window count: removing a 2-window head
            // from indices 0, 2, 3 leaves 0 and 1.
            int i4 = -removed.mediaSource.timeline.inner.getWindowCount();
            int i5 = i3;
            while (i5 < holders.size()) {
                MediaSourceHolder following = (MediaSourceHolder) holders.get(i5);
                following.firstWindowIndex += i4;
                i5++;
            }
            // Marked removed before releaseItem, which releases only removed holders that have no
            // active periods; any others keep their source.
            removed.isRemoved = true;
            if (this.attached) {
                releaseItem(removed);
            }
        }
    }

    /**
     * Inserts the holders at index i, expected to be between 0 and the current size. The given
     * shuffle order is adopted only for a non-empty list, and a fresh snapshot is returned either
     * way.
     */
    public final Timeline insertItems(int i, ArrayList arrayList, ShuffleOrder shuffleOrder) {
        if (!arrayList.isEmpty()) {
            this.shuffleOrder = shuffleOrder;
            for (int i2 = i; i2 < arrayList.size() + i; i2++) {
                MediaSourceHolder holder = (MediaSourceHolder) arrayList.get(i2 - i);
                ArrayList holders = this.items;
                if (i2 > 0) {
                    // For the second and later new holders, this is the one inserted in the
                    // previous iteration.
                    MediaSourceHolder previous = (MediaSourceHolder) holders.get(i2 - 1);
                    WrappingTimeline timeline = previous.mediaSource.timeline;
                    int firstWindowIndex = previous.firstWindowIndex;
                    // Example: a previous holder at index 2 with 3 windows gives the new holder
                    // index 5.
                    holder.firstWindowIndex = timeline.inner.getWindowCount() + firstWindowIndex;
                    holder.isRemoved = false;
                    holder.activeMediaPeriodIds.clear();
                } else {
                    holder.firstWindowIndex = 0;
                    holder.isRemoved = false;
                    holder.activeMediaPeriodIds.clear();
                }
                // shift the items after the insertion point by the new item's window count
                int windowCount = holder.mediaSource.timeline.inner.getWindowCount();
                for (int i3 = i2; i3 < holders.size(); i3++) {
                    ((MediaSourceHolder) holders.get(i3)).firstWindowIndex += windowCount;
                }
                holders.add(i2, holder);
                this.itemById.put(holder.uid, holder);
                if (this.attached) {
                    prepareItem(holder);
                    // With no periods mapped yet, the holder is tracked for releaseIdle; otherwise
                    // its source is disabled right away.
                    if (this.holderByPeriod.isEmpty()) {
                        this.pendingRelease.add(holder);
                    } else {
                        MediaSourceAndListener entry = (MediaSourceAndListener) this.pendingSources.get(holder);
                        if (entry != null) {
                            entry.mediaSource.disable(entry.caller);
                        }
                    }
                }
            }
        }
        return buildSnapshot();
    }
}
