package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * The app's helpers (the same as those in TypefaceCompatBase, under the renamer's other name):
 * colours and tinted drawables, network availability, reading a stream, clamping; and
 * kotlin.ResultKt's throwOnFailure; the type of a file handed to the importer; a notification's tap
 * that opens the app with a flag extra.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static int getColorSafe(Context context, int colorRes) {
        return UiUtils.getColorSafe(context, colorRes);
    }

    public static int getColorOrZero(Context context, int colorRes) {
        return UiUtils.getColorSafe(context, colorRes);
    }

    /** A mutated copy of the drawable, tinted with color (the shared constant state stays untinted). */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable mutated = ContextCompat.getDrawable(context, drawableRes).mutate();
        mutated.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return mutated;
    }

    /** The whole stream as UTF-8 text; a read failure reaches the caller. */
    public static String readStreamToString(InputStream stream) throws IOException {
        InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer, 0, buffer.length)) >= 0) {
            sb.append(buffer, 0, read);
        }
        return sb.toString();
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void throwOnFailure(Object result) {
        ResultUtils.throwOnFailure(result);
    }

    /**
     * Tries the file name's extension first, then sniffs the content; 0 means unknown, also when
     * the stream cannot be opened or reading fails.
     */
    public static int detectFileType(MainActivity activity, Uri uri) {
        Common common = Common.INSTANCE;
        String extension = StringsKt.substringAfterLast(UriUtils.fileName(activity, uri), '.', "");
        // Lowercasing with Locale.ROOT keeps the result independent of the device language.
        Locale root = Locale.ROOT;
        root.getClass();
        String lowerCase = extension.toLowerCase(root);
        lowerCase.getClass();
        int fileType = common.detectTypeByExtension(lowerCase);
        if (fileType != 0) {
            return fileType;
        }
        try {
            InputStream stream = activity.getContentResolver().openInputStream(uri);
            if (stream != null) {
                try {
                    return common.detectTypeByContent(stream);
                } finally {
                    stream.close();
                }
            }
            Sentry.getCurrentHub().captureMessage("openInputStream is null", SentryLevel.INFO, scope -> scope.setExtra("uri", uri.toString()));
            return 0;
        } catch (Exception error) {
            Sentry.captureException(error);
            return 0;
        }
    }

    /** A tap on the notification brings MainActivity to the front with the extra set (e.g. "dlFragment"). */
    public static void setActivityPendingIntent(Context context, NotificationCompat.Builder builder, String extra) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(extra, true);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public static final String getOpeningHours(GLMapVectorObject object) {
        object.getClass();
        GLMapValue[] values = object.valuesForKey("opening_hours");
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Null values are skipped and the rest are joined with ";". A missing tag gives null,
        // while tags whose values are all null give "".
        for (GLMapValue value : values) {
            String string = value.getString();
            if (string != null) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                sb.append(StringsKt.trim((CharSequence) string).toString());
            }
        }
        return sb.toString();
    }
}
