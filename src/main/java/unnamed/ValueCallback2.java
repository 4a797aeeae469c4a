/*
 * Callback interface delivering a single untyped value to its implementer.
 */
package unnamed;

public interface ValueCallback2 {
    void onValue(Object value);
}
