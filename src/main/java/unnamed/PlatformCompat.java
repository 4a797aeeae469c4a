/*
 * Groups one-line static calls to Android framework methods: canvas and render-node drawing,
 * window insets and contrast, audio offload, text cursors, service binding, drawables, gradients
 * and media formats. Other classes reach these calls through this one class. Most methods pass
 * their arguments straight through. A few fix some arguments, such as the text-run cursor
 * direction, the CoordinatorLayout style values, the binding flags and the window contrast
 * switches. The class holds no state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Window;
import android.view.contentcapture.ContentCaptureSession;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garvobex.GalileoPro.R;

import java.util.concurrent.Executor;

public abstract class PlatformCompat {

    public static RecordingCanvas beginRecording(RenderNode renderNode) {
        // The returned canvas records into the node until the caller ends the recording with
        // endRecording on the same RenderNode.
        return renderNode.beginRecording();
    }

    public static void drawColorLong(Canvas canvas, long argb) {
        canvas.drawColor(argb);
    }

    public static void drawColorWithBlend(Canvas canvas, long argb, BlendMode blendMode) {
        canvas.drawColor(argb, blendMode);
    }

    public static void drawRenderNodeOnCanvas(Canvas canvas, RenderNode renderNode) {
        canvas.drawRenderNode(renderNode);
    }

    public static void drawRenderNodeOnCanvasAlt(Canvas canvas, RenderNode renderNode) {
        canvas.drawRenderNode(renderNode);
    }

    /**
     * Between enableZ and disableZ, render nodes drawn on the canvas are reordered by elevation
     * and get shadows, so the two calls are meant to be paired.
     */
    public static void enableZ(Canvas canvas) {
        canvas.enableZ();
    }

    public static void disableZ(Canvas canvas) {
        canvas.disableZ();
    }

    public static int getInsetsLeft(Insets insets) {
        return insets.left;
    }

    public static int getInsetsTop(Insets insets) {
        return insets.top;
    }

    public static int getInsetsRight(Insets insets) {
        return insets.right;
    }

    public static int getInsetsBottom(Insets insets) {
        return insets.bottom;
    }

    public static void setScaleYValue(RenderNode renderNode, float value) {
        renderNode.setScaleY(value);
    }

    public static boolean isProjected(Drawable drawable) {
        return drawable.isProjected();
    }

    /**
     * Only the status bar's contrast is switched off; the navigation-bar method below switches it
     * on for that bar.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static boolean checkOffloadPlaybackSupport(AudioFormat audioFormat, AudioAttributes audioAttributes) {
        return AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes);
    }

    /**
     * The value named cursorOpt goes into the platform's offset slot and CURSOR_AFTER is the
     * cursor option. The result is the cursor position after that offset in a left-to-right run
     * ending at contextEnd.
     */
    public static int getTextRunCursorForward(TextPaint paint, CharSequence text, int contextEnd, int cursorOpt) {
        // contextStart is always 0
        return paint.getTextRunCursor(text, 0, contextEnd, /* isRtl */ false, cursorOpt,
                Paint.CURSOR_AFTER);
    }

    /**
     * Same call with CURSOR_BEFORE, so the result is the cursor position before the offset.
     */
    public static int getTextRunCursorBackward(TextPaint paint, CharSequence text, int contextEnd, int cursorOpt) {
        // contextStart is always 0
        return paint.getTextRunCursor(text, 0, contextEnd, /* isRtl */ false, cursorOpt,
                Paint.CURSOR_BEFORE);
    }

    public static void saveCoordinatorDefaultStyle(CoordinatorLayout cl, Context context, int[] attrs, AttributeSet attrSet, TypedArray a) {
        // Records attribute data with no default style attribute and the CoordinatorLayout widget
        // style as the default resource; the next method uses the theme attribute instead, with no
        // default resource.
        cl.saveAttributeDataForStyleable(context, attrs, attrSet, a, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    public static void saveCoordinatorStyleable(CoordinatorLayout cl, Context context, int[] attrs, AttributeSet attrSet, TypedArray a) {
        cl.saveAttributeDataForStyleable(context, attrs, attrSet, a,
                R.attr.coordinatorLayoutStyle, 0);
    }

    public static boolean bindServiceWithExecutor(Context context, Intent service,
                                                  Executor executor, BoundServiceConnection conn) {
        // The connection's callbacks run on the given executor; the result is false when the
        // system cannot bind the service.
        return context.bindService(service, 4225, executor, conn);
    }

    public static boolean isColorStateListDrawable(Drawable drawable) {
        return drawable instanceof ColorStateListDrawable;
    }

    public static ColorStateList getColorStateList(ColorStateListDrawable drawable) {
        return drawable.getColorStateList();
    }

    public static ColorStateListDrawable asColorStateListDrawable(Drawable drawable) {
        // Unchecked cast: call isColorStateListDrawable first, since any other drawable throws
        // ClassCastException here.
        return (ColorStateListDrawable) drawable;
    }

    public static LinearGradient createLinearGradient(float x0, float y0, float x1, float y1,
                                                      long[] colors, float[] stops,
                                                      Shader.TileMode tile) {
        // colors are packed color longs, and stops, when given, must be as long as colors.
        return new LinearGradient(x0, y0, x1, y1, colors, stops, tile);
    }

    public static RadialGradient createRadialGradient(float cx, float cy, float radius,
                                                      long[] colors, float[] stops,
                                                      Shader.TileMode tile) {
        return new RadialGradient(cx, cy, radius, colors, stops, tile);
    }

    public static SweepGradient createSweepGradient(float cx, float cy,
                                                    long[] colors, float[] stops) {
        return new SweepGradient(cx, cy, colors, stops);
    }

    public static int getValueTypeForKey(MediaFormat mediaFormat, String name) {
        return mediaFormat.getValueTypeForKey(name);
    }

    public static ContentCaptureSession asContentCaptureSession(Object sessionObj) {
        // Any object that is not a ContentCaptureSession throws ClassCastException here.
        return (ContentCaptureSession) sessionObj;
    }
}
