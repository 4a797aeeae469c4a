/*
 * Bridges binder callbacks to app code: each payload's data is passed with dataSource to
 * Flows.dispatch, and the completion callback is forwarded to the listener.
 */
package unnamed;

public final class BinderCallbackAdapter extends BinderBase {

    public final DataSource dataSource;
    public final CallbackListener listener;

    public BinderCallbackAdapter(DataSource dataSource, CallbackListener listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    public void onPayload(Payload payload) {
        // The null second argument means no extra context is passed with the payload.
        Flows.dispatch(payload.data, null, this.dataSource);
    }

    @Override
    public void onCallbackDone() {
        listener.notifyDone();
    }
}
