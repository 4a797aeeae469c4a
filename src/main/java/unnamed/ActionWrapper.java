/*
 * Adapts a Delegate to ActionBase: perform() runs the wrapped delegate's run().
 */
package unnamed;

public final class ActionWrapper extends ActionBase {
    public final Delegate delegate;

    public ActionWrapper(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.ActionBase
    public final void perform() {
        this.delegate.run();
    }
}
