/*
 * Singleton view state whose text form is the label Active.
 */
package unnamed;

public final class ActiveState implements ViewState2 {
   public static final ActiveState INSTANCE = new ActiveState();

   @Override
   public final String toString() {
      return "Active";
   }
}
