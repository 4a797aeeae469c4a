/*
 * Wraps single calls to Android platform types so callers go through one static method each. Every
 * method is a direct forward: a getter, a field read, a cast, a draw call or a builder call. No
 * method keeps state or checks its arguments. Platform exceptions, including a
 * NullPointerException on a null receiver, reach the caller unchanged.
 */
package unnamed;

import android.content.AttributionSource;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.fonts.Font;
import android.media.AudioDescriptor;
import android.media.AudioProfile;
import android.media.MediaCodec;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.ScrollCaptureSession;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

import java.util.ArrayList;

public abstract class ApiWrappers {
    /**
     * Returns the Surface of the given scroll capture session; getSessionSurface makes the same
     * call.
     */
    public static Surface getCaptureSurface(ScrollCaptureSession scrollCaptureSession) {
        return scrollCaptureSession.getSurface();
    }

    /**
     * Passes the list of vendor parameter names to the codec's subscription call;
     * unsubscribeVendorParameters undoes it with the same kind of list.
     */
    public static void subscribeVendorParameters(MediaCodec mediaCodec, ArrayList arrayList) {
        mediaCodec.subscribeToVendorParameters(arrayList);
    }

    public static int getFontWeightAdjustment(Configuration configuration) {
        // Reads the configuration's fontWeightAdjustment field directly instead of calling a
        // getter.
        return configuration.fontWeightAdjustment;
    }

    public static int getAudioStandard(AudioDescriptor audioDescriptor) {
        return audioDescriptor.getStandard();
    }

    public static int getEncapsulationType(AudioProfile audioProfile) {
        return audioProfile.getEncapsulationType();
    }

    public static int getCornerRadius(RoundedCorner roundedCorner) {
        return roundedCorner.getRadius();
    }

    /**
     * Plain cast: an object of another type throws ClassCastException, and null passes through as
     * null. asAudioProfile, asScrollCaptureSession and asViewTranslationResponse follow the same
     * rule.
     */
    public static AudioDescriptor asAudioDescriptor(Object obj) {
        return (AudioDescriptor) obj;
    }

    public static AudioProfile asAudioProfile(Object obj) {
        return (AudioProfile) obj;
    }

    public static ContentInfo buildContentInfo(ContentInfo.Builder builder) {
        return builder.build();
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT. The platform returns null when the
        // display reports no corner at that position.
        return insets.getRoundedCorner(0);
    }

    public static ScrollCaptureSession asScrollCaptureSession(Object obj) {
        return (ScrollCaptureSession) obj;
    }

    public static Surface getSessionSurface(ScrollCaptureSession scrollCaptureSession) {
        return scrollCaptureSession.getSurface();
    }

    public static TranslationResponseValue getTextResponseValue(ViewTranslationResponse response) {
        // Looks up the response value stored under the "android:text" key and returns it without
        // checking for null.
        return response.getValue("android:text");
    }

    public static ViewTranslationResponse asViewTranslationResponse(Object obj) {
        return (ViewTranslationResponse) obj;
    }

    public static CharSequence getResponseText(TranslationResponseValue value) {
        return value.getText();
    }

    public static String getAttributionTag(AttributionSource source) {
        return source.getAttributionTag();
    }

    public static void drawNinePatchRect(Canvas canvas, NinePatch ninePatch, Rect rect, Paint paint) {
        // drawNinePatchRect and drawNinePatchRectF differ only in whether the destination bounds
        // are an integer Rect or a float RectF.
        canvas.drawPatch(ninePatch, rect, paint);
    }

    public static void drawNinePatchRectF(Canvas canvas, NinePatch ninePatch, RectF rectF, Paint paint) {
        canvas.drawPatch(ninePatch, rectF, paint);
    }

    public static void drawGlyphs(Canvas canvas, int[] glyphIds, int glyphIdOffset, float[] positions, int positionOffset, int glyphCount, Font font, Paint paint) {
        // Draws glyphCount glyphs, reading ids from glyphIdOffset and x,y position pairs from
        // positionOffset, all in the given font and paint.
        canvas.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint);
    }

    public static void unsubscribeVendorParameters(MediaCodec mediaCodec, ArrayList arrayList) {
        mediaCodec.unsubscribeFromVendorParameters(arrayList);
    }

    public static void setBuilderFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void clearViewTranslationCallback(View view) {
        view.clearViewTranslationCallback();
    }

    /**
     * Returns the descriptor's raw byte array as the platform supplies it.
     */
    public static byte[] getDescriptorBytes(AudioDescriptor audioDescriptor) {
        return audioDescriptor.getDescriptor();
    }

    public static int[] getChannelMasks(AudioProfile audioProfile) {
        return audioProfile.getChannelMasks();
    }

    public static int getAudioFormat(AudioProfile audioProfile) {
        return audioProfile.getFormat();
    }

    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        // Position 1 is RoundedCorner.POSITION_TOP_RIGHT.
        return insets.getRoundedCorner(1);
    }
}
