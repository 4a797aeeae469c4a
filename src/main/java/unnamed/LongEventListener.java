/*
 * Callbacks for events carrying a long value, optionally with an int code, plus a per-kind boolean
 * check on a parameter.
 */
package unnamed;

public interface LongEventListener {
    void onIntLongEvent(int code, long value);

    void onLongEvent(long value);

    boolean shouldHandle(EventKind eventType, long parameter);
}
