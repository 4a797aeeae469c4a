package globus.glmap;

/**
 * Stand-in for the map SDK's missing GLMapScaleRuler: the map's scale bar, placed at a corner
 * (SelneRexRenderer.GLMapPlacement) with offsets and a maximal width. Nothing is drawn.
 */
public class GLMapScaleRuler extends GLMapDrawable {
    private int placement = SelneRexRenderer.GLMapPlacement.Hidden;
    private int offsetX, offsetY;
    private double maxWidth;

    public GLMapScaleRuler(int drawOrder) {
        super(drawOrder);
    }

    public void setPlacement(int placement, int offsetX, int offsetY, double maxWidth) {
        this.placement = placement;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.maxWidth = maxWidth;
    }
}
