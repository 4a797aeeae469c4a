/*
 * Marker interface that adds nothing to Listener's own methods.
 */
package unnamed;

public interface BaseListener extends Listener {
}
