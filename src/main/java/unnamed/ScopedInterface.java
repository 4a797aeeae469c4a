/*
 * Declares no members of its own; it only extends ScopedParent.
 */
package unnamed;

public interface ScopedInterface extends ScopedParent {
}
