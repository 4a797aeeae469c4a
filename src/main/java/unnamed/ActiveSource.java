/*
 * Exposes a Scope together with whether the source is active now.
 */
package unnamed;

public interface ActiveSource {
    Scope getScope();

    boolean isActive();
}
