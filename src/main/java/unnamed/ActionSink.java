/*
 * Callback contract for results, state, opening and binding targets, and closing.
 */
package unnamed;

public interface ActionSink {
   void onResult(ActionResult result);
   void apply(Object state);
   ActionHandle open(ActionTarget target);
   void bind(ActionTarget new_target, Key2 key);
   void close();
}
