/*
 * Map element subtype that declares no members beyond MapElement.
 */
package unnamed;

public interface Marker extends MapElement {
}
