/*
 * Binary min-heap of long keys with stable handles. keys and indexes are parallel arrays in heap
 * order, positions maps each handle to its heap slot, and freeHead starts a free list threaded
 * through positions. insert returns the handle for the new key, and swap keeps both mappings in
 * step. The same fields are also used as an attribute reader, where keys holds an XmlPullParser
 * and size collects configuration flags, so an instance works in one role only.
 */
package unnamed;

import android.content.res.TypedArray;

import org.xmlpull.v1.XmlPullParser;

public final class KeyHeap {
    public Object keys;
    public Object indexes;
    public int size;
    public Object positions;
    public int freeHead;

    public int insert(long j) {
        int gap;
        boolean ok;
        int size2 = this.size + 1;
        long[] keyArr = (long[]) this.keys;
        // keys and indexes grow together by doubling when full; e.g. capacity 8 becomes 16.
        if (size2 > keyArr.length) {
            int newCapacity = keyArr.length * 2;
            long[] newKeys = new long[newCapacity];
            int[] newIndexes = new int[newCapacity];
            ArrayUtils.copyLongs(keyArr, newKeys, 0, 0, keyArr.length);
            ArrayUtils.copyInts(0, 0, 14, (int[]) this.indexes, newIndexes);
            this.keys = newKeys;
            this.indexes = newIndexes;
        }
        int slot = this.size;
        this.size = slot + 1;
        int[] idx = (int[]) this.positions;
        // When the free list runs past the positions array, a doubled array is filled so each
        // entry points to the next handle, then the old entries are copied over its front.
        if (this.freeHead >= idx.length) {
            int newCapacity2 = idx.length * 2;
            idx = new int[newCapacity2];
            // each free handle points to the next one
            for (int i = 0; i < newCapacity2; i++) {
                idx[i] = i + 1;
            }
            ArrayUtils.copyInts(0, 0, 14, (int[]) this.positions, idx);
            this.positions = idx;
        }
        // Pops a handle off the free list; its old entry gives the next free handle.
        int handle = this.freeHead;
        this.freeHead = idx[handle];
        long[] k = (long[]) this.keys;
        k[slot] = j;
        ((int[]) this.indexes)[slot] = handle;
        idx[handle] = slot;
        // Sift up: the parent of slot s is ((s + 1) >> 1) - 1, e.g. slot 4 gives 1 and slot 1
        // gives 0; the loop swaps while compare(parent key, new key) is positive and stops at the
        // root.
        do {
            gap = slot;
            if (gap <= 0) {
                break;
            }
            slot = ((gap + 1) >> 1) - 1;
            if (ObjectUtils.compare(k[slot], j) > 0) {
                ok = true;
            } else {
                ok = false;
            }
            if (ok) {
                swap(slot, gap);
            } else {
                return handle;
            }
        } while (ok);
        return handle;
    }

    // keys holds the XmlPullParser and size the configuration flags when used as an attribute reader
    public final float getFloatAttribute(TypedArray typedArray, String name, int resourceId, float defaultValue) {
        // The default is kept unless the parser has the named android attribute; changing
        // configurations are recorded either way.
        float result = defaultValue;
        if (AppHelpers.hasAndroidAttribute((XmlPullParser) this.keys, name)) {
            result = typedArray.getFloat(resourceId, defaultValue);
        }
        addFlags(typedArray.getChangingConfigurations());
        return result;
    }

    /**
     * Swaps keys and handles at two slots, then points positions back at the new slots so each
     * handle still finds its key.
     */
    public void swap(int i, int j) {
        long[] keyArr = (long[]) this.keys;
        int[] idxA = (int[]) this.indexes;
        int[] idxB = (int[]) this.positions;
        long tmpKey = keyArr[i];
        keyArr[i] = keyArr[j];
        keyArr[j] = tmpKey;
        int tmp = idxA[i];
        idxA[i] = idxA[j];
        idxA[j] = tmp;
        idxB[idxA[i]] = i;
        idxB[idxA[j]] = j;
    }

    public final void addFlags(int i) {
        // Configuration bits are ORed into size, so flags from several attributes build up.
        this.size = i | this.size;
    }
}
