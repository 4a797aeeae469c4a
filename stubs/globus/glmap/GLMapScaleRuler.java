package globus.glmap;

/**
 * Stand-in for the map SDK's missing GLMapScaleRuler: the map's scale bar, placed at a corner
 * (SelneRexRenderer.GLMapPlacement) with offsets (dp) and a maximal width, and the text shown
 * under it (none while null). Nothing is drawn.
 */
public class GLMapScaleRuler extends GLMapDrawable {
    private int placement = SelneRexRenderer.GLMapPlacement.Hidden;
    private int offsetX, offsetY;
    private double maxWidth;
    private String bottomText;

    public GLMapScaleRuler(int drawOrder) {
        super(drawOrder);
    }

    public void setPlacement(int placement, int offsetX, int offsetY, double maxWidth) {
        this.placement = placement;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.maxWidth = maxWidth;
    }

    public int getPlacement() {
        return placement;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setBottomText(String text) {
        bottomText = text;
    }

    public String getBottomText() {
        return bottomText;
    }
}
