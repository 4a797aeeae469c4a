package globus.glmap;

/**
 * Stand-in for the map SDK's missing GLMapVectorLayer: a drawable that shows vector objects in a
 * style (GLMapDrawable's setVectorObject(s)). Nothing is drawn.
 */
public class GLMapVectorLayer extends GLMapDrawable {
    public GLMapVectorLayer(int drawOrder) {
        super(drawOrder);
    }
}
