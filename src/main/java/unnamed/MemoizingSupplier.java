/*
 * Wraps a ValueSupplier so that its get succeeds at most once. The result, including null, is
 * cached and returned on every later call.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier implements ValueSupplier, Serializable {
    /**
     * Volatile, and set only after value is written, so a reader that sees true also sees the
     * cached value without taking the lock.
     */
    public transient volatile boolean initialized;
    public transient Object value;
    public final transient Object lock = new Object();
    public final ValueSupplier delegate;

    public MemoizingSupplier(ValueSupplier valueSupplier) {
        this.delegate = valueSupplier;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this.lock) {
                if (!this.initialized) {
                    // If the delegate throws, initialized stays false and the next get calls the
                    // delegate again.
                    Object result = this.delegate.get();
                    this.value = result;
                    this.initialized = true;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        return "Suppliers.memoize(" + (this.initialized ? "<supplier that returned " + this.value + ">" : this.delegate) + ")";
    }
}
