package globus.glmap;

/**
 * Stand-in for the map SDK's missing SelneRexState: a snapshot of a renderer's view (centre,
 * scale, angle, surface size) that converts between display pixels and internal map
 * coordinates as the view stood when it was captured.
 *
 * Internal coordinates are Web Mercator over 0..MapPoint.Max (2^30) on both axes, y growing to
 * the north. At map scale 2^22 (the renderer's usual max scale) one internal unit is one screen
 * point; zoom z is scale 2^z, so at zoom 0 the world is 256 points wide.
 */
public class SelneRexState {
    public static final double UNIT_SCALE = 1 << 22;

    public final double centerX, centerY, scale;
    public final float angle, screenScale;
    public final int width, height;

    public SelneRexState(double centerX, double centerY, double scale, float angle,
                         int width, int height, float screenScale) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scale = scale;
        this.angle = angle;
        this.width = width;
        this.height = height;
        this.screenScale = screenScale;
    }

    /**
     * Internal units per display pixel.
     */
    public double unitsPerPixel() {
        return UNIT_SCALE / scale / screenScale;
    }

    /**
     * A display delta (pixels, y down) as an internal delta (y north).
     */
    public MapPoint convertDisplayDeltaToInternal(double dx, double dy, MapPoint outPoint) {
        double a = Math.toRadians(angle);
        double u = unitsPerPixel();
        double x = dx * u, y = -dy * u;
        outPoint.x = x * Math.cos(a) - y * Math.sin(a);
        outPoint.y = x * Math.sin(a) + y * Math.cos(a);
        return outPoint;
    }

    public MapPoint convertDisplayToInternal(double x, double y, MapPoint outPoint) {
        convertDisplayDeltaToInternal(x - width / 2.0, y - height / 2.0, outPoint);
        outPoint.x += centerX;
        outPoint.y += centerY;
        return outPoint;
    }

    public android.graphics.PointF convertInternalToDisplay(MapPoint point, android.graphics.PointF outPoint) {
        double a = Math.toRadians(angle);
        double u = unitsPerPixel();
        double x = point.x - centerX, y = point.y - centerY;
        double rx = x * Math.cos(a) + y * Math.sin(a);
        double ry = -x * Math.sin(a) + y * Math.cos(a);
        outPoint.set((float) (rx / u + width / 2.0), (float) (-ry / u + height / 2.0));
        return outPoint;
    }

    /**
     * Releases the snapshot; it holds no native data.
     */
    public void dispose() {
    }
}
