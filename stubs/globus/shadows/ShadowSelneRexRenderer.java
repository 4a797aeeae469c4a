/*
 * Keeps one State per renderer in NativeHeap: createNative stores it and state() finds it again
 * through the real renderer. Setters write that State, and changes of scale, zoom, centre or angle
 * post the map-moved callback on the main looper, while pitch, origin and font scale post nothing.
 * Conversions and bounding boxes build a SelneRexState from the State plus the renderer's surface
 * size and screen scale, taking the scale as 1 when it is not positive. Tiles are asked for only
 * after createRenderThread sets rendering, then again on each base, overlay or reload call. The
 * animation being configured is static, so all renderers share it.
 */
package globus.shadows;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapBBox;
import globus.glmap.GLMapDrawObject;
import globus.glmap.GLMapRasterTileSource;
import globus.glmap.GLMapTileSource;
import globus.glmap.GLMapVectorCascadeStyle;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;
import globus.glmap.SelneRexState;

/**
 * Robolectric shadow standing in for the map renderer's native engine: it keeps the view (centre,
 * scale, angle, pitch), its style and the objects added to the map, converts between display and
 * internal coordinates and fits boxes; nothing is drawn. Animations end at once in their final
 * state. Its render thread (made with the first surface) asks the raster sources it draws, the
 * base and the overlays, for the address of the tile under the map centre, and downloads none.
 */
@Implements(value = SelneRexRenderer.class, isInAndroidSdk = false)
public class ShadowSelneRexRenderer {
    /** Native data of a renderer. */
    public static final class State {
        double centerX = MapPoint.Max / 2.0, centerY = MapPoint.Max / 2.0;
        double scale = 1, maxScale = Double.MAX_VALUE;
        float angle, pitch, fontScale = 1;
        /** Where the map centre sits on the surface, as fractions of its size (y from the bottom). */
        float originX = 0.5f, originY = 0.5f;
        final List<GLMapDrawObject> objects = new ArrayList<>();
        Runnable mapDidMove;
        boolean rendering;
        GLMapTileSource base;
        GLMapTileSource[] overlays;
        GLMapVectorCascadeStyle style;
        /** The tile addresses the raster sources gave, in the order they were asked. */
        final List<String> tileUrls = new ArrayList<>();
    }

    private static GLMapAnimation configuring;

    @RealObject
    private SelneRexRenderer real;

    private State state() {
        return NativeHeap.of(real);
    }

    /** The objects on the map, in the order they were added. */
    public static List<GLMapDrawObject> objects(SelneRexRenderer renderer) {
        State state = NativeHeap.of(renderer);
        return state.objects;
    }

    private SelneRexState view() {
        State s = state();
        return new SelneRexState(s.centerX, s.centerY, s.scale, s.angle, real.surfaceWidth, real.surfaceHeight,
                real.screenScale > 0 ? real.screenScale : 1);
    }

    @Implementation
    protected void setStyle(GLMapVectorCascadeStyle style) {
        state().style = style;
    }

    /** The style the renderer draws its vector map with. */
    public static GLMapVectorCascadeStyle style(SelneRexRenderer renderer) {
        State state = NativeHeap.of(renderer);
        return state.style;
    }

    /** The tile addresses the renderer's raster sources gave it. */
    public static List<String> tileUrls(SelneRexRenderer renderer) {
        State state = NativeHeap.of(renderer);
        return state.tileUrls;
    }

    @Implementation
    protected long createRenderThread(Surface surface, int surfaceWidth, int surfaceHeight, float screenScale,
            float targetFps, GLMapTileSource base, GLMapTileSource[] overlays, boolean drawElevationLines,
            boolean drawHillshades, boolean drawSlopes, boolean rotateHillshadesLight, float altitudeScale) {
        State s = state();
        s.rendering = true;
        s.base = base;
        s.overlays = overlays;
        askTiles();
        return NativeHeap.put(Boolean.TRUE);
    }

    @Implementation
    protected void setBaseNative(GLMapTileSource base) {
        state().base = base;
        askTiles();
    }

    @Implementation
    protected void setOverlaysNative(GLMapTileSource[] overlays) {
        state().overlays = overlays;
        askTiles();
    }

    @Implementation
    protected void reloadTiles() {
        askTiles();
    }

    /** The raster sources are asked for the tile at the map centre, at the zoom level the view shows. */
    private void askTiles() {
        State s = state();
        if (!s.rendering)
            return;
        List<GLMapTileSource> sources = new ArrayList<>();
        sources.add(s.base);
        if (s.overlays != null)
            sources.addAll(java.util.Arrays.asList(s.overlays));
        int zoom = (int) Math.max(0, Math.min(30, Math.floor(Math.log(s.scale) / Math.log(2))));
        double tile = (double) MapPoint.Max / (1L << zoom);
        int last = (1 << zoom) - 1;
        int x = (int) Math.max(0, Math.min(last, Math.floor(s.centerX / tile)));
        int y = last - (int) Math.max(0, Math.min(last, Math.floor(s.centerY / tile)));
        for (GLMapTileSource source : sources) {
            if (source instanceof GLMapRasterTileSource) {
                String url = ((GLMapRasterTileSource) source).urlForTilePos(x, y, zoom);
                if (url != null)
                    s.tileUrls.add(url);
            }
        }
    }

    private void moved() {
        Runnable callback = state().mapDidMove;
        if (callback != null)
            new Handler(Looper.getMainLooper()).post(callback);
    }

    @Implementation
    protected static long createNative() {
        return NativeHeap.put(new State());
    }

    @Implementation
    protected void add(GLMapDrawObject object) {
        if (!state().objects.contains(object))
            state().objects.add(object);
    }

    @Implementation
    protected void remove(GLMapDrawObject object) {
        // A disposed renderer holds nothing (MapOverlayManager.onDestroy removes after dispose).
        if (state() != null) state().objects.remove(object);
    }

    @Implementation
    protected void removeAllObjects() {
        state().objects.clear();
    }

    @Implementation
    protected void setMapDidMoveCallback(Runnable callback) {
        state().mapDidMove = callback;
    }

    @Implementation
    protected void doWhenSurfaceCreated(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Implementation
    protected void setMapScale(double scale) {
        state().scale = Math.min(scale, state().maxScale);
        moved();
    }

    @Implementation
    protected double getMapScale() {
        return state().scale;
    }

    @Implementation
    protected double getCurrentMapScale() {
        return state().scale;
    }

    @Implementation
    protected void setMapZoom(double zoom) {
        setMapScale(Math.pow(2, zoom));
    }

    @Implementation
    protected double getMapZoom() {
        return Math.log(state().scale) / Math.log(2);
    }

    @Implementation
    protected double getCurrentMapZoom() {
        return getMapZoom();
    }

    @Implementation
    protected void setMaxScale(double scale) {
        state().maxScale = scale;
    }

    @Implementation
    protected double getMaxScale() {
        return state().maxScale;
    }

    @Implementation
    protected void setMapCenterXY(double centerX, double centerY) {
        state().centerX = centerX;
        state().centerY = centerY;
        moved();
    }

    @Implementation
    protected void setMapCenter(MapPoint point) {
        setMapCenterXY(point.x, point.y);
    }

    @Implementation
    protected void setMapGeoCenterLatLon(double lat, double lon) {
        setMapCenterXY(Mercator.x(lon), Mercator.y(lat));
    }

    @Implementation
    protected MapPoint getMapCenter(MapPoint outPoint) {
        return outPoint.assign(state().centerX, state().centerY);
    }

    @Implementation
    protected MapPoint getCurrentMapCenter(MapPoint outPoint) {
        return getMapCenter(outPoint);
    }

    @Implementation
    protected void setMapAngle(float angleDegrees) {
        state().angle = ((angleDegrees % 360) + 360) % 360;
        moved();
    }

    @Implementation
    protected float getMapAngle() {
        return state().angle;
    }

    @Implementation
    protected void setMapOrigin(float x, float y) {
        state().originX = x;
        state().originY = y;
    }

    @Implementation
    protected MapPoint getMapOrigin(MapPoint outPoint) {
        outPoint.assign(state().originX, state().originY);
        return outPoint;
    }

    @Implementation
    protected void setMapPitch(float angleDegrees) {
        state().pitch = angleDegrees;
    }

    @Implementation
    protected float getMapPitch() {
        return state().pitch;
    }

    @Implementation
    protected void setFontScale(float fontScale) {
        state().fontScale = fontScale;
    }

    @Implementation
    protected float getFontScale() {
        return state().fontScale;
    }

    @Implementation
    protected double convertMetersToInternal(double lengthInMeters) {
        return lengthInMeters * Mercator.unitsPerMeter(state().centerY);
    }

    @Implementation
    protected PointF convertInternalToDisplay(MapPoint inPoint, PointF outPoint) {
        return view().convertInternalToDisplay(inPoint, outPoint);
    }

    @Implementation
    protected MapPoint convertDisplayToInternal(double x, double y, MapPoint outPoint) {
        return view().convertDisplayToInternal(x, y, outPoint);
    }

    @Implementation
    protected MapPoint convertDisplayDeltaToInternal(double x, double y, double mapZoom, float mapAngle, MapPoint outPoint) {
        State s = state();
        return new SelneRexState(s.centerX, s.centerY, Math.pow(2, mapZoom), mapAngle, real.surfaceWidth,
                real.surfaceHeight, real.screenScale > 0 ? real.screenScale : 1)
                .convertDisplayDeltaToInternal(x, y, outPoint);
    }

    @Implementation
    protected GLMapBBox getBBox() {
        return getBBoxWithInsets(0, 0, 0, 0);
    }

    @Implementation
    protected GLMapBBox getBBoxWithInsets(int insetTop, int insetRight, int insetBottom, int insetLeft) {
        SelneRexState view = view();
        GLMapBBox box = new GLMapBBox();
        double right = real.surfaceWidth - insetRight, bottom = real.surfaceHeight - insetBottom;
        box.addPoint(view.convertDisplayToInternal(insetLeft, insetTop, new MapPoint()));
        box.addPoint(view.convertDisplayToInternal(right, insetTop, new MapPoint()));
        box.addPoint(view.convertDisplayToInternal(insetLeft, bottom, new MapPoint()));
        box.addPoint(view.convertDisplayToInternal(right, bottom, new MapPoint()));
        return box;
    }

    /** The zoom at which the box just fits width x height pixels (unrotated). */
    @Implementation
    protected double mapZoomForBBox(GLMapBBox bbox, int width, int height) {
        float screenScale = real.screenScale > 0 ? real.screenScale : 1;
        double unitsPerPixel = Math.max(bbox.size_x / width, bbox.size_y / height);
        double scale = SelneRexState.UNIT_SCALE / (unitsPerPixel * screenScale);
        return Math.log(scale) / Math.log(2);
    }

    @Implementation
    protected void redrawSurface(long renderThread, Runnable callback) {
        if (callback != null)
            callback.run();
    }

    /** Nothing is drawn: the frame is blank white, the size of the surface (none before it has one). */
    @Implementation
    protected void captureFrameWhenFinish(SelneRexRenderer.ScreenCaptureRawCallback callback) {
        int width = real.surfaceWidth, height = real.surfaceHeight;
        int[] frame = width > 0 && height > 0 ? new int[width * height] : null;
        if (frame != null)
            java.util.Arrays.fill(frame, 0xffffffff);
        new Handler(Looper.getMainLooper()).post(() -> callback.screenCaptured(frame, width, height));
    }

    @Implementation
    protected void captureState(SelneRexRenderer.StateCaptureCallback callback) {
        SelneRexState view = view();
        new Handler(Looper.getMainLooper()).post(() -> callback.stateCaptured(view));
    }

    @Implementation
    protected static boolean AutoAnimationConfigBegin(GLMapAnimation animation) {
        if (configuring != null)
            return false;
        configuring = animation;
        return true;
    }

    @Implementation
    protected static boolean AutoAnimationConfigEnd() {
        configuring = null;
        return true;
    }

    /**
     * Changes made while the animation was configured are already in place; a fly-to target
     * becomes the centre, drawables take their final values, and the finish callback runs on the
     * main thread.
     */
    @Implementation
    protected void startAnimation(GLMapAnimation animation) {
        ShadowGLMapAnimation.Data data = NativeHeap.of(animation);
        if (data == null)
            return;
        if (data.flyTo != null)
            setMapCenter(data.flyTo);
        for (Runnable change : data.finalValues)
            change.run();
        if (data.onFinish != null)
            new Handler(Looper.getMainLooper()).post(data.onFinish);
    }
}
