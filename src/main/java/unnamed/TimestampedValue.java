/*
 * Immutable holder pairing a payload with an integer count and a long timestamp.
 */
package unnamed;

public final class TimestampedValue {
   public final Payload value;
   public final int count;
   public final long timestamp;

   public TimestampedValue(Payload value, int count, long timestamp) {
      this.value = value;
      this.count = count;
      this.timestamp = timestamp;
   }
}
