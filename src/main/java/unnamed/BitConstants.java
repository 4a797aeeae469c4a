/*
 * Shared constants: a zero default index and a low-50-bit mask.
 */
package unnamed;

public abstract class BitConstants {
   public static final int defaultIndex = 0;
   public static final long sizeMask = ((long)Math.min(0, 1023) << 50) | 1125899906842623L;
}
