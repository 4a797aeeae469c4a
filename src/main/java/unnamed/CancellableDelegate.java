/*
 * A delegate built from an interceptor and a callback that always reports it allows cancellation.
 */
package unnamed;

public final class CancellableDelegate extends DelegateBase {


    public CancellableDelegate(CallInterceptor interceptor, ValueCallback2 callback) {
        super(interceptor, callback);
    }

    @Override
    public final boolean allowsCancel() {
        return true;
    }
}
