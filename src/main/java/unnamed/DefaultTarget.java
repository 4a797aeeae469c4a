/*
 * A DispatchedInput subclass that adds no fields or behavior.
 */
package unnamed;

public final class DefaultTarget extends DispatchedInput {}
