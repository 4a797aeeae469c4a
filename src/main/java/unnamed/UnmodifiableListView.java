/*
 * IndexedSet reported as a partial view. Copying and iteration delegate to list(), and asList
 * wraps this set in a SetAsList.
 */
package unnamed;

public final class UnmodifiableListView extends IndexedSet
{
    public UnmodifiableListView(final ListViewOwner owner) {
    }
    
    @Override
    public final int size() {
        throw null;
    }
    
    @Override
    public final boolean contains(final Object o) {
        throw null;
    }
    
    @Override
    public final boolean isPartialView() {
        return true;
    }
    
    /**
     * Returns whatever list().copyIntoArray returns for the same start index and array.
     */
    @Override
    public final int copyIntoArray(final int n, final Object[] array) {
        return list().copyIntoArray(n, array);
    }
    
    @Override
    public final ReadOnlyIterator listIterator2() {
        // Iteration always starts at index 0 of the backing list.
        return list().listIterator(0);
    }
    
    @Override
    public final IndexedList asList() {
        return new SetAsList(this);
    }
}
