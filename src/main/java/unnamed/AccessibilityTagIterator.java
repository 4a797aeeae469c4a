/*
 * Abstract base whose public fields serve several kinds of subclass. One kind sets a view value,
 * calling setTag on new enough platforms and otherwise storing the value in a view tag behind an
 * accessibility delegate. Another walks the slots of an IndexedMapStore, and a third reads shorts
 * from a ByteBuffer. When walking a store, tagKey is the position and minApiLevel is the last
 * returned slot, or -1 when there is none.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;

public abstract class AccessibilityTagIterator {
    public Object source;
    public int expectedModCount;
    public int tagKey;
    public int minApiLevel;

    /**
     * Creates the shared LazyInstance with argument 11 the first time an instance is built this
     * way; the int constructor skips this.
     */
    public AccessibilityTagIterator() {
        if (LazyInstance.instance == null) {
            LazyInstance.instance = new LazyInstance(11);
        }
    }

    public AccessibilityTagIterator(int mode) {
    }

    public abstract boolean shouldUpdate(Object oldValue, Object newValue);

    public abstract Object getTag(View view);

    public abstract void setTag(View view, Object value);

    public void setAccessibilityTag(View view, Object value) {
        AccessibilityDelegateWrapper wrapper;
        if (Build.VERSION.SDK_INT >= minApiLevel) {
            setTag(view, value);
            return;
        }
        // Below the minimum API level the value is kept in a view tag
        Object current;
        if (Build.VERSION.SDK_INT >= minApiLevel) {
            current = getTag(view);
        } else {
            current = view.getTag(tagKey);
            // A tag of another type counts as absent, so shouldUpdate sees null.
            if (!((Class) source).isInstance(current)) {
                current = null;
            }
        }
        if (shouldUpdate(current, value)) {
            // An existing adapter's wrapper is reused, and a plain delegate is wrapped so its
            // behaviour is kept; a new wrapper is made only when the view has no delegate.
            View.AccessibilityDelegate delegate = ViewCompatStorage.getAccessibilityDelegate(view);
            if (delegate == null) {
                wrapper = null;
            } else if (delegate instanceof DelegateAdapter) {
                wrapper = ((DelegateAdapter) delegate).wrapper;
            } else {
                wrapper = new AccessibilityDelegateWrapper(delegate);
            }
            if (wrapper == null) {
                wrapper = new AccessibilityDelegateWrapper();
            }
            ViewCompatStorage.setAccessibilityDelegate(view, wrapper);
            view.setTag(tagKey, value);
            ViewCompatStorage.notifyStateChanged(view, expectedModCount);
        }
    }

    public boolean hasNext() {
        return tagKey < ((IndexedMapStore) source).length;
    }

    public void skipEmpty() {
        while (tagKey < ((IndexedMapStore) source).length && ((IndexedMapStore) source).presence[tagKey] < 0) {
            tagKey++;
        }
    }

    public int getShort2(int offset) {
        return offset < expectedModCount ? ((ByteBuffer) source).getShort(minApiLevel + offset) : 0;
    }

    public void checkForComodification() {
        if (((IndexedMapStore) source).modCount != expectedModCount) {
            Logger2.throwConcurrentModification();
        }
    }

    public void remove() {
        IndexedMapStore source = (IndexedMapStore) this.source;
        checkForComodification();
        if (minApiLevel != -1) {
            source.checkMutable();
            source.removeAt(minApiLevel);
            // Resetting to -1 blocks a second remove until another slot is returned, and resyncing
            // expectedModCount stops the store's own removal from failing the next check.
            minApiLevel = -1;
            expectedModCount = source.modCount;
        } else {
            Logger2.throwIllegalState("Call next() before removing element from the iterator.");
        }
    }
}
