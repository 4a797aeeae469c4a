/*
 * Static one-line pass-throughs to Android platform and Material component calls, each made on its
 * first argument and returning any platform result unchanged. They cover clip-out on a Canvas,
 * display and package queries, the sRGB color space, autofill notifications and view structure
 * hints, tooltips, and starting or wrapping foreground services.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Display;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;

import androidx.compose.ui.platform.AndroidComposeView;

import com.garvobex.galileo.GalileoApp;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.CheckableImageButton;

public abstract class PlatformCompat2 {
    public static void noOp() {
    }

    public static boolean isInstantApp(PackageManager packageManager) {
        // True when the app runs as an instant app.
        return packageManager.isInstantApp();
    }

    public static void secondNoOp() {
    }

    public static boolean isHdr(Display display) {
        return display.isHdr();
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static boolean clipOutRect(Canvas canvas, Rect rect) {
        // Each clipOut variant subtracts its shape from the canvas clip and returns whether the
        // resulting clip is non-empty.
        return canvas.clipOutRect(rect);
    }

    public static boolean clipOutRect(Canvas canvas, RectF rect) {
        return canvas.clipOutRect(rect);
    }

    public static void applyClipOutRect(Canvas canvas, RectF rect) {
        // Same as the RectF variant but drops the result.
        canvas.clipOutRect(rect);
    }

    public static boolean clipOutRect(Canvas canvas, float left, float top, float right, float bottom) {
        return canvas.clipOutRect(left, top, right, bottom);
    }

    public static boolean clipOutRect(Canvas canvas, int left, int top, int right, int bottom) {
        return canvas.clipOutRect(left, top, right, bottom);
    }

    public static boolean clipOutPath(Canvas canvas, Path path) {
        return canvas.clipOutPath(path);
    }

    public static void setDataIsSensitive(ViewStructure viewStructure, boolean z) {
        viewStructure.setDataIsSensitive(z);
    }

    public static void notifyViewExited(AutofillManager autofillManager, AndroidComposeView view, int virtualId) {
        // Tells autofill that the virtual view with this id inside the compose view is no longer
        // entered.
        autofillManager.notifyViewExited(view, virtualId);
    }

    public static void setInputTypePassword(ViewStructure viewStructure) {
        viewStructure.setInputType(129);
    }

    public static void requestAutofill(AutofillManager autofillManager, AndroidComposeView view, int virtualId, Rect bounds) {
        // Asks autofill to consider the virtual view with this id and bounds.
        autofillManager.requestAutofill(view, virtualId, bounds);
    }

    public static void commitAutofill(AutofillManager autofillManager) {
        // Ends the autofill session, telling the service the values are final.
        autofillManager.commit();
    }

    public static void notifyValueChanged(AutofillManager autofillManager, AndroidComposeView view, int id, AutofillValue autofillValue) {
        autofillManager.notifyValueChanged(view, id, autofillValue);
    }

    public static AutofillId asAutofillId(Object obj) {
        // Unchecked cast helpers; a wrong type throws ClassCastException.
        return (AutofillId) obj;
    }

    public static AutofillManager asAutofillManager(Object obj) {
        return (AutofillManager) obj;
    }

    public static Class autofillManagerClass() {
        return AutofillManager.class;
    }

    public static void setFabTooltip(FloatingActionButton floatingActionButton, CharSequence charSequence) {
        floatingActionButton.setTooltipText(charSequence);
    }

    public static void setCheckableTooltip(CheckableImageButton checkableImageButton, CharSequence charSequence) {
        checkableImageButton.setTooltipText(charSequence);
    }

    public static void startServiceInForeground(GalileoApp app, Intent intent) {
        // Uses the application object as context; a service started this way must call
        // startForeground soon after, as the platform requires.
        app.startForegroundService(intent);
    }

    public static PendingIntent startForegroundService(Context context, Intent intent) {
        // Request code 0 and a fixed flags value are passed through as they are.
        return PendingIntent.getForegroundService(context, 0, intent, 1275068416);
    }
}
