package unnamed;

import globus.glmap.GLMapBBox;
import globus.glmap.SelneRexRenderer;

/**
 * Runs once the map's surface exists (kind 13, the share image's map): the zoom fits the box into
 * the surface as it is.
 */
public final class MapBoundsCallback implements Runnable {
    public final SelneRexRenderer renderer;
    public final GLMapBBox bounds;
    public final int kind;

    public MapBoundsCallback(SelneRexRenderer renderer, GLMapBBox bounds, int kind) {
        this.renderer = renderer;
        this.bounds = bounds;
        this.kind = kind;
    }

    @Override
    public void run() {
        renderer.setMapZoom(renderer.mapZoomForBBox(bounds, renderer.surfaceWidth, renderer.surfaceHeight));
    }
}
