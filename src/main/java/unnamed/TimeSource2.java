/*
 * Clock extension that supplies a timestamp, its precision and a timestamp adjustment.
 */
package unnamed;

public interface TimeSource2 extends Clock {
    long adjustTimestamp(long timestamp);

    int getPrecision();

    long getTimestamp();
}
