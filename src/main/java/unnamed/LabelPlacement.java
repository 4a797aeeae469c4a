/*
 * Lays out one map label around a point: anchored at half its width and 4 px past its height, then
 * a padded area at the same map point where the renderer keeps other text out.
 */
package unnamed;

import globus.glmap.GLMapDrawable;
import globus.glmap.GLMapLabel;
import globus.glmap.MapPoint;

/**
 * A selection's label has its text laid out (moved from DispatchTask case 9): it goes under the
 * marker, and map text keeps off it.
 */
public final class LabelPlacement implements Runnable {
    public final int type;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public LabelPlacement(Object primary, Object secondary, Object tertiary, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so every type value runs this layout.
        switch (this.type) {
            default: {
                GLMapDrawable gLMapDrawable = (GLMapLabel) this.primary;
                MapOverlayManager overlayManager = (MapOverlayManager) this.secondary;
                MapPoint mapPoint = (MapPoint) this.tertiary;
                int width = gLMapDrawable.getWidth();
                int height = gLMapDrawable.getHeight();
                int offsetX = width / 2;
                int offsetY = height + 4;
                gLMapDrawable.setOffset(offsetX, offsetY);
                // Worked example: a 100×20 label gets offset (50, 24), and the forbidden area is
                // 110×30 with offset (55, 24), adding 5 px on each side.
                overlayManager.renderer.addTextForbiddenArea(0, mapPoint, offsetX + 5, offsetY, width + 10, height + 10);
                return;
            }
        }
    }
}
