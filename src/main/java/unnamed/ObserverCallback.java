/*
 * Single-method callback receiving event data together with an arbitrary value.
 */
package unnamed;

public interface ObserverCallback {
    void onEvent(EventData eventData, Object obj);
}
