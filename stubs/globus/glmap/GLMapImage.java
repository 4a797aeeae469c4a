package globus.glmap;

/**
 * Stand-in for the map SDK's missing GLMapImage: a drawable that shows a bitmap on the map, with
 * a tint. Nothing is drawn.
 */
public class GLMapImage extends GLMapDrawable {
    private int tint;

    public GLMapImage(int drawOrder) {
        super(drawOrder);
    }

    public void setTint(int tint) {
        this.tint = tint;
    }
}
