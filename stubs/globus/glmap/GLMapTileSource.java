package globus.glmap;

/**
 * Stand-in for the map SDK's missing GLMapTileSource: a base map or overlay source that a
 * renderer draws from; it is told when it is attached to and detached from a renderer.
 */
public interface GLMapTileSource {
    void willAttach(SelneRexRenderer renderer);

    void willDetach(SelneRexRenderer renderer);
}
