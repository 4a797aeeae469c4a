/*
 * Drives a native map renderer drawn into an Android SurfaceView or TextureView. Java keeps its
 * own copy of settings such as tile sources, terrain flags, target fps and insets. It forwards
 * changes to native code only once a render thread exists. That thread is created on the first
 * setSurface call with a positive size, using the saved settings, and later surfaces resume it.
 * View callbacks feed setSurface and pause rendering. dispose unhooks the view, native callbacks,
 * thread and surfaces before the base class frees the native data.
 */
package globus.glmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.Logger2;

public class SelneRexRenderer extends GLNativeObject
        implements SurfaceHolder.Callback2, TextureView.SurfaceTextureListener
{
    /**
     * Handle of the native render thread. Zero means none exists yet, so most setters only store
     * their value and setSurface passes it along when it creates the thread.
     */
    private long                renderThread = 0;
    private GLMapTileSource     base;
    private GLMapTileSource[]   overlays;
    private GLMapLocaleSettings localeSettings;
    /**
     * Set in the constructor from the display density and replaced by each setSurface call with a
     * positive size.
     */
    public  float               screenScale;
    public  View                attachedView;
    /**
     * SurfaceTexture kept after a TextureView reports it destroyed. It is handed to the next
     * TextureView that is attached, or reused in onSurfaceTextureAvailable, and then cleared.
     */
    private SurfaceTexture      savedSurfaceTexture;
    /**
     * Surface wrapper around the current texture. It is replaced on each texture callback and
     * released in dispose.
     */
    private Surface             textureSurface;
    /**
     * Last insets given to setVisibleMapInsets. mapZoomForBBox uses them to shrink the usable
     * area, and the fps meter uses them to place itself.
     */
    private final Rect          visibleMapInsets = new Rect();

    // Vector rendering settings
    private  boolean drawSlopes = false;
    private  boolean drawHillshades = false;
    private  boolean drawElevationLines = false;
    private  boolean rotateHillshadesLight = true;
    private  float   altitudeScale = 0;

    /**
     * Target rate passed to the render thread. actualFps changes only through onActualFpsChanged.
     */
    private  float                      fps = DEFAULT_FPS;
    private  float                      actualFps = 0;
    private  boolean                    showsFpsMeter = false;
    /**
     * Remembered so that setSurface can disable a thread again right after creating or resuming
     * it.
     */
    private  boolean                    renderingEnabled = true;
    private  GLMapFpsMeterDrawable      fpsMeterDrawable;

    /**
     * Zero until a surface with positive size arrives. mapZoomForBBox reads them.
     */
    public int surfaceWidth  = 0;
    public int surfaceHeight = 0;

    public native static void SetEnabledRenderers(@Renderer int renderers);

    public static native void SetTerrainDrawDistance(float drawDistanceInMeters);

    public native static void DisableOpenGLBackgroundLoading();

    public native static void crashNDK();

    public native static void crashNDK2();

    static {
        // Runs before first use of the class, so the native library is loaded before any native
        // method here is called.
        GLMapManager.loadLibrary();
    }

    /**
     * The native object is created first so the base class can register its handle. It is then
     * given the scale, default locale settings, a start center of latitude 50, longitude 0, and
     * zoom 4. The default style from assets is applied only if parsing returns non-null.
     */
    public SelneRexRenderer(Context context) {
        super(createNative());

        float oneDp = context.getResources().getDimension(R.dimen.one_dp);
        // For example, a one_dp of 2.625 px gives round(5.25) = 5, and 5 / 2 = 2.5.
        screenScale = Math.round(2 * oneDp) / 2.f; // Rounded to 0.5 precision.

        initNative(screenScale);

        setLocaleSettings(new GLMapLocaleSettings());

        setMapGeoCenter(new MapGeoPoint(50, 0));
        setMapZoom(4);

        GLMapVectorCascadeStyle style = new GLMapStyleParser(
                context.getAssets(),
                "DefaultStyle.bundle"
        ).parseFromResources();
        if (style != null) {
            setStyle(style);
        }
    }

    public native void doWhenSurfaceCreated(Runnable runnable);

    private native static long createNative();
    private native        long createRenderThread(
            Surface surface,
            int surfaceWidth,
            int surfaceHeight,
            float screenScale,
            float targetFps,
            GLMapTileSource base,
            GLMapTileSource[] overlays,
            boolean drawElevationLines,
            boolean drawHillshades,
            boolean drawSlopes,
            boolean rotateHillshadesLight,
            float   altitudeScale
    );
    private native        void resumeRenderingWithSurface(long renderThread, Surface surface, int surfaceWidth, int surfaceHeight, float screenScale);
    private native        void pauseRendering(long renderThread, boolean lostSurface);
    private native        void setRenderThreadFPS(long renderThread, float fps);
    private native        void destroyRenderThread(long renderThread);
    private native        void setRenderThreadEnabled(long renderThread, boolean enabled);
    private native        void resumeRendering(long renderThread);
    private native        double pixelWorldSizeForZoom(int zoom, double latitude);
    public native void add(GLMapDrawObject object);
    public native void remove(GLMapDrawObject object);
    public native void removeAllObjects();
    public native void changeDrawOrder(GLMapDrawObject object, int offset);
    private native void initNative(double screenScale);
    private native void redrawSurface(long renderThread, Runnable callback);
    public  native void setNeedRedraw();
    public  native void cancelMapAnimations();
    public  native void setSafeArea(int topOffset, int rightOffset, int bottomOffset, int leftOffset);
    public  native void enableClipping(GLMapBBox box, float minSurfaceZoom, float maxSurfaceZoom);
    public  native void disableClipping();
    public  native boolean isClippingEnabled();
    public  native void setMapDidMoveCallback(Runnable callback);
    public  native void setCenterTileStateChangedCallback(Runnable callback);
    private native void setBaseNative(GLMapTileSource base);
    private native void setOverlaysNative(GLMapTileSource[] overlays);
    private native void setLocaleSettingsImpl(GLMapLocaleSettings settings);
    private native void setDrawHillshadesNative(boolean drawHillshades);
    private native void setDrawSlopesNative(boolean drawSlopes);
    private native void setDrawElevationLinesNative(boolean drawElevationLines);
    private native void setRotateHillshadesLightNative(boolean rotateHillshadesLight);
    private native void setAltitudeScaleNative(float altitudeScale);

    private native void captureFrameWhenFinish(ScreenCaptureRawCallback callback);

    public interface ScreenCaptureCallback {
        void screenCaptured(Bitmap capturedBitmap);
    }

    public interface ScreenCaptureRawCallback {
        void screenCaptured(int[] capturedData, int width, int height);
    }

    // Passes a bitmap of the frame to the callback once it finishes rendering
    public void captureFrameWhenFinish(final ScreenCaptureCallback callback) {
        // The raw frame arrives as ints plus a size. A null array is passed on as a null bitmap.
        captureFrameWhenFinish(new ScreenCaptureRawCallback() {
            @Override
            public void screenCaptured(int[] capturedData, int width, int height) {
                if (capturedData == null) {
                    callback.screenCaptured(null);
                    return;
                }
                // createBitmap needs at least width * height ints, for example 2,073,600 for a
                // 1080 x 1920 frame.
                Bitmap capturedBitmap =
                        Bitmap.createBitmap(capturedData, width, height, Bitmap.Config.ARGB_8888);
                callback.screenCaptured(capturedBitmap);
            }
        });
    }

    @Override
    public void dispose() {
        detachAttachedView();
        removeAllObjects();
        setCenterTileStateChangedCallback(null);
        setMapDidMoveCallback(null);

        if (renderThread != 0) {
            destroyRenderThread(renderThread);
            renderThread = 0;
        }
        if (savedSurfaceTexture != null) {
            savedSurfaceTexture.release();
            savedSurfaceTexture = null;
        }
        if (textureSurface != null) {
            textureSurface.release();
            textureSurface = null;
        }

        super.dispose();
    }

    /**
     * Source-only constants for setAttributionPosition. Values 0 to 5 are corners and centers, and
     * 6 hides the attribution.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GLMapPlacement
    {
        int TopLeft     = 0;
        int TopCenter   = 1;
        int TopRight    = 2;

        int BottomLeft   = 3;
        int BottomCenter = 4;
        int BottomRight  = 5;

        int Hidden = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GLMapTileState {
        /**
         * No interactable data available for the tile
         */
        int NoData = 0;

        /**
         * State of the tile is not known yet
         */
        int Unknown = 1;

        /**
         * Interactable layer where user tap can be handled is loaded
         */
        int Loaded = 2;
    }

    /**
     * Returns information about availability of the interactable data for a tile
     * located under center of the map.
     */
    public native int getCenterTileState();

    /**
     * Called from the base constructor, so the returned routine is what frees this object's native
     * data.
     */
    @Override
    public native long getDisposeFunction();
    public native void setStyle(GLMapVectorCascadeStyle style);
    public native void setMapZoom(double zoom);
    public native void setMaxScale(double scale);
    public native double getMaxScale();
    public native void setMapCenterXY(double centerX, double centerY);
    public native void setMapScale(double scale);
    public native void setMapOrigin(float x, float y);
    public native void setMapPitch(float angleDegrees);
    public native void setFontScale(float fontScale);
    public native float getFontScale();
    public native void setMapAngle(float angleDegrees);
    public native double getMapZoom();
    public native float getMapPitch();
    public native MapPoint getMapCenter(MapPoint outPoint);
    public native void setMapCenter(MapPoint point);
    public native void setMapGeoCenterLatLon(double lat, double lon);
    public native MapPoint getMapOrigin(MapPoint outPoint);
    public native float getMapAngle();
    public native double convertMetersToInternal(double lengthInMeters);
    public native PointF convertInternalToDisplay(MapPoint inPoint, PointF outPoint);
    public native MapPoint convertDisplayToInternal(double x, double y, MapPoint outPoint);
    public native MapPoint convertDisplayDeltaToInternal(double x, double y, double mapZoom, float mapAngle, MapPoint outPoint);
    public native double getMapScale();
    public native double getCurrentMapScale();
    public native double getCurrentMapZoom();
    public native MapPoint getCurrentMapCenter(MapPoint outPoint);
    public native GLMapBBox getBBox();
    public native GLMapBBox getBBoxWithInsets(int insetTop, int insetRight, int insetBottom, int insetLeft);
    public native double mapZoomForBBox(GLMapBBox bbox, int width, int height);
    public native void setAttributionPosition(@GLMapPlacement int position);
    public native void reloadTiles();

    public interface AnimateCallback {
        void run(GLMapAnimation animation);
    }
    /**
     * Same as the two-argument form with no end callback.
     */
    public GLMapAnimation animate(AnimateCallback block) {
        return animate(block, null);
    }
    /**
     * Returns null, after logging, when called off the main thread or when
     * AutoAnimationConfigBegin refuses because a configuration is already open. Otherwise the
     * block fills the animation between begin and end, and the animation is started only after
     * configuration has ended.
     */
    public GLMapAnimation animate(AnimateCallback block, Runnable onAnimationEnd) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger2.log("Animations must be configured on the main thread");
            return null;
        }
        GLMapAnimation animation = new GLMapAnimation();
        if (AutoAnimationConfigBegin(animation)) {
            try {
                if (onAnimationEnd != null) {
                    animation.setOnFinish(onAnimationEnd);
                }
                block.run(animation);
            } finally {
                // In finally, so the configuration is closed even if the block throws.
                AutoAnimationConfigEnd();
            }
            startAnimation(animation);
            return animation;
        }
        Logger2.log("Nested animation configuration is not supported");
        return null;
    }
    private static native boolean AutoAnimationConfigBegin(GLMapAnimation jAnimation);
    private static native boolean AutoAnimationConfigEnd();
    public native void startAnimation(GLMapAnimation jAnimation);
    public native void addTextForbiddenArea(int id, MapPoint point, int width, int height, int offsetX, int offsetY);
    public native void removeTextForbiddenArea(int id);

    public  native void captureState(StateCaptureCallback callback);
    private native void setNativeVisibleMapInsets(int left, int top, int right, int bottom);

    // - Local
    private void detachAttachedView() {
        View oldView = attachedView;

        attachedView = null;
        removeFpsMeterFromView(oldView);
        if (oldView instanceof TextureView) {
            ((TextureView) oldView).setSurfaceTextureListener(null);
        } else if (oldView instanceof SurfaceView) {
            ((SurfaceView) oldView).getHolder().removeCallback(this);
        }
    }

    private static final float DEFAULT_FPS = 60f;

    /**
     * Any non-finite or non-positive value falls back to 60; for example NaN, 0, -5 and infinity
     * all become 60. Native code is told only when the value changes and a thread exists,
     * otherwise createRenderThread picks up the stored value.
     */
    public void setFps(float fps) {
        if (!(Float.isFinite(fps) && fps > 0)) {
            fps = DEFAULT_FPS;
        }
        if (this.fps != fps) {
            this.fps = fps;
            if (renderThread != 0) {
                setRenderThreadFPS(renderThread, fps);
            }
        }
    }

    public float getFps() { return fps; }
    // Readonly value
    public float getActualFps() { return actualFps; }

    /**
     * Unlike setFps, this stores and forwards even when the value is unchanged, once a thread
     * exists.
     */
    public void setAltitudeScale(float scale) {
        altitudeScale = scale;
        if (renderThread != 0) {
            setAltitudeScaleNative(scale);
        }
    }

    public float getAltitudeScale() {
        return altitudeScale;
    }

    /**
     * Does nothing when the flag is unchanged. Otherwise it adds or removes the overlay on the
     * attached view.
     */
    public void setShowsFpsMeter(boolean showsFpsMeter) {
        if (this.showsFpsMeter == showsFpsMeter) { return; }
        this.showsFpsMeter = showsFpsMeter;
        updateFpsMeterOverlay();
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isShowsFpsMeter() { return showsFpsMeter; }

    /**
     * Native code and the fps meter are updated only when at least one of the four sides differs
     * from the stored insets.
     */
    public void setVisibleMapInsets(int left, int top, int right, int bottom) {
        if (visibleMapInsets.left  != left
                || visibleMapInsets.top    != top
                || visibleMapInsets.right  != right
                || visibleMapInsets.bottom != bottom) {
            visibleMapInsets.set(left, top, right, bottom);
            setNativeVisibleMapInsets(left, top, right, bottom);
            if (fpsMeterDrawable != null) {
                fpsMeterDrawable.setInsets(left, top, right, bottom);
            }
        }
    }

    // - Public
    @SuppressWarnings("unused")
    public interface StateCaptureCallback {
        void stateCaptured(SelneRexState viewState);
    }

    /**
     * Stored so setSurface can apply it again after a thread is created or resumed.
     */
    public void setRenderingEnabled(boolean enabled) {
        renderingEnabled = enabled;
        setRenderThreadEnabled(renderThread, enabled);

    }

    /**
     * The surface is requested as RGB_888. If it is already valid, its frame size is stored and
     * surfaceCreated is called at once. Otherwise the view is painted opaque white until native
     * code reports its surface created, and the background is then made transparent on the main
     * thread.
     */
    public void attachToSurfaceView(SurfaceView view) {
        detachAttachedView();
        attachedView = view;
        updateFpsMeterOverlay();

        SurfaceHolder holder = view.getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGB_888);
        if (holder.getSurface().isValid()) {
            Rect frame = holder.getSurfaceFrame();
            surfaceWidth  = frame.width();
            surfaceHeight = frame.height();
            surfaceCreated(holder);
        } else {
            view.setBackgroundColor(Color.argb(255, 255, 255, 255));
            doWhenSurfaceCreated(() -> postSurfaceOnMain(view));
        }
    }

    /**
     * Returns true only when a texture kept from an earlier TextureView was handed to this view,
     * and that texture is then no longer held here.
     */
    public boolean attachToTextureView(TextureView view) {
        detachAttachedView();
        attachedView = view;
        updateFpsMeterOverlay();
        view.setSurfaceTextureListener(this);
        boolean hasSurfaceTexture = savedSurfaceTexture != null;
        if (hasSurfaceTexture) {
            view.setSurfaceTexture(savedSurfaceTexture);
            savedSurfaceTexture = null;
        }
        return hasSurfaceTexture;
    }

    /**
     * The real size arrives here, so this is the usual path that creates or resumes the render
     * thread.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder,
                               int format, int width, int height) {
        setSurface(holder.getSurface(), width, height, screenScale);
    }

    /**
     * Uses the stored size. If it is still zero, setSurface ignores the call and surfaceChanged
     * later supplies the size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setSurface(holder.getSurface(), surfaceWidth, surfaceHeight, screenScale);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destroySurface();
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        setNeedRedraw();
    }

    /**
     * The callback goes to native code with the current thread handle.
     */
    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable callback) {
        redrawSurface(renderThread, callback);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reuse the texture kept from the previous view, if any
        SurfaceTexture saved = savedSurfaceTexture;
        // The view gets the kept texture back, and that texture, not the newly offered one, is
        // wrapped.
        if (saved != null && attachedView instanceof TextureView) {
            ((TextureView) attachedView).setSurfaceTexture(saved);
            savedSurfaceTexture = null;
            surface = saved;
        }

        // A new Surface wrapper is made on every call. The previous one is released.
        setTextureSurface(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // A size change also builds a new Surface wrapper around the texture.
        setTextureSurface(surface, width, height);
    }

    /**
     * The new wrapper is handed to setSurface before the old one is released, so native code has
     * switched away from the old surface first.
     */
    private void setTextureSurface(SurfaceTexture texture, int width, int height) {
        Surface old = textureSurface;
        textureSurface = new Surface(texture);
        setSurface(textureSurface, width, height, screenScale);
        if (old != null) {
            old.release();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        savedSurfaceTexture = surface;
        pauseRendering(renderThread, false);
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }

    public void setMapGeoCenter(MapGeoPoint center) {
        setMapGeoCenterLatLon(center.lat, center.lon);
    }

    /**
     * The center is read in internal coordinates and converted through MapGeoPoint's constructor.
     */
    public MapGeoPoint getMapGeoCenter() {
        return new MapGeoPoint(getMapCenter());
    }

    public MapPoint getMapOrigin() {
        return getMapOrigin(new MapPoint());
    }

    public MapPoint getMapCenter() {
        return getMapCenter(new MapPoint());
    }

    public MapPoint convertDisplayDeltaToInternal(double x, double y) {
        return convertDisplayDeltaToInternal(x, y, new MapPoint());
    }

    /**
     * Uses the target zoom and angle from getMapZoom and getMapAngle, not the current animated
     * values.
     */
    public MapPoint convertDisplayDeltaToInternal(double x, double y, MapPoint outPoint) {
        return convertDisplayDeltaToInternal(x, y, getMapZoom(), getMapAngle(), outPoint);
    }

    public MapPoint convertDisplayToInternal(double x, double y) {
        return convertDisplayToInternal(x, y, new MapPoint());
    }

    public PointF convertInternalToDisplay(MapPoint point) {
        return convertInternalToDisplay(point, new PointF());
    }

    /**
     * Example: for a 1080 x 1920 surface with top 200 and bottom 300 insets, the bbox is fitted
     * into 1080 x 1420. If the insets leave less than one pixel in either direction, the full
     * surface size is used instead.
     */
    public double mapZoomForBBox(final GLMapBBox bbox) {
        int width  = surfaceWidth  - visibleMapInsets.left - visibleMapInsets.right;
        int height = surfaceHeight - visibleMapInsets.top  - visibleMapInsets.bottom;
        return (width < 1 || height < 1)
                ? mapZoomForBBox(bbox, surfaceWidth, surfaceHeight)
                : mapZoomForBBox(bbox, width, height);
    }

    /**
     * The old base gets willDetach before the new one gets willAttach. base is dereferenced, so
     * null cannot be passed.
     */
    public void setBase(GLMapTileSource base) {
        if (this.base != null) { this.base.willDetach(this); }
        base.willAttach(this);

        this.base = base;
        if (renderThread != 0) {
            setBaseNative(base);
        }
    }

    public GLMapTileSource getBase() {
        return base;
    }

    /**
     * null is accepted. Each old overlay is detached and each new one attached before native code
     * is updated.
     */
    public void setOverlays(GLMapTileSource[] overlays) {
        if (this.overlays != null) {
            for (GLMapTileSource overlay : this.overlays) {
                overlay.willDetach(this);
            }
        }
        this.overlays = overlays;
        if (overlays != null) {
            for (GLMapTileSource overlay : overlays) {
                overlay.willAttach(this);
            }
        }
        if (renderThread != 0) {
            setOverlaysNative(overlays);
        }
    }

    public GLMapTileSource[] getOverlays() {
        return overlays;
    }

    /**
     * Forwarded at once whether or not a render thread exists, unlike the terrain setters.
     */
    public void setLocaleSettings(GLMapLocaleSettings localeSettings) {
        this.localeSettings = localeSettings;
        setLocaleSettingsImpl(localeSettings);
    }

    public GLMapLocaleSettings getLocaleSettings() {
        return localeSettings;
    }

    /**
     * The terrain setters below follow one rule: store the value, and forward it only once a
     * thread exists.
     */
    public void setDrawHillshades(boolean drawHillshades) {
        this.drawHillshades = drawHillshades;
        if (renderThread != 0) {
            setDrawHillshadesNative(drawHillshades);
        }
    }

    public boolean getDrawHillshades() {
        return drawHillshades;
    }

    public void setDrawSlopes(boolean drawSlopes) {
        this.drawSlopes = drawSlopes;
        if (renderThread != 0) {
            setDrawSlopesNative(drawSlopes);
        }
    }

    public boolean getDrawSlopes() {
        return drawSlopes;
    }

    public void setDrawElevationLines(boolean drawElevationLines) {
        this.drawElevationLines = drawElevationLines;
        if (renderThread != 0) {
            setDrawElevationLinesNative(drawElevationLines);
        }
    }

    public boolean getDrawElevationLines() {
        return drawElevationLines;
    }

    public void setRotateHillshadesLight(boolean rotateHillshadesLight) {
        this.rotateHillshadesLight= rotateHillshadesLight;
        if (renderThread != 0) {
            setRotateHillshadesLightNative(rotateHillshadesLight);
        }
    }

    public boolean getRotateHillshadesLight() {
        return rotateHillshadesLight;
    }

    /**
     * Calls with a width or height of zero or less are ignored entirely. The first valid call
     * creates the thread from every stored setting, and later calls resume it on the new surface.
     */
    public void setSurface(Surface surface, int width, int height, float screenScale) {
        if (width > 0 && height > 0) {
            surfaceWidth = width;
            surfaceHeight = height;
            this.screenScale = screenScale;
            // The meter is sized to the surface here, while updateFpsMeterOverlay sizes it to the
            // view.
            updateFpsMeterBounds(width, height);
            if (renderThread == 0) {
                renderThread = createRenderThread(
                        surface, surfaceWidth, surfaceHeight, screenScale, fps,
                        base, overlays,
                        drawElevationLines, drawHillshades, drawSlopes, rotateHillshadesLight,
                        altitudeScale
                );
            } else {
                resumeRenderingWithSurface(renderThread, surface, surfaceWidth, surfaceHeight, screenScale);
            }

            // A newly created or resumed thread would otherwise keep running even though rendering
            // was turned off.
            if (!renderingEnabled) {
                setRenderThreadEnabled(renderThread, false);
            }
        }
    }
    /**
     * Pauses with lostSurface true, while the texture path passes false.
     */
    public void destroySurface() {
        pauseRendering(renderThread, true);
    }

    /**
     * Called from the native surface-created hook. The background change is posted to the main
     * thread.
     */
    private static void postSurfaceOnMain(SurfaceView view) {
        GLMapManager.postOnMain(() -> {
            view.setBackgroundColor(Color.TRANSPARENT);
        });
    }

    /**
     * May be called from any thread. The drawable and field are only touched on the main thread,
     * directly or through a posted task.
     */
    public void onActualFpsChanged(final float actualFps) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateActualFps(actualFps);
        } else {
            GLMapManager.postOnMain(() -> { updateActualFps(actualFps); });
        }
    }
    private void updateActualFps(float actualFps) {
        this.actualFps = actualFps;
        if (fpsMeterDrawable != null) {
            fpsMeterDrawable.setActualFps(actualFps);
        }
    }

    /**
     * Created lazily from the first attached view's resources and reused afterwards.
     */
    private GLMapFpsMeterDrawable getFpsMeterDrawable(View view) {
        if (fpsMeterDrawable == null) {
            fpsMeterDrawable = new GLMapFpsMeterDrawable(view.getResources());
        }
        return fpsMeterDrawable;
    }

    /**
     * Removing the drawable before adding it keeps the overlay from holding it twice when this
     * runs again. A null view makes this a no-op.
     */
    private void updateFpsMeterOverlay() {
        View view = attachedView;
        if (view == null) { return; }

        if (showsFpsMeter) {
            GLMapFpsMeterDrawable fpsMeterDrawable = getFpsMeterDrawable(view);
            fpsMeterDrawable.setActualFps(actualFps);
            fpsMeterDrawable.setInsets(
                    visibleMapInsets.left, visibleMapInsets.top,
                    visibleMapInsets.right, visibleMapInsets.bottom
            );
            fpsMeterDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            view.getOverlay().remove(fpsMeterDrawable);
            view.getOverlay().add(fpsMeterDrawable);
            fpsMeterDrawable.invalidateSelf();
        } else {
            removeFpsMeterFromView(view);
        }
    }
    /**
     * Safe to call with a null view or before the meter has ever been created.
     */
    private void removeFpsMeterFromView(View view) {
        if (view != null && fpsMeterDrawable != null) {
            view.getOverlay().remove(fpsMeterDrawable);
        }
    }
    private void updateFpsMeterBounds(int width, int height) {
        if (fpsMeterDrawable != null) {
            fpsMeterDrawable.setBounds(0, 0, width, height);
        }
    }

    /**
     * Source-only values for SetEnabledRenderers. All is 0 | 1 | 2, which is 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Renderer {
        int OpenGLES_2_0 = 0;
        int OpenGLES_3_0 = 1;
        int Vulkan_1_1   = 2;
        int All          = OpenGLES_2_0 | OpenGLES_3_0 | Vulkan_1_1;
    }
}
