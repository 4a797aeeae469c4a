/*
 * Declares one method that yields a timestamp as a long.
 */
package unnamed;

public interface TimeSource {
    long getTimestamp();
}
