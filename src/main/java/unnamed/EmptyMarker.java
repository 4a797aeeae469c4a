/*
 * ActionArgTwo implementation with no members, so instances differ only by identity.
 */
package unnamed;

public final class EmptyMarker implements ActionArgTwo {}
