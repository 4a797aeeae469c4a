/*
 * Iterates ints from start to end in steps of step, returning end as the last value.
 */
package unnamed;

import kotlin.collections.IntIterator;

public final class IntStepIterator extends IntIterator {
   public final int step;
   public final int end;
   public boolean hasNextValue;
   public int nextValue;

   /**
    * end must be reachable from start in whole steps. For start 1, end 5, step 2, it yields 1, 3,
    * 5. An empty range stores end as nextValue and sets hasNextValue false.
    */
   public IntStepIterator(int start, int end, int step) {
      this.step = step;
      this.end = end;
      boolean hasValues;
      if (step > 0) {
         if (start <= end) {
            hasValues = true;
         } else {
            hasValues = false;
         }
      } else if (start >= end) {
         hasValues = true;
      } else {
         hasValues = false;
      }

      this.hasNextValue = hasValues;
      int first = end;
      if (hasValues) {
         first = start;
      }

      this.nextValue = first;
   }

   @Override
   public boolean hasNext() {
      return this.hasNextValue;
   }

   @Override
   public int nextInt() {
      // Reaching end clears hasNextValue and still returns end. A call after that takes the
      // noSuchElement branch.
      int value = this.nextValue;
      int last = this.end;
      if (value == last) {
         if (this.hasNextValue) {
            this.hasNextValue = false;
         } else {
            IterationErrors.noSuchElement();
            return 0;
         }
      } else {
         this.nextValue += this.step;
      }

      return value;
   }
}
