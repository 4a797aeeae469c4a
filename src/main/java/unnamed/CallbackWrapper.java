/*
 * Hands the handler a ClickAction bound to this node on start and null on stop, so it holds one
 * only while started.
 */
package unnamed;

public final class CallbackWrapper extends ModifierNode {
  public ViewActionHandler callback;
  public final ClickAction dispatcher;

  public CallbackWrapper(ViewActionHandler handler) {
    this.callback = handler;
    this.dispatcher = new ClickAction(13, this);
  }

  @Override
  public final void onStart() {
    callback.invoke(dispatcher);
  }

  @Override
  public final void onStop() {
    callback.invoke(null);
  }
}
