/*
 * Singleton compose operation, built with zero int and object counts and mask 3, whose execute
 * records a new TaggedAction (tag 12) over the context and tracker into tracker.pending.
 */
package unnamed;

public final class DispatchRoute extends ComposeOperation {
   public static final DispatchRoute INSTANCE = new DispatchRoute(0, 0, 3);

   public DispatchRoute(int intCount, int objectCount, int mask) {
      super(intCount, objectCount, mask);
   }

   @Override
   public final void execute(VisibleBounds bounds, SlotCursor slots, RememberTracker tracker, OperationContext context, OperationArgs args) {
      tracker.record(tracker.pending, new TaggedAction(context, tracker, 12));
   }
}
