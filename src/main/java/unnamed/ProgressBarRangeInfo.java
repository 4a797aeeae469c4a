/*
 * Holds a float range for a progress bar, with current value and step count fixed at zero.
 * Equality and hashing therefore depend only on the range, and toString prints the fixed current
 * and steps.
 */
package unnamed;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class ProgressBarRangeInfo {
   /**
    * Shared default uses the degenerate range 0.0..0.0.
    */
   public static final ProgressBarRangeInfo DEFAULT = new ProgressBarRangeInfo(RangesKt.rangeTo(0.0F, 0.0F));
   public final ClosedFloatingPointRange range;

   public ProgressBarRangeInfo(ClosedFloatingPointRange range) {
      this.range = range;
      if (Float.isNaN(0.0F)) {
         ErrorReporter.fail("current must not be NaN");
         throw null;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProgressBarRangeInfo)) {
         return false;
      } else {
         ProgressBarRangeInfo that = (ProgressBarRangeInfo)other;
         if (this.range.equals(that.range)) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Hash folds the constant hash of the zero current value with the range hash, using
      // multiplier 31 at each step, so equal ranges give equal hashes.
      int currentHash = Float.hashCode(0.0F) * 31;
      return (this.range.hashCode() + currentHash) * 31;
   }

   @Override
   public final String toString() {
      return "ProgressBarRangeInfo(current=0.0, range=" + this.range + ", steps=0)";
   }
}
