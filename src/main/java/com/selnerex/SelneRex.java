/*
 * Android view that hosts the native map renderer, drawing either into its own SurfaceView surface
 * or into a supplied TextureView. The constructors call initView, which creates the native map,
 * registers it with the pool, and installs default locale settings and a gesture detector. It then
 * hooks the surface or texture callbacks. The native render thread is created lazily at the first
 * surface size and destroyed when the surface goes away, and renderThread == 0 means no thread
 * exists. Most map state calls go straight to native code. Java keeps fps and the raster tile
 * sources so they can be applied whenever a render thread is created.
 */
package com.selnerex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("ClickableViewAccessibility")
public class SelneRex extends SurfaceView implements SurfaceHolder.Callback2, TextureView.SurfaceTextureListener {
  final private static String TAG = "SelneRex";

  /**
   * Unit choices passed to setScaleRulerStyle.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface GLUnitSystem {
    int International = 0;
    int Imperial = 1;
    int Nautical = 2;
  }

  /**
   * Corner or center positions passed to setAttributionPosition, with Hidden as a separate value.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface GLMapPlacement
  {
    int TopLeft = 0;
    int TopCenter = 1;
    int TopRight = 2;
    int BottomLeft = 3;
    int BottomCenter = 4;
    int BottomRight = 5;
    int Hidden = 6;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface GLMapTileState
  {
    int NoData = 0;
    int Unknown = 1;
    int Loaded = 2;
  }
  
  /**
   * Kept in Java so it can be given to createRenderThread later. initView sets it to 30.
   */
  private float fps;
  /**
   * Native map handle from createNative. This view is not a GLNativeObject, so it is registered
   * with the pool through the id overload.
   */
  private long id;
  /**
   * Native render thread handle. It is 0 until resizeSurface creates the thread, and
   * surfaceDestroyed sets it back to 0.
   */
  private long renderThread;
  public float screenScale;
  public ImageManager imageManager;
  private GLMapLocaleSettings localeSettings;
  private GLMapGesturesDetector gesturesDetector;
  /**
   * Passed to the render thread when it is created. The first entry, or null, also sets the pixel
   * world size in the zoom math.
   */
  private GLMapRasterTileSource[] rasterTileSources;
  public TextureView textureView;
  /**
   * Surface that currently wraps the texture, kept so that it can be released once a replacement
   * is in use.
   */
  private Surface textureSurface;

  public interface AnimateCallback {
     public void run(GLMapAnimation animation);
  }

  public interface ResourceLoadCallback {
     public byte[] loadResource(String name);
  }

  /**
   * Resource loader that reads each requested name from the assets folder given by path.
   */
  private static class AssetResourceLoad implements ResourceLoadCallback {
    final AssetManager assetManager;
    final String path;

    AssetResourceLoad(AssetManager assetManager, String path) {
      this.assetManager = assetManager;
      this.path = path;
    }

    @Override
    public byte[] loadResource(String name) {
      byte[] data = null;
      try {
        // For example, path "style" and name "a.json" open "style/a.json".
        InputStream stream = assetManager.open(path + "/" + name);
        // The buffer is sized from available(). A short read or an IOException gives null instead
        // of partial data.
        data = new byte[stream.available()];
        if (stream.read(data) < data.length)
          data = null;
        stream.close();
      } catch (IOException ignored) {
      }
      return data;
    }
  }

  static {
    // Loads the native library before any native method of the view is called.
    GLMapManager.loadLibrary();
  }

  static native void _dispose(long id);
  
  private static native void SetAutoAnimation(GLMapAnimation animation);

  private native long createRenderThread(float fps, GLMapRasterTileSource[] layers);
  private native void destroyRenderThread(long id);
  private native long getSurface(long renderer);
  private native void resizeSurface(Surface surface, int width, int height, float screenScale);
  private native void setRenderThreadFPS(long id, float fps);

  public native void reloadTiles();
  private native long createNative(double screenScale, int width, int height);
  private native void captureFrameWhenFinish(ScreenCaptureRawCallback callback);
  private native GLMapVectorObject _mapObjectNearPoint(long surfaceId, MapPoint pt, double radius, GLSearchCategories filter);

  public native void setAttributionPosition(@GLMapPlacement int position);
  public native MapPoint convertInternalToDisplay(MapPoint pt);
  public native MapPoint convertDisplayToInternal(MapPoint pt);

  public native void setScaleRulerBottomText(String text);
  public native void setScaleRulerStyle(@GLUnitSystem int unitSystem, int color, MapPoint originPt, double minVisibleZoom);

  public native void setStyleOptions(String[] options);
  public native String[] getStyleOptions();

  public native GLMapBBox getBBox();

  public native void setFontScale(float scale);
  public native float getFontScale();

  public native void doWhenSurfaceCreated(Runnable block);

  public native void remove(GLMapDrawObject drawObject);
  public native void add(GLMapDrawObject drawObject);
  public native void removeAllObjects();

  public native void setNeedRedraw();

  public native void setMapCenter(MapPoint pt);
  public native MapPoint getMapCenter(MapPoint pt);
  public native float getMapAngle();
  public native void setMapAngle(float angle);
  public native double getMapZoom();
  public native void setMapZoom(double zoom);
  public native double getMapScale();
  public native MapPoint getMapOrigin(MapPoint pt);
  public native void setMapOrigin(MapPoint pt);

  public native double getCurrentMapZoom();
  public native double getCurrentMapScale();
  public native MapPoint getCurrentMapCenter(MapPoint pt);

  public native void setMapScale(double scale);

  public native void startAnimation(GLMapAnimation animation);

  public native void setMapDidMoveCallback(Runnable moveCallback);
  public native void setCenterTileStateChangedCallback(Runnable moveCallback);
  public native int getCenterTileState();

  public native double convertMetersToInternal(double meters);

  private native void _setLocaleSettings(GLMapLocaleSettings settings);

  private native void _setRasterTileSources(GLMapRasterTileSource[] sources);

  private native double pixelWorldSizeForZoom(GLMapRasterTileSource tileSource, double zoom);

  public static native double bearingAngle(MapGeoPoint a, MapGeoPoint b);

  public static native double distanceInMeters(MapGeoPoint a, MapGeoPoint b);

  /**
   * Passes a fresh MapPoint to the native overload and returns its result. getMapOrigin() below
   * does the same.
   */
  public MapPoint getMapCenter() {
    return getMapCenter(new MapPoint());
  }

  public MapPoint getMapOrigin() {
    return getMapOrigin(new MapPoint());
  }

  /**
   * Uses the map's current zoom and angle.
   */
  public MapPoint convertDisplayDeltaToInternal(MapPoint source) {
    return convertDisplayDeltaToInternal(source, getMapZoom(), getMapAngle());
  }

  /**
   * Convert a display delta to an internal delta
   */
  public MapPoint convertDisplayDeltaToInternal(MapPoint source, double zoomLevel, double mapRotationAngle) {
    // Converts in place: the same object is changed and returned, and a null source returns null.
    // The zoom level becomes a scale of 2^zoom, so zoom 3 asks for the pixel size at scale 8. The
    // first raster source is used, or null if there is none.
    if(source != null) {
      // convert display coordinate system to internal
      GLMapRasterTileSource tileSource = rasterTileSources != null && rasterTileSources.length > 0 ? rasterTileSources[0] : null;
      double pixSize = pixelWorldSizeForZoom(tileSource, Math.pow(2.0, zoomLevel));
      source.x *= pixSize;
      source.y *= pixSize;

      // Rotates by the angle in degrees. For example, at 90 degrees (1, 0) becomes about (0, 1),
      // and after the Y flip it becomes (0, -1). The temporary x is needed because the new y uses
      // the old x.
      if (mapRotationAngle != 0.0) {
        double sin = Math.sin(Math.toRadians(mapRotationAngle));
        double cos = Math.cos(Math.toRadians(mapRotationAngle));
        double x = source.x * cos - source.y * sin;
        source.y = source.x * sin + source.y * cos;
        source.x = x;
      }
      // invert Y
      source.y = -source.y;
    }
    return source;
  }

  public GLMapGesturesDetector getGesturesDetector() {
    return gesturesDetector;
  }

  /**
   * With a TextureView, the detector also becomes that view's touch listener. Without one,
   * onTouchEvent forwards events to it.
   */
  public void setGesturesDetector(GLMapGesturesDetector gesturesDetector) {
    this.gesturesDetector = gesturesDetector;
    if(textureView != null) {
      textureView.setOnTouchListener(gesturesDetector);
    }
  }

  public GLMapLocaleSettings getLocaleSettings() {
    return localeSettings;
  }

  /**
   * Keeps the Java reference for getLocaleSettings and pushes the same settings to the native map.
   */
  public void setLocaleSettings(GLMapLocaleSettings localeSettings) {
    this.localeSettings = localeSettings;
    _setLocaleSettings(localeSettings);
  }

  public GLMapRasterTileSource[] getRasterTileSources() {
    return rasterTileSources;
  }

  /**
   * Sent to native code only when a render thread exists. Otherwise the stored array is used when
   * resizeSurface creates the thread.
   */
  public void setRasterTileSources(GLMapRasterTileSource[] rasterTileSources) {
    this.rasterTileSources = rasterTileSources;
    if(renderThread != 0) {
      _setRasterTileSources(rasterTileSources);
    }
  }

  /**
   * Wraps the assets folder in a loader so the native style loader can request each resource by
   * name.
   */
  public boolean loadStyle(AssetManager assetManager, String path) {
    return loadStyle(new AssetResourceLoad(assetManager, path));
  }

  public native boolean loadStyle(ResourceLoadCallback callback);

  public interface ScreenCaptureCallback {
    public void screenCaptured(android.graphics.Bitmap bitmap);
  }

  public interface ScreenCaptureRawCallback {
    public void screenCaptured(int[] pixels, int width, int height);
  }

  /**
   * Adapts the Bitmap callback to the raw one. The pixels become an ARGB_8888 bitmap of width by
   * height, so the array must hold at least width*height entries.
   */
  public void captureFrameWhenFinish(final ScreenCaptureCallback callback) {
    class RawCaptureCallback implements ScreenCaptureRawCallback
    {
      public void screenCaptured(int[] pixels, int width, int height)  {
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        callback.screenCaptured(bitmap);
      }
    }
    captureFrameWhenFinish(new RawCaptureCallback());
  }

  /**
   * The animation is the static auto animation only while the callback runs. It is cleared before
   * startAnimation, so map calls made after animate() returns are not attached to it.
   */
  public GLMapAnimation animate(AnimateCallback animateCallback) {
    GLMapAnimation animation = new GLMapAnimation();
    SetAutoAnimation(animation);
    animateCallback.run(animation);
    SetAutoAnimation(null);
    startAnimation(animation);
    return animation;
  }

  /**
   * Does nothing in the editor preview. The context must be an Activity, because it is cast to one
   * to get the display.
   */
  private void initView(Context context, TextureView textureView) {
    if(isInEditMode())
      return;

    this.textureView = textureView;

    fps = 30;

    imageManager = new ImageManager(context.getAssets(), ((Activity)context).getWindowManager().getDefaultDisplay());

    screenScale = imageManager.screenScale;

    // The view has not been measured yet inside a constructor, so the size passed here is 0 by 0.
    // The real size arrives through the surface callbacks.
    id = createNative(screenScale, getMeasuredWidth(), getMeasuredHeight());
    // The returned Reference is not kept, so the native map is freed only by the pool thread after
    // the view becomes unreachable.
    GLMapManager.nativeObjectPool.addReference(this, id, GLNativeObject.Type.SelneRex);

    setLocaleSettings(new GLMapLocaleSettings());

    setGesturesDetector(new GLMapGesturesDetector(this));

    // Without a TextureView the view listens to its own SurfaceHolder with an RGB_565 format.
    // Otherwise it listens to the texture's lifecycle.
    if(textureView == null) {
      SurfaceHolder holder = getHolder();
      holder.addCallback(this);
      holder.setFormat(PixelFormat.RGB_565);
    } else {
      textureView.setSurfaceTextureListener(this);
    }
  }

  public static native void crashNDK();
  public static native void crashNDK2();

  /**
   * Renders into the given TextureView. The other constructors pass null and use this view's own
   * surface.
   */
  public SelneRex(Context context, TextureView textureView) {
    super(context);
    initView(context, textureView);
  }

  public SelneRex(Context context) {
    super(context);
    initView(context, null);
  }

  public SelneRex(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, null);
  }

  public SelneRex(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context, null);
  }

  /**
   * Wraps the data in a track of at most maxPoints points, adds it to the map and returns it so
   * the caller can remove it later.
   */
  public GLMapTrack displayTrackData(GLMapTrackData trackData, int maxPoints) {
    GLMapTrack track = new GLMapTrack(trackData, maxPoints);
    add(track);
    return track;
  }

  /**
   * With a TextureView, the handler comes from that view, which is the one attached to the window.
   */
  @Override
  public Handler getHandler() {
    if(textureView != null)
      return textureView.getHandler();
    return super.getHandler();
  }

  /**
   * The first size after each surface creation starts a render thread with the current fps and
   * sources. Every call then resizes the native surface using the stored screen scale.
   */
  private void resizeSurface(Surface surface, int width, int height) {
    if(renderThread == 0)
      renderThread = createRenderThread(fps, rasterTileSources);
    resizeSurface(surface, width, height, screenScale);
  }

  /**
   * The zoom is log2 of the smaller of the width and height fit ratios at scale 1. For example,
   * ratios of 8 and 16 give min 8 and zoom 3. A bbox size of 0 on one axis makes that ratio
   * infinite, so the other axis decides.
   */
  public double mapZoomForBBox(GLMapBBox bbox, int width, int height) {
    GLMapRasterTileSource tileSource = rasterTileSources != null && rasterTileSources.length > 0 ? rasterTileSources[0] : null;
    double pixelWorldSize = pixelWorldSizeForZoom(tileSource, 1.0);
    return Math.log((double)(Math.min(width * pixelWorldSize / bbox.size_x, pixelWorldSize * height / bbox.size_y))) / Math.log(2.0);
  }

  /**
   * Searches within the surface of the current render thread.
   */
  public GLMapVectorObject mapObjectNearPoint(MapPoint pt, double maxDistanceMeters, GLSearchCategories filter) {
    return _mapObjectNearPoint(getSurface(renderThread), pt, maxDistanceMeters, filter);
  }

  public float getFps() {
    return fps;
  }

  /**
   * A value equal to the current one does nothing. Without a render thread the new value is only
   * stored until the next thread is created.
   */
  public void setFps(float value) {
    if(fps != value) {
      fps = value;
      if(renderThread != 0)
        setRenderThreadFPS(renderThread, fps);
    }
  }

  /**
   * Returns false when no gesture detector is set, so the event goes unhandled.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gesturesDetector != null && gesturesDetector.onTouch(this, event);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    resizeSurface(holder.getSurface(), width, height);
  }

  /**
   * Stops the render thread and resets the handle, so the next surface size creates a new thread.
   * It is also called with a null holder from the texture path, which does not use the holder.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    destroyRenderThread(renderThread);
    renderThread = 0;
  }

  @Override
  public void surfaceRedrawNeeded(SurfaceHolder holder) {
    setNeedRedraw();
  }

  /**
   * drawingFinished runs right after the redraw is requested, without waiting for a frame to be
   * drawn.
   */
  @Override
  public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable drawingFinished) {
    setNeedRedraw();
    drawingFinished.run();
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    // Wraps the texture in a new Surface on each call; the previous one is released.
    resizeTextureSurface(surface, width, height);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    resizeTextureSurface(surface, width, height);
  }

  /**
   * The native side is switched to the new Surface before the old one is released, so it never
   * draws into a released Surface.
   */
  private void resizeTextureSurface(SurfaceTexture texture, int width, int height) {
    Surface old = textureSurface;
    textureSurface = new Surface(texture);
    resizeSurface(textureSurface, width, height);
    if(old != null)
      old.release();
  }

  /**
   * Tears down the render thread just as a SurfaceView does. Returning true lets the TextureView
   * release the SurfaceTexture.
   */
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    surfaceDestroyed(null);
    return true;
  }

  /**
   * Frame updates need no handling here.
   */
  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }
}
