/*
 * Subclass of WindowInsetsImplApi30 whose two constructors only forward to the parent's matching
 * constructors.
 */
package unnamed;

public class ExtendedBase extends WindowInsetsImplApi30 {
   public ExtendedBase(InsetsSnapshot insets) {
      super(insets);
   }

   public ExtendedBase() {
   }
}
