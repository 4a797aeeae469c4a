/*
 * Holds one ResourceKey source and one ServiceHolder target, both fixed at construction.
 */
package unnamed;

public final class ComponentPair {
    public final ResourceKey source;
    public final ServiceHolder target;

    public ComponentPair(ResourceKey source, ServiceHolder target) {
        this.source = source;
        this.target = target;
    }
}
