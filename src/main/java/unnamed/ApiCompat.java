/*
 * Static pass-throughs to Android framework methods on PrecomputedText.Params, Typeface,
 * TextClassification, WindowInsets, RemoteAction, ImageDecoder, Process, View and
 * StaticLayout.Builder. Each method hands its argument straight to one platform call and returns
 * that call's result unchanged, adding no checks. A null argument therefore fails inside the
 * wrapper just as it would at the call site, and the caller must make sure the running API level
 * offers the method.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.textclassifier.TextClassification;

import java.io.IOException;
import java.util.List;

public abstract class ApiCompat{
    public static int getBreakStrategy(PrecomputedText.Params params){
        return params.getBreakStrategy();
    }

    public static int getFontWeight(Typeface typeface){
        return typeface.getWeight();
    }
    public static int getHyphenationFrequency(PrecomputedText.Params params){
        return params.getHyphenationFrequency();
    }
    public static TextDirectionHeuristic getTextDirection(PrecomputedText.Params params){
        return params.getTextDirection();
    }
    public static TextPaint getTextPaint(PrecomputedText.Params params){
        return params.getTextPaint();
    }
    /**
     * Returns the raw List of actions that the classification offers, with no element type.
     */
    public static List getActions(TextClassification classification){
        return classification.getActions();
    }
    public static WindowInsets consumeDisplayCutout(WindowInsets insets){
        return insets.consumeDisplayCutout();
    }
    public static DisplayCutout getDisplayCutout(WindowInsets insets){
        return insets.getDisplayCutout();
    }
    public static boolean shouldShowIcon(RemoteAction action){
        return action.shouldShowIcon();
    }
    /**
     * Identical to shouldShowIcon; both read the same flag from the action.
     */
    public static boolean shouldShowActionIcon(RemoteAction action){
        return action.shouldShowIcon();
    }
    public static ImageDecoder.Source createSource(ContentResolver resolver, Uri uri){
        return ImageDecoder.createSource(resolver, uri);
    }
    /**
     * Any IOException from the decoder reaches the caller, since nothing is caught here.
     */
    public static Bitmap decodeBitmap(ImageDecoder.Source source)throws IOException{
        return ImageDecoder.decodeBitmap(source);
    }
    public static boolean isIsolated(){
        return android.os.Process.isIsolated();
    }
    /**
     * An instanceof test, so it is false for null and for a plain String or any other
     * CharSequence.
     */
    public static boolean isPrecomputedText(CharSequence sequence){
        return sequence instanceof PrecomputedText;
    }
    public static void setOutlineAmbientShadowColor(View view, int color){
        view.setOutlineAmbientShadowColor(color);
    }
    /**
     * Always turns the option on; no false value can be passed through this wrapper.
     */
    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder){
        builder.setUseLineSpacingFromFallbacks(true);
    }
}
