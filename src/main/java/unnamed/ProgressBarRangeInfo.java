package unnamed;

/**
 * Value type whose equality depends only on range. Current and steps are fixed at 0.0 and 0, and
 * show up only in hashCode and toString.
 */
public final class ProgressBarRangeInfo {
   public static final ProgressBarRangeInfo DEFAULT = new ProgressBarRangeInfo(new ProgressRange());
   public final ProgressRange range;

   public ProgressBarRangeInfo(ProgressRange range) {
      this.range = range;
      if (Float.isNaN(0.0F)) {
         ErrorHandler.fail("current must not be NaN");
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
      // Folding in the fixed current value leaves equal instances with equal hashes, because only
      // range varies.
      int currentHash = Float.hashCode(0.0F) * 31;
      return (this.range.hashCode() + currentHash) * 31;
   }

   @Override
   public final String toString() {
      return "ProgressBarRangeInfo(current=0.0, range=" + this.range + ", steps=0)";
   }
}
