/*
 * Callback interface that receives one SessionEvent per onEvent call.
 */
package unnamed;

public interface EventListener {
    void onEvent(SessionEvent event);
}
