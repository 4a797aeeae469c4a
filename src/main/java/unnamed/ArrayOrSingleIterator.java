/*
 * Iterates both ways over either an object array or one single value, chosen by kind: 0 for the
 * array constructor, 1 for the single-value one. Position and the hasNext/hasPrevious checks come
 * from BoundedListIterator, and a move past either end calls IterationErrors.noSuchElement.
 */
package unnamed;

public final class ArrayOrSingleIterator extends BoundedListIterator {
   public final int kind;
   public final Object value;

   @Override
   public final Object next() {
      Object result = null;
      switch (this.kind) {
         case 0:
            if (this.hasNext()) {
               Object[] a = (Object[]) this.value;
               // Post-increment returns the element at the current position and then advances, so
               // previous() must pre-decrement to return that same element again.
               result = a[this.position++];
            } else {
               IterationErrors.noSuchElement();
            }
            return result;
         default:
            if (this.hasNext()) {
               // Only the position moves, which keeps hasNext and hasPrevious correct; the same
               // value comes back for the one slot.
               this.position++;
               result = this.value;
            } else {
               IterationErrors.noSuchElement();
            }
            return result;
      }
   }

   @Override
   public final Object previous() {
      Object result = null;
      switch (this.kind) {
         case 0:
            if (this.hasPrevious()) {
               Object[] a = (Object[]) this.value;
               result = a[--this.position];
            } else {
               IterationErrors.noSuchElement();
            }
            return result;
         default:
            if (this.hasPrevious()) {
               this.position--;
               result = this.value;
            } else {
               IterationErrors.noSuchElement();
            }
            return result;
      }
   }

   public ArrayOrSingleIterator(Object[] array, int index, int size) {
      super(index, size);
      this.kind = 0;
      this.value = array;
   }

   public ArrayOrSingleIterator(int index, Object value) {
      // Size 1 makes the value the only element.
      super(index, 1);
      this.kind = 1;
      this.value = value;
   }
}
