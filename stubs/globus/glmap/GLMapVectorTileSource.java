package globus.glmap;

/**
 * Stand-in for the map SDK's GLMapVectorTileSource: the offline vector map (the downloaded maps,
 * drawn with the renderer's style) as a base source. Nothing is drawn.
 */
public class GLMapVectorTileSource implements GLMapTileSource {
    @Override
    public void willAttach(SelneRexRenderer renderer) {
    }

    @Override
    public void willDetach(SelneRexRenderer renderer) {
    }
}
