/*
 * Iterates over a ModCountOwner as a collection of one element, yielding owner.element once. The
 * owner's modification count is captured at construction and checked on next and remove, throwing
 * ConcurrentModificationException when it differs.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class SingleElementIterator implements Iterator {
   public final int expectedModCount;
   public final ModCountOwner owner;
   public boolean consumed;

   public SingleElementIterator(ModCountOwner owner) {
      this.owner = owner;
      // Captured once; the field is final, so any later change to the owner's count, including one
      // made by remove, makes the next check fail.
      this.expectedModCount = ModCountOwner.initialModCount(owner);
   }

   public final void checkForComodification() {
      ModCountOwner owner = this.owner;
      int currentModCount = ModCountOwner.currentModCount(owner);
      int expected = this.expectedModCount;
      if (currentModCount != expected) {
         throw new ConcurrentModificationException("ModCount: " + ModCountOwner.modCountForMessage(owner) + "; expected: " + expected);
      }
   }

   @Override
   public final boolean hasNext() {
      return !this.consumed;
   }

   @Override
   public final Object next() {
      if (!this.consumed) {
         // Consumed is set before the check, so a failed check still leaves hasNext false.
         this.consumed = true;
         this.checkForComodification();
         return this.owner.element;
      }
      ThrowHelper.throwNoSuchElement();
      return null;
   }

   @Override
   public final void remove() {
      this.checkForComodification();
      // Removal empties the owner itself rather than marking anything on the iterator.
      this.owner.clear();
   }
}
