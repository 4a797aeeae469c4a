/*
 * Forwards each key event to the held HandlerHolder and returns its answer.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventListener implements KeyEventHandler {
   public final HandlerHolder handler;

   public KeyEventListener(HandlerHolder handler) {
      this.handler = handler;
   }

   @Override
   public final boolean onKey(KeyEvent event) {
      return this.handler.handleKeyEvent(event);
   }
}
