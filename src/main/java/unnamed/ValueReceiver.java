/*
 * Callback that receives one result object.
 */
package unnamed;

public interface ValueReceiver {
    void invoke(Object result);
}
