/*
 * Receives player failures and change events through two separate callbacks.
 */
package unnamed;

public interface PlayerListener {
    void onFailed(PlayerFailure failure);

    void onChanged(PlayerEvent event);
}
