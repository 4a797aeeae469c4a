/*
 * Singleton compose operation, built with zero int and object counts and mask 3, whose execute
 * only ends the current group on the slot cursor.
 */
package unnamed;

public final class ReleaseRoute extends ComposeOperation {
   public static final ReleaseRoute INSTANCE = new ReleaseRoute(0, 0, 3);

   public ReleaseRoute(int intCount, int objectCount, int mask) {
      super(intCount, objectCount, mask);
   }

   @Override
   public final void execute(VisibleBounds bounds, SlotCursor slots, RememberTracker tracker, OperationContext context, OperationArgs args) {
      slots.endGroup();
   }
}
