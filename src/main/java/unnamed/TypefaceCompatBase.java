/*
 * Combines an abstract typeface factory with a large set of independent static helpers. An
 * instance builds a Typeface either from a resource font written to a temporary file or, through
 * createFromBufferInternal, from an input buffer that has passed a precondition; font-family XML
 * and font-info arrays are left to subclasses. The static side covers precondition checks, range
 * clamping and interpolation, Opus header and packet timing, deep Bundle equality and hashing,
 * view colour and layout helpers, map search titles, type-descriptor lookups, two Compose
 * text-field functions and length-prefixed string streams. The class declares no fields; the
 * helpers that cooperate call one another directly, such as checkRangeBounds with badIndexMessage,
 * and readNullableString reads the layout that writeNullableString writes.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.compose.ui.node.LayoutNode;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapError;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorStyle;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchCategory;
import globus.glsearch.GLSearchFilter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Subclasses must supply createFromFontFamilyXml, createFromFontInfos and
 * createFromBufferInternal; every other method here either has a default body or is static and
 * needs no instance.
 */
public abstract class TypefaceCompatBase {

    public TypefaceCompatBase() {
        new ConcurrentHashMap<>();
    }

    public TypefaceCompatBase(int ignored) {}

    /**
     * The base body always throws IllegalStateException, whose message names API 29+, so this path
     * works only through an override.
     */
    public Typeface createFromFontInfoWithFallback(Context context, List list, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract Typeface createFromFontFamilyXml(Context context, cy1 entry, Resources resources, int style);

    public abstract Typeface createFromFontInfos(Context context, py1[] fonts, int style);

    /**
     * Returns null in three cases: b43.H gives no file, b43.z returns false, or
     * Typeface.createFromFile throws a RuntimeException. Once the try is entered, the finally
     * block deletes the temporary file on every path, including the null returns, so no file
     * remains after the call.
     */
    public Typeface createFromResourceFontFile(Context context, Resources resources, int id, String path, int style) {
        File tempFile = b43.H(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (!b43.z(tempFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tempFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    /**
     * The wrapped buffer reaches createFromBufferInternal only after b43.o is given the condition
     * that it sits at position 0 and is backed by an array with offset 0; a sliced buffer, a
     * direct buffer, or one that has already been partly read fails that condition.
     */
    public dq3 createFromInputStreamBuffer(fq3 inputBuffer) {
        java.nio.ByteBuffer buffer = inputBuffer.s;
        // getClass dereferences the buffer, so a null field throws NullPointerException here,
        // before the precondition is evaluated.
        buffer.getClass();
        b43.o(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return createFromBufferInternal(inputBuffer, buffer);
    }

    /**
     * Receives the wrapper together with the buffer that createFromInputStreamBuffer has already
     * checked.
     */
    public abstract dq3 createFromBufferInternal(fq3 inputBuffer, java.nio.ByteBuffer buffer);

    /**
     * The check helpers below share one shape: a passing condition returns at once, and only a
     * failing one hands the message to a reporting call (qh1.p here, md6.g or qh1.k in the
     * others).
     */
    public static void checkState(String message, boolean condition) {
        if (condition) {
            return;
        }
        qh1.p(message);
    }

    public static void checkNotNull(Object reference) {
        if (reference != null) {
            return;
        }
        md6.g("null reference");
    }

    public static void checkNotNullWithMessage(Object reference, String message) {
        if (reference != null) {
            return;
        }
        md6.g(message);
    }

    /**
     * TextUtils.isEmpty treats null and the zero-length string alike, so both reach qh1.k with the
     * fixed message.
     */
    public static void checkNotEmpty(String value) {
        if (!TextUtils.isEmpty(value)) {
            return;
        }
        qh1.k("Given String is empty or null");
    }

    public static void checkNotEmptyWithMessage(String value, String message) {
        if (!TextUtils.isEmpty(value)) {
            return;
        }
        qh1.k(message);
    }

    /**
     * Accepts 0 <= index < size. For a failing index the sign picks the message: index -1 uses the
     * "must not be negative" template, while index 5 with size 5 uses "must be less than size".
     * Either message is thrown as IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            // A negative size with a non-negative index goes to md6.d instead, with the digit
            // count of size plus 15 and the size itself; no IndexOutOfBoundsException is built on
            // this path.
            if (size < 0) {
                md6.d(String.valueOf(size).length() + 15, size);
                return;
            }
            message = b43.U("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = b43.U("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Only the first count slots are scanned, so nulls beyond count are ignored, and a count
     * larger than the array throws ArrayIndexOutOfBoundsException. For elements {a, null} with
     * count 2, the message is "at index 1".
     */
    public static void checkNoNullElements(int count, Object[] elements) {
        for (int i = 0; i < count; i++) {
            if (elements[i] == null) {
                // The capacity is the digit count of i plus 9, the length of "at index ", so the
                // builder never grows.
                StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 9);
                sb.append("at index ");
                sb.append(i);
                throw new NullPointerException(sb.toString());
            }
        }
    }

    /**
     * Builds the text for one bad bound of a range. A negative index gets the "must not be
     * negative" template. Otherwise, when size is non-negative, the index is reported as greater
     * than size, because checkRangeBounds calls this only for a bound outside 0..size. A negative
     * size goes to md6.d, and null is returned.
     */
    public static String badIndexMessage(int index, int size, String description) {
        if (index < 0) {
            return b43.U("%s (%s) must not be negative", description, Integer.valueOf(index));
        }
        if (size >= 0) {
            return b43.U("%s (%s) must not be greater than size (%s)", description, Integer.valueOf(index), Integer.valueOf(size));
        }
        md6.d(String.valueOf(size).length() + 15, size);
        return null;
    }

    /**
     * Accepts 0 <= start <= end <= size. The message checks start first, then end, then their
     * order. Start 2, end 1, size 5 passes both bound checks and reports end less than start.
     * Start 0, end 7, size 5 reports the end index as greater than size.
     */
    public static void checkRangeBounds(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? b43.U("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start))
                    : badIndexMessage(end, size, "end index")
                    : badIndexMessage(start, size, "start index"));
        }
    }

    /**
     * Combines three parts with the factor 31: descriptor.a() together with the typeParameters
     * array, the names of elements 0 to e()-1 in order, and the j() values of the same elements. A
     * null name or null j() value counts as 0. Swapping two element names changes the result,
     * because each loop folds its values in order.
     */
    public static final int hashTypeArray(wj5 descriptor, wj5[] typeParameters) {
        typeParameters.getClass();
        int hashCode = (descriptor.a().hashCode() * 31) + Arrays.hashCode(typeParameters);
        int remaining = descriptor.e();
        int namesHash = 1;
        while (true) {
            int elementHash = 0;
            if (!(remaining > 0)) {
                break;
            }
            // remaining counts down from e(), so size - remaining walks the element indices upward
            // from 0.
            int size = descriptor.e();
            String name = descriptor.h(size - remaining).a();
            remaining--;
            int base = namesHash * 31;
            if (name != null) {
                elementHash = name.hashCode();
            }
            namesHash = base + elementHash;
        }
        int remainingKinds = descriptor.e();
        int kindsHash = 1;
        while (true) {
            if (!(remainingKinds > 0)) {
                // The final fold is ((hashCode * 31) + namesHash) * 31 + kindsHash, the same shape
                // as a hashCode over three fields.
                return (((hashCode * 31) + namesHash) * 31) + kindsHash;
            }
            int size = descriptor.e();
            uz2 kind = descriptor.h(size - remainingKinds).j();
            remainingKinds--;
            kindsHash = (kindsHash * 31) + (kind != null ? kind.hashCode() : 0);
        }
    }

    /**
     * Yields the range 0 to end - 1, so end 5 gives 0..4. The Long.MIN_VALUE guard returns td3.r
     * instead, because end - 1 would wrap around to Long.MAX_VALUE.
     */
    public static td3 createRangeUntil(long end) {
        return end <= Long.MIN_VALUE ? td3.r : new td3(0L, end - 1L);
    }

    /**
     * The frame clock comes from the continuation's own context, so the call depends on that
     * context carrying the element that getMonotonicFrameClock looks up. onFrame is wrapped in x42
     * with the argument 2 before it is passed on.
     */
    public static final Object awaitFrameWithClock(Function1 onFrame, qz5 continuation) {
        return getMonotonicFrameClock(continuation.getContext()).a(new x42(onFrame, 2), continuation);
    }

    /**
     * Consumes the iterator: afterwards hasNext is false, and the list holds the elements in
     * iteration order.
     */
    public static ArrayList toArrayList(Iterator iterator) {
        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    /**
     * A non-null transform takes priority, and its result is cast to CharSequence, so it must
     * return text. Without a transform, null and CharSequence values are appended as text
     * (Appendable writes the four characters null for a null sequence), a Character is appended as
     * a single char, and anything else goes through toString.
     */
    public static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(element));
            return;
        }
        if (element == null ? true : element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(element.toString());
        }
    }

    /**
     * Tries name.backup first, then name-1.backup, name-2.backup and so on, and returns the first
     * path that does not exist. The file is only named, not created, so the caller must create it
     * before another call can pick the same path.
     */
    public static final File nextBackupFile(File directory, String name) {
        File backup = new File(directory, name.concat(".backup"));
        int index = 0;
        while (backup.exists()) {
            index++;
            backup = new File(directory, name + "-" + index + ".backup");
        }
        return backup;
    }

    /**
     * The key repeats across the data: with a 3-byte key, data bytes 0 to 4 use key bytes 0, 1, 2,
     * 0, 1. The result has the data's length, and neither input is changed. Applying the same key
     * twice returns the original bytes. An empty key with non-empty data throws
     * ArithmeticException from the modulo.
     */
    public static final byte[] xorBytes(byte[] data, byte[] key) {
        int length = data.length;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    /**
     * Fills 16 bytes from a new SecureRandom, so each token carries 128 random bits, and encodes
     * them with Base64 flags value 2.
     */
    public static String generateRandomToken() {
        byte[] bytes = new byte[16];
        new java.security.SecureRandom().nextBytes(bytes);
        String token = Base64.encodeToString(bytes, 2);
        token.getClass();
        return token;
    }

    /**
     * Only the first six floats are read, as three points (x1, y1), (x2, y2), (x3, y3); further
     * values do not change the result, and fewer than six give 0. The shoelace sum is the doubled
     * signed area, which is halved and made positive. For (0,0), (4,0), (0,3) the sum is 4*3 = 12,
     * giving 6.
     */
    public static float computePolygonArea(float[] points) {
        if (points.length < 6) {
            return 0.0f;
        }
        float x1 = points[0];
        float y1 = points[1];
        float x2 = points[2];
        float y2 = points[3];
        float x3 = points[4];
        float y3 = points[5];
        float doubledArea = (x2 * y3) + ((y1 * x3) + (x1 * y2)) - (y2 * x3) - (y1 * x2) - (x1 * y3);
        float area = 0.5f * doubledArea;
        return area < 0.0f ? -area : area;
    }

    // Opus header packet, pre-skip (bytes 10-11, little endian, 48 kHz samples) in nanoseconds and 80 ms seek pre-roll
    public static ArrayList buildOpusHeaderPackets(byte[] header) {
        // Example: bytes 10 and 11 holding 0x38 and 0x01 give 312 samples, and 312 * 1000000000 /
        // 48000 = 6500000 ns. The long constant makes the product a long, so large pre-skip values
        // do not overflow.
        long preSkipNanos = (((header[11] & 255) << 8) | (header[10] & 255)) * 1000000000L / 48000L;
        // The list always has three entries in a fixed order: the header itself, then the pre-skip
        // and the seek pre-roll, each as an 8-byte long in native byte order.
        ArrayList packets = new ArrayList(3);
        packets.add(header);
        packets.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array());
        packets.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return packets;
    }

    /**
     * The difference is rounded with Math.round, so halves round up: start 10, stop 20, fraction
     * 0.25 gives 10 + round(2.5) = 13. Fractions outside 0..1 extrapolate instead of clamping.
     */
    public static final int lerpInt(int start, int stop, float fraction) {
        return start + (int) Math.round((double) (stop - start) * fraction);
    }

    /**
     * Uses the weighted form rather than start + fraction * (stop - start): fraction 0 returns
     * start and fraction 1 returns stop exactly, with no rounding error from the difference.
     */
    public static final float lerpFloat(float start, float stop, float fraction) {
        return (fraction * stop) + ((1.0f - fraction) * start);
    }

    // Opus packet duration in microseconds from the TOC byte and the frame count byte
    public static long packetDurationUs(byte toc, byte frameCountByte) {
        // Frame count: code 0 means one frame, codes 1 and 2 mean two frames, and code 3 takes the
        // count from the low 6 bits of the second byte.
        int tocValue = toc & 255;
        int frameCountCode = toc & 3;
        int frames = frameCountCode != 0 ? (frameCountCode == 1 || frameCountCode == 2) ? 2 : frameCountByte & 63 : 1;
        // config is the top five TOC bits, 0 to 31, and frameSize is its low two bits.
        int config = tocValue >> 3;
        int frameSize = config & 3;
        // Per-frame length in microseconds: config 16 and up gives 2500 << frameSize (2.5 to 20
        // ms); 12 to 15 gives 10 or 20 ms, chosen by the low bit; below 12 gives 10, 20 or 40 ms,
        // or 60 ms when frameSize is 3. TOC 0xFC is config 31 with code 0: one frame of 20000 us.
        // TOC 0x03 with second byte 5 is five frames of 10000 us, 50000 in total.
        return (long) frames * (config >= 16 ? 2500 << frameSize : config >= 12 ? 10000 << (config & 1) : frameSize == 3 ? 60000 : 10000 << frameSize);
    }

    // Cube root approximation refined by two Newton steps
    public static final float fastCbrt(float value) {
        float estimate = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(value) & 0x1ffffffffL) / 3L) + 709952852);
        // Each line is one Newton step for r^3 = value, computed as r - (r - value / r^2) / 3, and
        // multiplying by 0.33333334 replaces dividing by 3. Two steps refine the bit-level first
        // guess.
        float refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334F;
        return refined - (refined - value / (refined * refined)) * 0.33333334F;
    }

    /**
     * Produces "Error: " + domain + "(" + code + "): " + message; a null message appears as the
     * text null through string concatenation.
     */
    public static final String formatError(GLMapError error) {
        return "Error: " + error.getErrorDomain() + "(" + error.getErrorCode() + "): " + error.message;
    }

    /**
     * Resource id 0 returns 0 without touching resources. Any other id goes to Context.getColor,
     * which throws Resources.NotFoundException when the id is unknown.
     */
    public static final int getColorOrZero(Context context, int colorRes) {
        context.getClass();
        if (colorRes == 0) {
            return 0;
        }
        return context.getColor(colorRes);
    }

    /**
     * Same body as getColorOrZero; setImageTint calls this one.
     */
    public static final int getColorSafe(Context context, int colorRes) {
        context.getClass();
        if (colorRes == 0) {
            return 0;
        }
        return context.getColor(colorRes);
    }

    /**
     * mutate gives the drawable its own state, so the colour filter from kz6.X does not tint other
     * drawables loaded from the same resource. The getClass call throws NullPointerException when
     * sk2.q gives null, so drawableRes must resolve.
     */
    public static final Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        context.getClass();
        Drawable drawable = sk2.q(context, drawableRes);
        drawable.getClass();
        Drawable mutated = drawable.mutate();
        mutated.getClass();
        mutated.setColorFilter(kz6.X(color));
        return mutated;
    }

    /**
     * Three outcomes: a view without a context is left untouched, colour resource 0 clears the
     * tint, and any other id becomes a single-colour tint list through getColorSafe.
     */
    public static final void setImageTint(ImageView view, int colorRes) {
        view.getClass();
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        if (colorRes == 0) {
            view.setImageTintList(null);
            return;
        }
        view.setImageTintList(ColorStateList.valueOf(getColorSafe(context, colorRes)));
    }

    /**
     * A stored mode of 1 forces light and 2 forces dark; any other value follows the system
     * configuration, which needs API 29 and counts as light below it. The system check keeps the
     * uiMode bits under mask 48, and only the value 32 gives dark. A context of type
     * androidx.car.app.i reads carThemeMode; every other context reads themeMode.
     */
    public static final boolean isDarkMode(Context context) {
        int mode;
        context.getClass();
        if (context instanceof androidx.car.app.i) {
            AppSettings.INSTANCE.getClass();
            mode = AppSettings.readInt(AppSettings.carThemeMode, AppSettings.INSTANCE, AppSettings.properties[101]);
        } else {
            AppSettings.INSTANCE.getClass();
            mode = AppSettings.readInt(AppSettings.themeMode, AppSettings.INSTANCE, AppSettings.properties[79]);
        }
        if (mode == 1) {
            return false;
        }
        if (mode == 2) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        int nightMode = context.getResources().getConfiguration().uiMode & 48;
        return (nightMode == 16 || nightMode != 32) ? false : true;
    }

    /**
     * True only when the configuration's layout direction is 1.
     */
    public static final boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    // hasLocationPermission is LocationPermissions.isGranted.

    public static final void setActivityPendingIntent(Context context, d34 builder, String extra) {
        // The extra is stored as boolean true under the given key. Every call uses request code 0
        // and the same target activity, and Intent extras are not part of a PendingIntent's
        // identity, so all calls share one PendingIntent. With the update flag, the latest call's
        // extras replace the earlier ones, even in intents already handed out.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(603979776);
        intent.putExtra(extra, true);
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        builder.g = PendingIntent.getActivity(context, 0, intent, 201326592);
    }

    /**
     * Two bundles are equal when they are the same instance, or when they have the same size and
     * every value matches key by key, with keys taken from first only. A pair passes at once when
     * the values are identical or tm2.e accepts them. Otherwise a single null means unequal;
     * nested bundles compare recursively, Object arrays go through uo.E0, the eight primitive
     * array types through Arrays.equals, and anything else through equals.
     */
    public static final boolean areBundlesEqual(Bundle first, Bundle second) {
        if (first == second) {
            return true;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (String key : first.keySet()) {
            Object value = first.get(key);
            Object other = second.get(key);
            if (value != other && !tm2.e(value, other)) {
                if (value != null && other != null) {
                    if ((value instanceof Bundle) && (other instanceof Bundle)) {
                        if (!areBundlesEqual((Bundle) value, (Bundle) other)) {
                            return false;
                        }
                    } else if ((value instanceof Object[]) && (other instanceof Object[])) {
                        if (!uo.E0((Object[]) value, (Object[]) other)) {
                            return false;
                        }
                    } else if ((value instanceof byte[]) && (other instanceof byte[])) {
                        if (!Arrays.equals((byte[]) value, (byte[]) other)) {
                            return false;
                        }
                    } else if ((value instanceof short[]) && (other instanceof short[])) {
                        if (!Arrays.equals((short[]) value, (short[]) other)) {
                            return false;
                        }
                    } else if ((value instanceof int[]) && (other instanceof int[])) {
                        if (!Arrays.equals((int[]) value, (int[]) other)) {
                            return false;
                        }
                    } else if ((value instanceof long[]) && (other instanceof long[])) {
                        if (!Arrays.equals((long[]) value, (long[]) other)) {
                            return false;
                        }
                    } else if ((value instanceof float[]) && (other instanceof float[])) {
                        if (!Arrays.equals((float[]) value, (float[]) other)) {
                            return false;
                        }
                    } else if ((value instanceof double[]) && (other instanceof double[])) {
                        if (!Arrays.equals((double[]) value, (double[]) other)) {
                            return false;
                        }
                    } else if ((value instanceof char[]) && (other instanceof char[])) {
                        if (!Arrays.equals((char[]) value, (char[]) other)) {
                            return false;
                        }
                    } else if ((value instanceof boolean[]) && (other instanceof boolean[])) {
                        if (!Arrays.equals((boolean[]) value, (boolean[]) other)) {
                            return false;
                        }
                    } else if (!value.equals(other)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Folds each value into the hash with factor 31, in keySet iteration order; the keys
     * themselves are not hashed. Nested bundles recurse, Object arrays use deepHashCode, primitive
     * arrays their Arrays.hashCode overload, and null counts as 0. An empty bundle hashes to 1.
     */
    public static final int bundleHashCode(Bundle bundle) {
        int hash = 1;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            hash = (hash * 31) + (value instanceof Bundle ? bundleHashCode((Bundle) value) : value instanceof Object[] ? Arrays.deepHashCode((Object[]) value) : value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value instanceof short[] ? Arrays.hashCode((short[]) value) : value instanceof int[] ? Arrays.hashCode((int[]) value) : value instanceof long[] ? Arrays.hashCode((long[]) value) : value instanceof float[] ? Arrays.hashCode((float[]) value) : value instanceof double[] ? Arrays.hashCode((double[]) value) : value instanceof char[] ? Arrays.hashCode((char[]) value) : value instanceof boolean[] ? Arrays.hashCode((boolean[]) value) : value != null ? value.hashCode() : 0);
        }
        return hash;
    }

    public static final void disposeComposition(ti5 composition) {
        qq.b0(composition).I();
    }

    /**
     * Returns pz4.e with no coordinator work when node.o.B is false. Otherwise both paths start
     * from the coordinator given by qq.Z(node, 8). With fromCoordinator, the result is that
     * coordinator's own q1(); without it, the object from s03.o computes K(coordinator,
     * clipBounds). clipBounds is used only on that second path.
     */
    public static final pz4 getNodeBounds(gr3 node, boolean fromCoordinator, boolean clipBounds) {
        if (!node.o.B) {
            return pz4.e;
        }
        if (!fromCoordinator) {
            c24 coordinator = qq.Z(node, 8);
            return s03.o(coordinator).K(coordinator, clipBounds);
        }
        return qq.Z(node, 8).q1();
    }

    /**
     * Builds the icon, tint, title and description for a map object. The description starts as the
     * object's search:secondaryText value, falling back to its style's details description.
     * Objects of type 2 get a river icon when a waterway tag exists and a road icon otherwise, and
     * return early. Other objects go through a longer title chain that ends at tag values and
     * finally the literal entrance.
     */
    public static final SearchResult getAddress(GLMapVectorObject object, GLMapLocaleSettings settings) {
        GLMapValue description = object.valueForKey("search:secondaryText");
        GLMapValue name = null;
        if (description == null) {
            GLMapVectorStyle style = object.drawAttributes;
            if (style != null) {
                description = style.getDetailsDescription();
            } else {
                description = null;
            }
        }
        IconType defaultIcon = IconType.icon_suggestion_place;
        // Gray is the tint unless a style icon is found below, which brings its own tint.
        int tint = ColorTheme.Gray.getColor();
        if (object.getType() == 2) {
            IconType lineIcon = object.valueForKey("waterway") != null ? IconType.icon_search_river : IconType.icon_search_road;
            GLMapValue localizedName = object.localizedName(settings);
            if (localizedName == null) {
                GLMapVectorStyle style = object.drawAttributes;
                if (style != null) {
                    name = style.getText();
                }
            } else {
                name = localizedName;
            }
            // For type 2 objects the description falls back to GLSearch.GetAddress level 1, and
            // the name may stay null when neither localizedName nor the style text exists.
            GLMapValue address = description == null ? GLSearch.GetAddress(object, 1, settings) : description;
            return new SearchResult(lineIcon, tint, name, address);
        }
        GLMapVectorStyle style = object.drawAttributes;
        GLSearchCategory category = GLSearch.GetSearchCategory(object);
        GLMapValue iconName;
        String iconNameString;
        // A style icon name wins and brings the style's tint. Without it, the search category's
        // icon name goes through IconTypeLookup.iconOrDefault, which ends at
        // icon_suggestion_place.
        if (style != null && (iconName = style.getIconName()) != null) {
            iconNameString = iconName.getString();
        } else {
            iconNameString = null;
        }
        IconType icon;
        if (style != null && iconNameString != null) {
            icon = IconTypeLookup.getIconForName(IconType.iconCache, iconNameString);
            tint = style.getIconTint();
        } else {
            String categoryIconName = category != null ? category.getIconName() : null;
            icon = IconTypeLookup.iconOrDefault(categoryIconName, defaultIcon);
        }
        GLMapValue title = object.localizedName(settings);
        if (title != null) {
            // When a localized title exists, a missing description is filled from GetAddress level
            // 2 rather than level 1.
            if (description == null) {
                description = GLSearch.GetAddress(object, 2, settings);
            }
            String titleString = title.getString();
            String descriptionString = description != null ? description.getString() : null;
            if (descriptionString != null) {
                // Drop the title from the start of the description
                String trimmed = yv5.n1(titleString + ", ", descriptionString);
                // For title "Cafe" and description "Cafe, Main Street", the prefix "Cafe, " goes
                // to yv5.n1. If that drops it, "Main Street" becomes a new GLMapValue; if the
                // result equals the description, the original object is kept.
                if (!trimmed.equals(descriptionString)) {
                    description = new GLMapValue(trimmed);
                }
            }
        } else {
            // Without a localized name, the title becomes the level 0 address and a missing
            // description the level 1 address.
            title = GLSearch.GetAddress(object, 0, settings);
            if (description == null) {
                description = GLSearch.GetAddress(object, 1, settings);
            }
        }
        // If the title is still null, these are tried in order: style text, style details text,
        // localized name, level 0 address, then the category's localized name. The first non-null
        // one wins, and name stays null when none exists.
        if (title == null) {
            GLMapValue text;
            if (style != null && (text = style.getText()) != null) {
                name = text;
            } else {
                GLMapValue detailsText = style != null ? style.getDetailsText() : null;
                if (detailsText == null) {
                    detailsText = object.localizedName(settings);
                    if (detailsText == null) {
                        detailsText = GLSearch.GetAddress(object, 0, settings);
                        if (detailsText == null) {
                            if (category != null) {
                                name = category.localizedName(settings);
                            }
                        } else {
                            name = detailsText;
                        }
                    } else {
                        name = detailsText;
                    }
                } else {
                    name = detailsText;
                }
            }
            title = name;
        }
        // Last resorts: the first tag present among railway, amenity, tourism and leisure, in that
        // order, and after that the plain string entrance when an entrance tag exists. The title
        // may still end up null.
        if (title == null) {
            String[] keys = {"railway", "amenity", "tourism", "leisure"};
            for (int i = 0; i < 4; i++) {
                GLMapValue tagValue = object.valueForKey(keys[i]);
                if (tagValue != null) {
                    title = tagValue;
                    break;
                }
            }
        }
        GLMapValue resultTitle = title == null && object.valueForKey("entrance") != null ? new GLMapValue("entrance") : title;
        return new SearchResult(icon, tint, resultTitle, description);
    }

    /**
     * In RTL the start offset is measured from the parent's right edge. With parentWidth 100,
     * start 10 and width 30, the view spans 60..90 in RTL and 10..40 otherwise; top and height are
     * the same in both directions.
     */
    public static final void layoutMirrored(View view, boolean rtl, int parentWidth, int start, int top, int width, int height) {
        view.getClass();
        if (rtl) {
            int right = parentWidth - start;
            view.layout(right - width, top, right, top + height);
        } else {
            view.layout(start, top, start + width, top + height);
        }
    }

    /**
     * end is exclusive: (0, 3) gives jl2(0, 2, 1) with step 1. Integer.MIN_VALUE returns jl2.r
     * instead, because end - 1 would wrap to Integer.MAX_VALUE.
     */
    public static jl2 intRangeUntil(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            return jl2.r;
        }
        return new jl2(start, end - 1, 1);
    }

    public static final String descriptorToString(wj5 descriptor) {
        // Passes on0.L0 the indices 0 until e(), the separator ", ", the prefix a() + "(", the
        // suffix ")", and z52 built around the descriptor as the per-element function.
        return on0.L0(intRangeUntil(0, descriptor.e()), ", ", descriptor.a() + "(", ")", new z52(17, descriptor), 24);
    }

    /**
     * RandomAccess input selects s93 and any other list t93; the function is only passed to the
     * constructor here, not applied.
     */
    public static AbstractList transformList(List list, u12 function) {
        if (list instanceof RandomAccess) {
            return new s93(list, function);
        }
        return new t93(list, function);
    }

    /**
     * The mode ordinal picks the implementation. 0 builds c16 from the initializer. 1 builds ab5
     * and 2 builds zj6, each with field o set to the initializer and p set to z46.v. Any other
     * ordinal goes to r13.e and returns null.
     */
    public static i23 createLazy(r53 mode, Function0 initializer) {
        z46 uninitialized = z46.v;
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    zj6 lazy = new zj6();
                    lazy.o = initializer;
                    lazy.p = uninitialized;
                    return lazy;
                }
                r13.e();
                return null;
            }
            ab5 lazy = new ab5();
            lazy.o = initializer;
            lazy.p = uninitialized;
            return lazy;
        }
        return new c16(initializer);
    }

    /**
     * Bounds are inclusive: value 15 with range 0..10 gives 10, and -3 gives 0. A minimum greater
     * than the maximum throws before value is examined. A NaN value fails both comparisons and
     * comes back as NaN.
     */
    public static final float coerceInRangeFloat(float value, float minimum, float maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        } else if (value < minimum) {
            return minimum;
        } else {
            if (value > maximum) {
                return maximum;
            }
            return value;
        }
    }

    /**
     * Same rules as coerceInRangeFloat, at double precision.
     */
    public static double coerceInRangeDouble(double value, double minimum, double maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        } else if (value < minimum) {
            return minimum;
        } else {
            if (value > maximum) {
                return maximum;
            }
            return value;
        }
    }

    /**
     * Two paths. For a vm0 range the value is boxed and tested with the range's own a(): it
     * becomes b() when a(value, b()) holds and a(b(), value) does not, and c() in the mirror case.
     * A plain range clamps to o as first and p as last. An empty range of either kind goes to
     * r13.g with the message prefix and yields 0.
     */
    public static int coerceInIntRange(int value, jl2 range) {
        int last = range.p;
        int first = range.o;
        if ((Object) range instanceof vm0) {
            Comparable comparable = value;
            vm0 closedRange = (vm0) (Object) range;
            if (!closedRange.isEmpty()) {
                if (closedRange.a(comparable, closedRange.b()) && !closedRange.a(closedRange.b(), comparable)) {
                    comparable = closedRange.b();
                } else if (closedRange.a(closedRange.c(), comparable) && !closedRange.a(comparable, closedRange.c())) {
                    comparable = closedRange.c();
                }
                return ((Number) comparable).intValue();
            }
            r13.g(46, closedRange, "Cannot coerce value to an empty range: ");
            return 0;
        }
        if (!range.isEmpty()) {
            if (value < first) {
                return first;
            }
            return value > last ? last : value;
        }
        r13.g(46, range, "Cannot coerce value to an empty range: ");
        return 0;
    }

    /**
     * Same contract for ints; equal bounds return that bound for any value.
     */
    public static int coerceInRangeInt(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum
                    + " is less than minimum " + minimum + ".");
        } else if (value < minimum) {
            return minimum;
        } else {
            return value > maximum ? maximum : value;
        }
    }

    /**
     * Passes when the calling thread's looper is the handler's looper. Otherwise the text "Must be
     * called on <handler thread> thread, but got <name>." goes to io.sentry.z1.m, where name is
     * "null current looper" when the calling thread has no looper.
     */
    public static void checkHandlerThread(Handler handler) {
        Looper looper = Looper.myLooper();
        if (looper != handler.getLooper()) {
            String name = looper != null ? looper.getThread().getName() : "null current looper";
            String handlerThreadName = handler.getLooper().getThread().getName();
            int length = String.valueOf(handlerThreadName).length();
            // The + 35 covers the two fixed pieces, 18 characters for "Must be called on " and 17
            // for " thread, but got ", and the + 1 below covers the closing period.
            int capacity = String.valueOf(name).length() + (length + 35);
            StringBuilder sb = new StringBuilder(capacity + 1);
            q34.v(sb, "Must be called on ", handlerThreadName, " thread, but got ", name);
            io.sentry.z1.m(sb, ".");
        }
    }

    /**
     * Only a false flag reaches r13.g, with the step value and the message prefix.
     */
    public static final void checkStepPositive(boolean positive, Number step) {
        if (positive) {
            return;
        }
        r13.g(46, step, "Step must be positive, was: ");
    }

    /**
     * The new step takes its sign from range.q: when q is 0 or less, the step is negated. A range
     * with o 10, p 1, q -1 and step 3 becomes hl2(10, 1, -3). A step of 0 or less is reported
     * through checkStepPositive.
     */
    public static hl2 intProgressionWithStep(int step, jl2 range) {
        range.getClass();
        checkStepPositive(step > 0, step);
        int first = range.o;
        int last = range.p;
        int signedStep = range.q <= 0 ? -step : step;
        return new hl2(first, last, signedStep);
    }

    /**
     * Clamps into -4611686018427387903..4611686018427387903, which is plus or minus (2^62 - 1).
     * Long.MAX_VALUE comes back as 4611686018427387903, and 5 stays 5.
     */
    public static long coerceLongMagnitude(long value) {
        if (value < -4611686018427387903L) {
            return -4611686018427387903L;
        }
        return value > 4611686018427387903L ? 4611686018427387903L : value;
    }

    /**
     * The class loader must be set before iy2.H reads the key, because a Bundle unparcels its
     * contents on first access and would otherwise use a loader that may not see clazz.
     */
    public static final Parcelable getParcelableCompat(Bundle bundle, String key, Class clazz) {
        bundle.setClassLoader(clazz.getClassLoader());
        return (Parcelable) iy2.H(bundle, key, clazz);
    }

    // getZoomOrEstimate (a map object's zoom) moved to MapObjectZoom.

    public static final CharSequence getPrefixBeforeLastDot(String value) {
        // Uses the '.' index from yv5.j1. With no dot the same value is returned whole; otherwise
        // only the text before the dot, so "abc.def" gives "abc".
        int dotIndex = yv5.j1(value, '.', 0, 6);
        if (dotIndex < 0) {
            return value;
        }
        return value.subSequence(0, dotIndex).toString();
    }

    public static final String getSuffixAfterLastDot(String value) {
        // Mirror of getPrefixBeforeLastDot: "abc.def" gives "def", while a value without a dot or
        // ending in a dot gives the empty string.
        int dotIndex = yv5.j1(value, '.', 0, 6);
        if (dotIndex >= 0) {
            return value.subSequence(dotIndex + 1, value.length()).toString();
        }
        return "";
    }

    /**
     * Only descriptors accepted by dz2.y are mapped through mapToBuiltIn, and the result then goes
     * through wa1.i. A pq4 is resolved with wa1.b and le.D, and its wa1.g key is looked up in
     * na0.a. A bo5 is looked up in ps5.i by its l23.l signature string. The found name's b() is
     * returned; every other path yields null.
     */
    public static final String getAnnotationName(c22 descriptor) {
        kd0 builtIn;
        if (dz2.y(descriptor)) {
            builtIn = mapToBuiltIn(descriptor);
        } else {
            builtIn = null;
        }
        if (builtIn != null) {
            kd0 original = wa1.i(builtIn);
            if (original instanceof pq4) {
                dz2.y(original);
                kd0 overridden = wa1.b(wa1.i(original), le.D);
                if (overridden != null) {
                    xw3 name = (xw3) na0.a.get(wa1.g(overridden));
                    if (name != null) {
                        return name.b();
                    }
                }
            } else if (original instanceof bo5) {
                int ignored = la0.l;
                bo5 function = (bo5) original;
                LinkedHashMap signatures = ps5.i;
                String signature = l23.l(function);
                xw3 name;
                if (signature == null) {
                    name = null;
                } else {
                    name = (xw3) signatures.get(signature);
                }
                if (name != null) {
                    return name.b();
                }
            }
        }
        return null;
    }

    /**
     * Looks up the element keyed by ul1.R in the coroutine context. A context without it goes to
     * qh1.p with the explanatory message, and this method returns null.
     */
    public static final wf getMonotonicFrameClock(gz0 context) {
        wf clock = (wf) context.a0(ul1.R);
        if (clock != null) {
            return clock;
        }
        qh1.p("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.");
        return null;
    }

    // applyCardElevation is PanelViews.applyCardElevation (moved).

    public static final void setSelectableBackground(View view) {
        // resolveAttribute is told to follow references, so resourceId names the final drawable
        // resource. A theme without the attribute leaves resourceId at 0, and
        // setBackgroundResource(0) then removes the background.
        view.getClass();
        TypedValue typedValue = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        view.setBackgroundResource(typedValue.resourceId);
    }

    /**
     * The four values fill Rect's left, top, right and bottom in the order a, b, c, d; toRectF
     * uses the same order.
     */
    public static final Rect toRect(kl2 bounds) {
        return new Rect(bounds.a, bounds.b, bounds.c, bounds.d);
    }

    public static final RectF toRectF(pz4 bounds) {
        return new RectF(bounds.a, bounds.b, bounds.c, bounds.d);
    }

    /**
     * Inverse of toRectF: left, top, right and bottom go back into pz4's four constructor slots in
     * the same order.
     */
    public static final pz4 toBoundsRect(RectF rect) {
        return new pz4(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * A view with a real parent returns it. A detached view falls back to the ViewParent stored
     * under the view_tree_disjoint_parent tag; no tag, or a tag of another type, gives null.
     */
    public static final ViewParent findViewTreeParent(View view) {
        view.getClass();
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    /**
     * Applies only when the name is in ps5.j or the name after wa1.i is in na0.d. pq4 and nq4
     * descriptors are then resolved through wa1.b with ia5.x, and bo5 ones with ia5.y. Any other
     * descriptor, or a name in neither set, gives null.
     */
    public static final kd0 mapToBuiltIn(kd0 descriptor) {
        descriptor.getClass();
        if (ps5.j.contains(descriptor.getName()) || na0.d.contains(wa1.i(descriptor).getName())) {
            if (descriptor instanceof pq4 || descriptor instanceof nq4) {
                return wa1.b(descriptor, ia5.x);
            }
            if (descriptor instanceof bo5) {
                return wa1.b(descriptor, ia5.y);
            }
        }
        return null;
    }

    /**
     * Tries mapToBuiltIn first. Only when that gives null and the name is in ps5.e does it resolve
     * through wa1.b with ia5.z.
     */
    public static final kd0 mapToBuiltInOrNull(kd0 descriptor) {
        descriptor.getClass();
        kd0 builtIn = mapToBuiltIn(descriptor);
        if (builtIn != null) {
            return builtIn;
        }
        int ignored = ma0.l;
        if (ps5.e.contains(descriptor.getName())) {
            return wa1.b(descriptor, ia5.z);
        }
        return null;
    }

    // Walks the containing classes and looks for one whose type has the member's container type as a supertype
    public static final boolean hasCorrespondingSupertype(nr3 descriptor, kd0 member) {
        // Each enclosing descriptor from ua1.j is tried in turn, skipping s23 ones. For each, a
        // breadth-first search starts at its type Q() and follows getSupertypes until it finds a
        // type whose constructor matches the member's container type. The first match returns the
        // negation of dz2.y for that descriptor; if no enclosing descriptor matches, the result is
        // false.
        a31 container = member.h_3();
        qz2 containerType = ((nr3) container).Q();
        for (nr3 current = ua1.j(descriptor); current != null; current = ua1.j(current)) {
            if (!(current instanceof s23)) {
                fo5 subtype = current.Q();
                if (subtype != null) {
                    // Each queue entry pairs a type with the entry it came from, so a match can be
                    // traced back to the start type through the b links.
                    ArrayDeque queue = new ArrayDeque<>();
                    hk6 found = null;
                    queue.add(new my5(subtype, null));
                    cf6 supertypeConstructor = containerType.g0();
                    while (!queue.isEmpty()) {
                        my5 node = (my5) queue.poll();
                        qz2 type = node.a;
                        cf6 constructor = type.g0();
                        if (constructor == null) {
                            vz2.a(3);
                            throw null;
                        }
                        if (supertypeConstructor == null) {
                            vz2.a(4);
                            throw null;
                        }
                        // When the constructors differ, all supertypes of the current type are
                        // queued and the loop moves on to the next entry.
                        if (!constructor.equals(supertypeConstructor)) {
                            for (qz2 supertype : (Collection<qz2>) constructor.getSupertypes()) {
                                queue.add(new my5(Objects.requireNonNull(supertype), node));
                            }
                            continue;
                        }
                        // On a match, the path is replayed from the match back to the start. Each
                        // parent's type arguments are substituted into the found type, and
                        // nullability is ORed along the way, so one nullable step makes the result
                        // nullable.
                        boolean nullable = type.h0();
                        for (my5 parent = node.b; parent != null; parent = parent.b) {
                            qz2 parentType = parent.a;
                            List arguments = parentType.e0();
                            ko6 invariant = ko6.INVARIANT;
                            ue6 substitutionFactory = ef6.b;
                            substituted: {
                                allInvariant: {
                                    // When every argument is INVARIANT, or the list is empty, the
                                    // substitution is applied directly. When any argument has
                                    // another variance, the substitution is wrapped by d74.Z, and
                                    // the .b part of the en3.j result is kept.
                                    if (arguments == null || !arguments.isEmpty()) {
                                        Iterator iterator = arguments.iterator();
                                        do {
                                            if (!iterator.hasNext()) {
                                                break allInvariant;
                                            }
                                        } while (((zf6) iterator.next()).a() == invariant);
                                        dg6 substitution = d74.Z(substitutionFactory.d(parentType.g0(), parentType.e0()));
                                        type = (qz2) en3.j(new fg6(substitution).f(type, invariant)).b;
                                        break substituted;
                                    }
                                }
                                dg6 substitution = substitutionFactory.d(parentType.g0(), parentType.e0());
                                type = new fg6(substitution).f(type, invariant);
                            }
                            nullable = nullable || parentType.h0();
                        }
                        cf6 substitutedConstructor = type.g0();
                        if (substitutedConstructor == null) {
                            vz2.a(3);
                            throw null;
                        }
                        // Substitution must keep the type constructor; a different one throws
                        // AssertionError with both constructors in the message.
                        if (!substitutedConstructor.equals(supertypeConstructor)) {
                            throw new AssertionError("Type constructors should be equals!\nsubstitutedSuperType: "
                                    + i43.q(substitutedConstructor) + ", \n\nsupertype: " + i43.q(supertypeConstructor) + " \n"
                                    + substitutedConstructor.equals(supertypeConstructor));
                        }
                        found = jg6.h(type, nullable);
                        break;
                    }
                    if (found != null) {
                        return !dz2.y(current);
                    }
                    continue;
                }
                // A null Q() for an enclosing descriptor is reported through io.sentry.z1.l, and
                // the whole walk ends with false instead of trying the next descriptor.
                io.sentry.z1.l("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                        new Object[]{"subtype", "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure",
                        "findCorrespondingSupertype"});
                return false;
            }
        }
        return false;
    }

    /**
     * The target weight is 400 when bit 1 of style is clear and 700 when it is set; bit 2 asks for
     * italic. Score = 2 * |font.c - weight| + (font.d equal to italic ? 0 : 1); the lowest score
     * wins, and ties keep the first font. Wanting 700 upright, a font with c 600 and d true scores
     * 201 and one with c 800 and d false scores 200, so the second wins. An empty array gives
     * null.
     */
    public static final py1 findBestFontMatch(py1[] fonts, int style) {
        int weight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        py1 best = null;
        int bestScore = Integer.MAX_VALUE;
        for (py1 font : fonts) {
            int score = Math.abs(font.c - weight) * 2 + (font.d == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public static final void textField(String text, Function1 onTextChange, hr3 modifier, boolean enabled, x76 textStyle,
            Function2 labelContent, Function2 optionalContent, boolean isError, xt6 visualTransformation, uy2 keyboardOptions,
            ty2 keyboardActions, boolean singleLine, int maxLines, int minLines, bm5 shape, u46 colors, os0 composer,
            int changed, int changed1, int defaults) {
        // Records which arguments changed in the dirty words, skips its body when the composer
        // reports nothing to do, and registers a restart lambda holding the final argument values.
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-154966360);
        // For text, onTextChange and modifier, the composer comparison picks one of two bit values
        // per slot (4 or 2, 32 or 16, 256 or 128); these later decide whether the body may be
        // skipped.
        int changedBase = changed | (composerImpl.f(text) ? 4 : 2) | (composerImpl.h(onTextChange) ? 32 : 16)
                | (composerImpl.f(modifier) ? 256 : 128);
        int dirty = 0x6c16c00 | changedBase;
        // With bit 0x200 of defaults set, optionalContent becomes null once defaults are applied
        // below; bit 0x4000 does the same for visualTransformation, replacing it with z46.z.
        int optionalDefault = defaults & 0x200;
        Function2 optionalValue;
        if (optionalDefault != 0) {
            dirty = 0x36c16c00 | changedBase;
            optionalValue = optionalContent;
        } else if ((changed & 0x30000000) == 0) {
            optionalValue = optionalContent;
            dirty |= composerImpl.h(optionalContent) ? 536870912 : 268435456;
        } else {
            optionalValue = optionalContent;
        }
        int dirtyFlags = changed1 | 0x1b6 | (composerImpl.g(isError) ? 2048 : 1024);
        int transformationDefault = defaults & 0x4000;
        int dirtyWithTransformation;
        xt6 transformation;
        if (transformationDefault != 0) {
            dirtyWithTransformation = dirtyFlags | 0x6000;
            transformation = visualTransformation;
        } else {
            transformation = visualTransformation;
            dirtyWithTransformation = dirtyFlags | (composerImpl.f(visualTransformation) ? 16384 : 8192);
        }
        int dirty1 = ((0x30000 & changed1) == 0 ? dirtyWithTransformation | (composerImpl.f(keyboardOptions) ? 131072 : 65536)
                : dirtyWithTransformation) | (composerImpl.f(keyboardActions) ? 1048576 : 524288) | 0x32000000;
        boolean currentEnabled = true;
        boolean resultEnabled;
        Function2 resultOptional;
        bm5 currentShape;
        x76 currentStyle;
        u46 resultColors;
        // The body runs when composerImpl.O agrees, given dirty bit 1 and whether either dirty
        // word masked with 0x12492493 differs from 306783378. Otherwise R() skips the body, and
        // the passed values go to the restart lambda.
        if (composerImpl.O(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x12492493) != 306783378)) {
            composerImpl.T();
            u46 currentColors;
            // When bit 1 of changed is set and x() is false, the passed enabled, style, shape and
            // colors are used as given. Otherwise defaults apply: enabled true, style from c76.a,
            // shape from um5.b, colors from z46.x, maxLines 1 for singleLine or Integer.MAX_VALUE,
            // and minLines 1. The passed maxLines and minLines are overwritten on that path.
            if ((changed & 1) != 0 && !composerImpl.x()) {
                composerImpl.R();
                currentEnabled = enabled;
                currentStyle = textStyle;
                currentShape = shape;
                currentColors = colors;
            } else {
                currentStyle = (x76) composerImpl.j(c76.a);
                if (optionalDefault != 0) {
                    optionalValue = null;
                }
                transformation = transformationDefault != 0 ? z46.z : transformation;
                maxLines = singleLine ? 1 : Integer.MAX_VALUE;
                currentShape = um5.b(en3.g, composerImpl);
                currentColors = z46.x(composerImpl);
                minLines = 1;
            }
            composerImpl.q();
            composerImpl.X(488210003);
            // The hu3 is remembered: it is created once while the slot holds ns0.a and reused on
            // later recompositions, so the same instance reaches iy2.r and m56 each time.
            Object remembered = composerImpl.L();
            if (remembered == ns0.a) {
                remembered = new hu3();
                composerImpl.h0(remembered);
            }
            hu3 interactionSource = (hu3) remembered;
            composerImpl.p(false);
            composerImpl.X(1401227490);
            long color = currentStyle.b();
            // 16L marks an unspecified color, so one is picked from the colors by state
            if (color == 16L) {
                // Priority when the style has no colour: disabled uses colors.c, then error uses
                // d, then focused uses a, and otherwise b. A disabled field with an error
                // therefore still takes c.
                boolean focused = (Boolean) iy2.r(interactionSource, composerImpl, 0).getValue();
                if (!currentEnabled) {
                    color = currentColors.c;
                } else if (isError) {
                    color = currentColors.d;
                } else if (focused) {
                    color = currentColors.a;
                } else {
                    color = currentColors.b;
                }
            }
            composerImpl.p(false);
            // The resolved colour is merged into the style through d, and the content receives
            // mergedStyle rather than currentStyle.
            x76 mergedStyle = currentStyle.d(new x76(color, 0L, null, 0L, null, 0, 0L, 16777214));
            resultColors = currentColors;
            resultEnabled = currentEnabled;
            resultOptional = optionalValue;
            l20.a(t76.a.a(currentColors.k),
                    ih0.O(1459735400,
                    new m56(modifier, isError, currentColors, text, onTextChange, currentEnabled, mergedStyle, keyboardOptions,
                    keyboardActions, singleLine, maxLines, minLines, transformation, interactionSource, labelContent,
                    optionalValue, currentShape), composerImpl), composerImpl, 56);
        } else {
            composerImpl.R();
            resultEnabled = enabled;
            currentShape = shape;
            resultColors = colors;
            resultOptional = optionalValue;
            currentStyle = textStyle;
        }
        // The restart lambda k56 captures the resolved values and the original change masks, so a
        // later recomposition calls textField again with the same inputs.
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new k56(text, onTextChange, modifier, resultEnabled, currentStyle, labelContent, resultOptional, isError,
                    transformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, currentShape, resultColors,
                    changed, changed1, defaults);
        }
    }

    public static final void textFieldLayout(Function2 textFieldContent, Function2 label, Function3 hint, Function2 leading,
            Function2 trailing, Function2 prefix, Function2 suffix, boolean singleLine, n56 labelPosition, g56 labelProgress,
            dr0 container, Function2 supporting, ba4 paddingValues, os0 composer, int changed, int changed1) {
        // Emits one parent node with measure policy p56 and a child node for each present slot,
        // tagged through ih0.D as Leading, Trailing, Prefix, Suffix, Label, TextField or
        // Supporting. The hint receives its Hint-tagged modifier directly instead of its own box.
        // A null slot emits only an empty group.
        fy iconAlignment = xj1.w;
        fy contentAlignment = xj1.s_2;
        t32 composerImpl = (t32) composer;
        composerImpl.Y(-1086465551);
        er3 baseModifier = er3.a;
        int dirty;
        // Each slot is compared only when the caller's bits for it in changed are 0, and the
        // chosen pair of bit values records the outcome.
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.f(baseModifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(textFieldContent) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(label) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.h(hint) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.h(leading) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.h(trailing) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composerImpl.h(prefix) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composerImpl.h(suffix) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changed) == 0) {
            dirty |= composerImpl.g(singleLine) ? 67108864 : 33554432;
        }
        int dirtyAll = (changed & 0x30000000) == 0 ? dirty | (composerImpl.f(labelPosition) ? 536870912 : 268435456) : dirty;
        int dirty1;
        if ((changed1 & 6) == 0) {
            // For labelProgress, bit 8 of changed1 selects h(...) instead of f(...) for the
            // comparison.
            dirty1 = changed1 | (((changed1 & 8) == 0 ? composerImpl.f(labelProgress) : composerImpl.h(labelProgress)) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composerImpl.h(container) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= composerImpl.h(supporting) ? 256 : 128;
        }
        int dirtyAll1 = (changed1 & 0xc00) == 0 ? dirty1 | (composerImpl.f(paddingValues) ? 2048 : 1024) : dirty1;
        if (composerImpl.O(dirtyAll & 1, (dirtyAll & 0x12492493) != 306783378 || (dirtyAll1 & 0x493) != 1170)) {
            long fontSize = ((fh6) composerImpl.j(gh6.a)).l.b.c;
            long defaultFontSize = bg6.l;
            // The theme font size is kept only when its bits under mask 0xff00000000 equal
            // 4294967296; otherwise bg6.l is used. Half of its converted height, halfLabelHeight,
            // goes to the measure policy.
            long labelFontSize = (fontSize & 0xff00000000L) != 4294967296L ? defaultFontSize : fontSize;
            float halfLabelHeight = ((n91) composerImpl.j(pt0.h)).v(labelFontSize) / 2.0F;
            int progressChanged = dirtyAll1 & 0xe;
            // The policy is rebuilt when paddingValues, singleLine, labelPosition or labelProgress
            // changed, or when c() reports a new halfLabelHeight; otherwise the remembered p56 is
            // reused.
            boolean invalid = (dirtyAll1 & 0x1c00) == 2048 | ((dirtyAll & 0xe000000) == 67108864
                    | (dirtyAll & 0x70000000) == 536870912
                    | (progressChanged == 4 || (dirtyAll1 & 8) != 0 && composerImpl.f(labelProgress)))
                    | composerImpl.c(halfLabelHeight);
            Object cachedPolicy = composerImpl.L();
            jp empty = ns0.a;
            if (invalid || cachedPolicy == empty) {
                p56 policy = new p56(singleLine, labelPosition, labelProgress, paddingValues, halfLabelHeight);
                composerImpl.h0(policy);
                cachedPolicy = policy;
            }
            p56 measurePolicy = (p56) cachedPolicy;
            t03 layoutDirection = (t03) composerImpl.j(pt0.n);
            int compositeHash = eh6.r(composerImpl);
            vc4 locals = composerImpl.l();
            hr3 materialized = qq.N(composerImpl, baseModifier);
            // Every child below repeats the node pattern started here: a0, then k with nodeFactory
            // while inserting or k0 otherwise, then setting the measure policy, locals, composite
            // hash (only when inserting or changed) and modifier. Each p(true) closes one node and
            // each X group is closed by p(false), so the two kinds of call must stay balanced.
            composerImpl.a0();
            boolean inserting = composerImpl.S;
            hr2 nodeFactory = LayoutNode.g0;
            if (inserting) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            kg setMeasurePolicy = xj1.S;
            q13.P(composerImpl, measurePolicy, setMeasurePolicy);
            kg setLocals = xj1.R;
            q13.P(composerImpl, locals, setLocals);
            kg setCompositeHash = xj1.T;
            if (composerImpl.S || !tm2.e(composerImpl.L(), compositeHash)) {
                kr5.u(compositeHash, composerImpl, compositeHash, setCompositeHash);
            }
            kg setModifier = xj1.Q;
            q13.P(composerImpl, materialized, setModifier);
            // The container is invoked before any slot node is emitted.
            container.invoke(composerImpl, Integer.valueOf(dirtyAll1 >> 3 & 0xe));
            uq3 iconModifier = uq3.a;
            if (leading != null) {
                composerImpl.X(-1445181094);
                hr3 boxModifier = ih0.D(baseModifier, "Leading").then(iconModifier);
                il3 boxPolicy = w20.c(iconAlignment, false);
                int boxHash = eh6.r(composerImpl);
                vc4 boxLocals = composerImpl.l();
                hr3 boxMaterialized = qq.N(composerImpl, boxModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, boxPolicy, setMeasurePolicy);
                q13.P(composerImpl, boxLocals, setLocals);
                if (composerImpl.S || !tm2.e(composerImpl.L(), boxHash)) {
                    kr5.u(boxHash, composerImpl, boxHash, setCompositeHash);
                }
                q13.P(composerImpl, boxMaterialized, setModifier);
                leading.invoke(composerImpl, dirtyAll >> 12 & 0xe);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1444935078);
                composerImpl.p(false);
            }
            if (trailing != null) {
                composerImpl.X(-1444892360);
                hr3 boxModifier = ih0.D(baseModifier, "Trailing").then(iconModifier);
                il3 boxPolicy = w20.c(iconAlignment, false);
                int boxHash = eh6.r(composerImpl);
                vc4 boxLocals = composerImpl.l();
                hr3 boxMaterialized = qq.N(composerImpl, boxModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, boxPolicy, setMeasurePolicy);
                q13.P(composerImpl, boxLocals, setLocals);
                if (composerImpl.S || !tm2.e(composerImpl.L(), boxHash)) {
                    kr5.u(boxHash, composerImpl, boxHash, setCompositeHash);
                }
                q13.P(composerImpl, boxMaterialized, setModifier);
                trailing.invoke(composerImpl, dirtyAll >> 15 & 0xe);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1444644422);
                composerImpl.p(false);
            }
            float startPadding = l20.f(paddingValues, layoutDirection);
            float endPadding = l20.e(paddingValues, layoutDirection);
            float minimumSize = ((gf1) composerImpl.j(xl2.c)).o;
            // The icon inset is half the amount by which minimumSize exceeds ih0.j, never below 0,
            // and a NaN minimum counts as 0. It is taken off the start padding only when leading
            // exists and off the end padding only when trailing exists, each clamped at 0. If
            // minimumSize were 48, ih0.j 24 and the start padding 16, the inset would be 12 and
            // the start padding 4.
            float iconInset = ((Float.isNaN(minimumSize) ? 0.0F : minimumSize) - ih0.j) / 2.0F;
            if (iconInset < 0.0F) {
                iconInset = 0.0F;
            }
            if (leading != null) {
                startPadding -= iconInset;
                if (startPadding < 0.0F) {
                    startPadding = 0.0F;
                }
            }
            if (trailing != null) {
                endPadding -= iconInset;
                if (endPadding < 0.0F) {
                    endPadding = 0.0F;
                }
            }
            // The prefix and suffix boxes take the start or end padding on their outer side and 2
            // on the side facing the text.
            if (prefix != null) {
                composerImpl.X(-1443868027);
                hr3 boxModifier = l20.W(androidx.compose.foundation.layout.b.l(androidx.compose.foundation.layout.b.e(
                        ih0.D(baseModifier, "Prefix"), 24.0F, Float.NaN)), startPadding, 0.0F, 2.0F, 0.0F, 10);
                il3 boxPolicy = w20.c(contentAlignment, false);
                int boxHash = eh6.r(composerImpl);
                vc4 boxLocals = composerImpl.l();
                hr3 boxMaterialized = qq.N(composerImpl, boxModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, boxPolicy, setMeasurePolicy);
                q13.P(composerImpl, boxLocals, setLocals);
                if (composerImpl.S || !tm2.e(composerImpl.L(), boxHash)) {
                    kr5.u(boxHash, composerImpl, boxHash, setCompositeHash);
                }
                q13.P(composerImpl, boxMaterialized, setModifier);
                prefix.invoke(composerImpl, dirtyAll >> 18 & 0xe);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1443540326);
                composerImpl.p(false);
            }
            if (suffix != null) {
                composerImpl.X(-1443497081);
                hr3 boxModifier = l20.W(androidx.compose.foundation.layout.b.l(androidx.compose.foundation.layout.b.e(
                        ih0.D(baseModifier, "Suffix"), 24.0F, Float.NaN)), 2.0F, 0.0F, endPadding, 0.0F, 10);
                il3 boxPolicy = w20.c(contentAlignment, false);
                int boxHash = eh6.r(composerImpl);
                vc4 boxLocals = composerImpl.l();
                hr3 boxMaterialized = qq.N(composerImpl, boxModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, boxPolicy, setMeasurePolicy);
                q13.P(composerImpl, boxLocals, setLocals);
                if (composerImpl.S || !tm2.e(composerImpl.L(), boxHash)) {
                    kr5.u(boxHash, composerImpl, boxHash, setCompositeHash);
                }
                q13.P(composerImpl, boxMaterialized, setModifier);
                suffix.invoke(composerImpl, dirtyAll >> 21 & 0xe);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1443171302);
                composerImpl.p(false);
            }
            // paddedModifier carries the start and end padding for the label box.
            hr3 paddedModifier = l20.W(baseModifier, startPadding, 0.0F, endPadding, 0.0F, 10);
            if (label != null) {
                composerImpl.X(-1442671489);
                hr3 labelModifier = ih0.D(baseModifier, "Label");
                // The progress lambda vz5 is rebuilt only when labelProgress changed, so the label
                // box keeps one stable function between recompositions.
                int progressInvalid = progressChanged != 4 && ((dirtyAll1 & 8) == 0 || !composerImpl.h(labelProgress)) ? 0 : 1;
                Object cachedProgress = composerImpl.L();
                if (progressInvalid != 0 || cachedProgress == empty) {
                    cachedProgress = new vz5(6, labelProgress);
                    composerImpl.h0(cachedProgress);
                }
                Function0 progressProvider = (Function0) cachedProgress;
                hr3 boxModifier = androidx.compose.foundation.layout.b.l(en6.B(labelModifier, new tz(10, progressProvider)))
                        .then(paddedModifier);
                il3 boxPolicy = w20.c(contentAlignment, false);
                int boxHash = eh6.r(composerImpl);
                vc4 boxLocals = composerImpl.l();
                hr3 boxMaterialized = qq.N(composerImpl, boxModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, boxPolicy, setMeasurePolicy);
                q13.P(composerImpl, boxLocals, setLocals);
                if (composerImpl.S || !tm2.e(composerImpl.L(), boxHash)) {
                    kr5.u(boxHash, composerImpl, boxHash, setCompositeHash);
                }
                q13.P(composerImpl, boxMaterialized, setModifier);
                label.invoke(composerImpl, dirtyAll >> 6 & 0xe);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1442276518);
                composerImpl.p(false);
            }
            // The text and hint get the start padding only when there is no prefix, and the end
            // padding only when there is no suffix, because a present prefix or suffix box already
            // carries that padding.
            hr3 textModifier = l20.W(androidx.compose.foundation.layout.b.l(androidx.compose.foundation.layout.b.e(baseModifier,
                    24.0F, Float.NaN)), prefix == null ? startPadding : 0.0F, 0.0F, suffix == null ? endPadding : 0.0F, 0.0F, 10);
            if (hint != null) {
                composerImpl.X(-1441906533);
                hint.invoke(ih0.D(baseModifier, "Hint").then(textModifier), composerImpl, dirtyAll >> 6 & 0x70);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1441815238);
                composerImpl.p(false);
            }
            hr3 fieldModifier = ih0.D(baseModifier, "TextField").then(textModifier);
            // The text field box is the only one built with true as the second argument to w20.c.
            il3 fieldPolicy = w20.c(contentAlignment, true);
            int fieldHash = eh6.r(composerImpl);
            vc4 fieldLocals = composerImpl.l();
            hr3 fieldMaterialized = qq.N(composerImpl, fieldModifier);
            composerImpl.a0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.k0();
            }
            q13.P(composerImpl, fieldPolicy, setMeasurePolicy);
            q13.P(composerImpl, fieldLocals, setLocals);
            if (composerImpl.S || !tm2.e(composerImpl.L(), fieldHash)) {
                kr5.u(fieldHash, composerImpl, fieldHash, setCompositeHash);
            }
            q13.P(composerImpl, fieldMaterialized, setModifier);
            textFieldContent.invoke(composerImpl, dirtyAll >> 3 & 0xe);
            composerImpl.p(true);
            if (supporting != null) {
                composerImpl.X(-1441566587);
                // Supporting content gets padding 16, 4, 16, 0 through ba4, and 16 is passed to
                // b.e.
                hr3 supportingModifier = l20.R(androidx.compose.foundation.layout.b.l(androidx.compose.foundation.layout.b.e(
                        ih0.D(baseModifier, "Supporting"), 16.0F, Float.NaN)), new ba4(16.0F, 4.0F, 16.0F, 0.0F));
                il3 supportingPolicy = w20.c(contentAlignment, false);
                int supportingHash = eh6.r(composerImpl);
                vc4 supportingLocals = composerImpl.l();
                hr3 supportingMaterialized = qq.N(composerImpl, supportingModifier);
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }
                q13.P(composerImpl, supportingPolicy, setMeasurePolicy);
                q13.P(composerImpl, supportingLocals, setLocals);
                if (composerImpl.S || !tm2.e(composerImpl.L(), supportingHash)) {
                    kr5.u(supportingHash, composerImpl, supportingHash, setCompositeHash);
                }
                q13.P(composerImpl, supportingMaterialized, setModifier);
                supporting.invoke(composerImpl, dirtyAll1 >> 6 & 0xe);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.X(-1441177382);
                composerImpl.p(false);
            }
            // Closes the parent node opened by a0 above.
            composerImpl.p(true);
        } else {
            composerImpl.R();
        }
        // The restart lambda j56 holds every slot and both change masks, so recomposition repeats
        // the call with the same inputs.
        dz4 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new j56(textFieldContent, label, hint, leading, trailing, prefix, suffix, singleLine, labelPosition,
                    labelProgress, container, supporting, paddingValues, changed, changed1);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping: the cast to T is erased at runtime,
     * so no throws clause is needed at the caller. The RuntimeException return type only lets
     * callers write throw rethrowUnchecked(th).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Writes a 4-byte big-endian length from writeInt, then the bytes in charset ui0.a. Null is
     * written as length 0, the same as the empty string, so readNullableString returns the empty
     * string for both.
     */
    public static final void writeNullableString(DataOutputStream stream, String value) throws IOException {
        if (value == null) {
            stream.writeInt(0);
            return;
        }
        byte[] bytes = value.getBytes(ui0.a);
        bytes.getClass();
        stream.writeInt(bytes.length);
        stream.write(bytes);
    }

    /**
     * Reads the format written by writeNullableString: a 4-byte big-endian length, then that many
     * bytes. A length above maxLength returns null. A negative length passes the maxLength test,
     * and then the array allocation throws NegativeArraySizeException. A stream that ends before
     * the length is read also gives null.
     */
    public static final String readNullableString(DataInputStream stream, long maxLength) throws IOException {
        int length = stream.readInt();
        if (length <= maxLength) {
            byte[] bytes = new byte[length];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop keeps reading until length
            // bytes have arrived or the stream reports -1.
            while (read < length) {
                int n = stream.read(bytes, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // A stream that ends early leaves read below length and gives null instead of a
            // partial string.
            if (read == length) {
                return new String(bytes, ui0.a);
            }
            return null;
        }
        return null;
    }

    /**
     * Decodes with charset ui0.a in 4096-char chunks until the reader returns -1. The stream is
     * not closed here, so the caller still owns it. Any failure, including a checked IOException,
     * leaves unwrapped through rethrowUnchecked.
     */
    public static final String readStreamToString(InputStream stream) {
        try {
            InputStreamReader reader = new InputStreamReader(stream, ui0.a);
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            while (true) {
                int read = reader.read(buffer, 0, 4096);
                if (read < 0) {
                    return sb.toString();
                }
                sb.append(buffer, 0, read);
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Returns angle - reference wrapped into [-180, 180). For angle 350 and reference 10: shifted
     * = 520 and floor(520/360) = 1, giving 520 - 360 - 180 = -20. For angle 10 and reference 350:
     * shifted = -160 and floor(-0.44) = -1, giving 20.
     */
    public static final float wrapAngleDiff(float angle, float reference) {
        float shifted = (angle - reference) + 180.0f;
        double turns = shifted / 360.0f;
        return shifted - (((float) Math.floor(turns)) * 360.0f) - 180.0f;
    }
}
