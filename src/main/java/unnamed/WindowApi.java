/*
 * Gathers thin static wrappers over Android platform calls covering window metrics, insets, insets
 * animation, canvas clipping, surface frame rate, outlines, accessibility actions and SDK
 * extensions. Most methods pass their arguments straight to one framework call and return its
 * result. No state is kept, so the methods can be called in any order. Insets controllers and
 * masks obtained here are meant to be fed back into the show, hide and listener methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.IBinder;
import android.os.ext.SdkExtensions;
import android.telephony.TelephonyDisplayInfo;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class WindowApi {
  /**
   * Reads the SDK extension level that the platform reports for the R release code, not for the
   * device's own API level.
   */
  public static int getExtensionVersion() {
    return SdkExtensions.getExtensionVersion(
        Build.VERSION_CODES.R
    );
  }

  public static int getOverrideNetworkType(TelephonyDisplayInfo info) {
    return info.getOverrideNetworkType();
  }

  public static Rect getWindowBounds(WindowMetrics metrics) {
    return metrics.getBounds();
  }

  /**
   * Returns the insets type mask for the soft keyboard. It is meant for showInsets or hideInsets,
   * where the mask selects which insets to change.
   */
  public static int getImeType() {
    return WindowInsets.Type.ime();
  }

  public static Bitmap.CompressFormat getWebpLossyFormat() {
    return Bitmap.CompressFormat.WEBP_LOSSY;
  }

  public static Bitmap.CompressFormat getWebpLosslessFormat() {
    return Bitmap.CompressFormat.WEBP_LOSSLESS;
  }

  /**
   * True means the rectangle lies entirely outside the current clip after the canvas matrix is
   * applied, so drawing into it can be skipped. False does not promise that anything will be
   * visible.
   */
  public static boolean isQuickRejectRect(
          Canvas c, float left, float top, float right, float bottom
  ) {
    return c.quickReject(left, top, right, bottom);
  }

  public static boolean isQuickRejectPath(Canvas c, Path path) {
    return c.quickReject(path);
  }

  public static boolean isQuickRejectRectF(Canvas c, RectF rect) {
    return c.quickReject(rect);
  }

  /**
   * changeFrameRateStrategy is passed through untouched, so it must be one of the platform's
   * Surface change-frame-rate constants.
   */
  public static void setFrameRate(
          Surface surface, float frameRate, int changeFrameRateStrategy
  ) {
    surface.setFrameRate(frameRate, changeFrameRateStrategy);
  }

  public static void setOutlinePath(Outline outline, Path path) {
    outline.setPath(path);
  }

  /**
   * Passing null clears any callback registered earlier on the view.
   */
  public static void setInsetsAnimationCallback(View v, InsetsAnimationCallback2 cb) {
    v.setWindowInsetsAnimationCallback(cb);
  }

  /**
   * Returns the fraction after the animation's interpolator is applied, while setAnimationFraction
   * below writes the raw, uninterpolated value.
   */
  public static float getAnimationFraction(WindowInsetsAnimation animation) {
    return animation.getInterpolatedFraction();
  }

  public static void setAnimationFraction(WindowInsetsAnimation animation, float fraction) {
    animation.setFraction(fraction);
  }

  public static long getDurationMillis(WindowInsetsAnimation animation) {
    return animation.getDurationMillis();
  }

  /**
   * The controller can be null when the view has no window, so check for null before calling
   * showInsets or hideInsets.
   */
  public static WindowInsetsController getWindowInsetsController(View v) {
    return v.getWindowInsetsController();
  }

  public static void showInsets(WindowInsetsController c, int typeMask) {
    c.show(typeMask);
  }

  public static void hideInsets(WindowInsetsController c, int typeMask) {
    c.hide(typeMask);
  }

  /**
   * Pair each add with a removeInsetsListener on the same controller and listener instance, or the
   * listener stays registered.
   */
  public static void addInsetsListener(
          WindowInsetsController c, WindowInsetsController.OnControllableInsetsChangedListener listener
  ) {
    c.addOnControllableInsetsChangedListener(listener);
  }

  public static void removeInsetsListener(
          WindowInsetsController c, WindowInsetsController.OnControllableInsetsChangedListener listener
  ) {
    c.removeOnControllableInsetsChangedListener(listener);
  }

  /**
   * Makes the same call as getWindowBounds and returns the same result.
   */
  public static Rect getBounds(WindowMetrics metrics) {
    return metrics.getBounds();
  }

  public static AccessibilityNodeInfo.AccessibilityAction getImeEnterAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER;
  }

  public static AccessibilityNodeInfo.AccessibilityAction getPressAndHoldAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD;
  }

  /**
   * The platform computes the size, but the value is discarded and the method returns nothing.
   */
  public static void getSuggestedMaxIpcSize() {
    IBinder.getSuggestedMaxIpcSizeBytes();
  }

  public static WindowMetrics getCurrentWindowMetrics(WindowManager windowManager) {
    return windowManager.getCurrentWindowMetrics();
  }

  /**
   * Has an empty body: calling it has no effect.
   */
  public static void empty() {
  }

  public static Display getDisplay(Context context) {
    return context.getDisplay();
  }
}
