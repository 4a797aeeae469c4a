/*
 * Base for collections that cannot be changed. Every mutator throws UnsupportedOperationException.
 * Subclasses supply iteration, membership, asList and copyInto. They may also expose a backing
 * array, with its index range, for toArray to copy.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ReadOnlyCollection extends AbstractCollection implements Serializable
{
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract ReadOnlyList asList();

    public final boolean add(Object var)
    {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(Collection var)
    {
        throw new UnsupportedOperationException();
    }

    public abstract int copyInto(int i, Object[] objectArr);

    /**
     * Returns null by default. A subclass that returns an array must also override getFromIndex
     * and getToIndex, because the defaults throw.
     */
    public Object[] internalArray()
    {
        return null;
    }

    public final void clear()
    {
        throw new UnsupportedOperationException();
    }

    public abstract boolean contains(Object obj);

    public int getToIndex()
    {
        throw new UnsupportedOperationException();
    }

    public int getFromIndex()
    {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartial();

    public Iterator iterator() {
        return createIterator();
    }

    public abstract ReadOnlyIterator createIterator();

    public final boolean remove(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    public final boolean removeAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    public final boolean retainAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    public final Spliterator spliterator()
    {
        return Spliterators.spliterator(this, 1296);
    }

    public final Object[] toArray()
    {
        return toArray(EMPTY_ARRAY);
    }

    /**
     * Keeps the Collection.toArray contract. An array that is too small is replaced by a new one
     * of the same component type, taken either by copying the backing-array slice directly or by
     * allocating size slots. An array with extra room gets null written just past the last
     * element. For size 3 and a 5-slot array, slot 3 becomes null and slot 4 is left untouched.
     */
    public final Object[] toArray(Object[] objArr)
    {
        objArr.getClass();
        int size = size();
        if (objArr.length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                return Arrays.copyOfRange(internalArray, getFromIndex(), getToIndex(), objArr.getClass());
            }
            if (objArr.length != 0) {
                // Shrinking to length 0 first means the copy below carries no stale elements, only
                // the runtime array type.
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        }
        else if (objArr.length > size) {
            objArr[size] = null;
        }
        copyInto(0, objArr);
        return objArr;
    }
}
