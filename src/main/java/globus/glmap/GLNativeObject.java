/*
 * Ties a native handle to a Java object. The constructor registers a phantom reference, holding
 * the handle and its native dispose function, in the manager's shared pool. dispose or close
 * zeroes the handle and frees the native data only when the pool reports that it removed that
 * reference.
 */
package globus.glmap;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

public abstract class GLNativeObject implements AutoCloseable
{
    long id;
    private final Reference reference;

    public GLNativeObject(long id) {
        this.id = id;
        reference = GLMapManager.nativeObjectPool.addReference(this, id, getDisposeFunction());
    }

    public abstract long getDisposeFunction();

    public void dispose() {
        // The handle is zeroed before freeing, and the native call runs only when removeReference
        // returns true.
        long id = this.id;
        this.id = 0;
        if (GLMapManager.nativeObjectPool.removeReference(reference)) {
            disposeNativeData(reference.disposeFunction, id);
        }
    }

    public static native void disposeNativeData(long disposeFunction, long id);

    public static final class Reference extends PhantomReference<Object> {
        Reference next;
        Reference prev;
        long id;
        long disposeFunction;

        public Reference(Object referent, long id, long disposeFunction, ReferenceQueue<Object> referenceQueue) {
            super(referent, referenceQueue);
            this.id              = id;
            this.disposeFunction = disposeFunction;
        }
    }

    // AutoCloseable
    @Override
    public void close() {
        dispose();
    }
}
