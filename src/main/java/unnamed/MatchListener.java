/*
 * Sets matched once an event delivers the expected object, compared by reference; nothing resets
 * it, so it stays true afterward.
 */
package unnamed;

public final class MatchListener implements ObserverCallback {
    public final EventTarget expected;
    public boolean matched;

    public MatchListener(EventTarget expected) {
        this.expected = expected;
    }

    @Override
    public final void onEvent(EventData eventData, Object value) {
        if (value == expected) {
            this.matched = true;
        }
    }
}
