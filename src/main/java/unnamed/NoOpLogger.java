/*
 * Implements LogSink by discarding every message it receives.
 */
package unnamed;

public final class NoOpLogger implements LogSink {
    @Override
    public final void log(String s) {
    }
}
