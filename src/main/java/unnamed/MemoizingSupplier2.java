/*
 * Memoizing supplier. The first get calls the delegate once under a lock, stores the result and
 * replaces the delegate with the DELEGATE_DONE sentinel; after that, every get returns the stored
 * value without locking.
 */
package unnamed;

public final class MemoizingSupplier2 implements ValueProvider2 {

    public static final IndexedSupplier DELEGATE_DONE = new IndexedSupplier(5);

    public final Object lock = new Object();

    /**
     * Volatile, so a thread that skips the lock and sees the sentinel, which is written after
     * value, also sees that value.
     */
    public volatile ValueProvider2 delegate;
    public Object value;

    public MemoizingSupplier2(ValueProvider2 valueAdapterFicha) {
        this.delegate = valueAdapterFicha;
    }

    @Override
    public final Object get() {
        if (this.delegate != DELEGATE_DONE) {
            synchronized (this.lock) {
                // Rechecked inside the lock so that two threads racing past the first test do not
                // both call the delegate.
                if (this.delegate != DELEGATE_DONE) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.delegate = DELEGATE_DONE;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Once the value is computed, toString shows the stored result instead of the sentinel.
        if (obj == DELEGATE_DONE) {
            obj = "<supplier that returned " + this.value + ">";
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
