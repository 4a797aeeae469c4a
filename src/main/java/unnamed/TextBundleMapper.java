/*
 * Converts text-layout records to and from Android Bundles and reads single values out of records,
 * with kind choosing the conversion. Kind 3 writes a TextLayoutData into a Bundle, and kind 2
 * reads such a Bundle back. Text spans travel as a list of small bundles tagged with type codes 1
 * to 4, and a bitmap travels as PNG bytes. Kind 4 returns a record's z-index, and any other kind
 * reads a timestamp. The static helpers build a message from their arguments and always throw, so
 * they never return normally.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;

public final class TextBundleMapper implements ValueMapper, ListenerSet.Event {
    /**
     * Chooses what apply does: 2 means Bundle to record, 3 means record to Bundle, 4 means
     * z-index, and anything else means timestamp.
     */
    public final int kind;

    public TextBundleMapper(int n) {
        this.kind = n;
    }

    /**
     * The message includes the object and its size in bytes. For example, length 5000 gives "(5000
     * bytes)".
     */
    public static void throwTooLarge(long length, Object object) {
        String message = "Realm object " + object + " is too large to synchronize (" + length + " bytes)";
        throw new IllegalArgumentException(message);
    }

    /**
     * Puts the object's toString right after the prefix with no separator, so a null object fails
     * with a NullPointerException instead of this exception.
     */
    public static void throwUnexpectedValue(Object object, String prefix) {
        throw new ValueFormatException(new StringBuilder(prefix).append((Object) object.toString()).toString());
    }

    /**
     * The parts are appended with no separators, so any spacing must already be in the prefix or
     * the parts.
     */
    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * The object is appended to the caller's builder itself, so that builder also holds the full
     * message afterwards; the cause is kept on the thrown exception.
     */
    public static void throwWithCause(StringBuilder builder, Object object, Throwable cause) {
        builder.append(object);
        String message = builder.toString();
        throw new ChainedFailureException(message, cause);
    }

    @Override
    public final void invoke(Object object) {
        // No kind of this mapper acts on the callback value.
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 2: {
                // Inverse of kind 3. Keys that are absent get unset markers instead of failing, so
                // partial bundles are accepted.
                Bundle bundle = (Bundle) object;
                CharSequence charSequence = bundle.getCharSequence(TextLayoutData.KEY_TEXT);
                if (charSequence != null) {
                    ArrayList<Bundle> spanBundles = bundle.getParcelableArrayList(TextLayoutData.KEY_SPANS);
                    if (spanBundles != null) {
                        // Spans are set on a SpannableString made from the stored text. The type
                        // code picks the span: 1 is UrlSpan, 2 is ColorSpan, 3 is EmptySpan and 4
                        // is FontSpan.
                        SpannableString spannable = SpannableString.valueOf(charSequence);
                        charSequence = spannable;
                        for (Bundle spanBundle : spanBundles) {
                            int start = spanBundle.getInt(SpanBundleKeys.KEY_START);
                            int end = spanBundle.getInt(SpanBundleKeys.KEY_END);
                            int flags = spanBundle.getInt(SpanBundleKeys.KEY_FLAGS);
                            // A missing type reads as -1 and, like any unknown code, skips that
                            // entry through the continue below.
                            int type = spanBundle.getInt(SpanBundleKeys.KEY_TYPE, -1);
                            Bundle params = spanBundle.getBundle(SpanBundleKeys.KEY_PARAMS);
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 3) {
                                        if (type != 4) {
                                            continue;
                                        }
                                        // Types 1, 2 and 4 read their params bundle, so it must be
                                        // present. requireNonNull also rejects a missing font or
                                        // link string.
                                        spannable.setSpan(new FontSpan(Objects.requireNonNull(params.getString(FontSpan.KEY_FONT))), start, end, flags);
                                        continue;
                                    }
                                    // Type 3 carries no parameters, which matches kind 3 writing
                                    // null params for it.
                                    spannable.setSpan(new EmptySpan(), start, end, flags);
                                    continue;
                                }
                                spannable.setSpan(new ColorSpan(params.getInt(ColorSpan.KEY_COLOR), params.getInt(ColorSpan.KEY_BACKGROUND_COLOR), params.getInt(ColorSpan.KEY_LINE_COLOR)), start, end, flags);
                                continue;
                            }
                            spannable.setSpan(new UrlSpan(Objects.requireNonNull(params.getString(UrlSpan.KEY_LINK)), params.getInt(UrlSpan.KEY_ID)), start, end, flags);
                        }
                    }
                }
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(TextLayoutData.KEY_TEXT_ALIGNMENT);
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(TextLayoutData.KEY_MULTI_ROW_ALIGNMENT);
                // The bitmap may come as a Parcelable or as the PNG bytes kind 3 writes. Once
                // either key is found, the text is dropped, so a record rebuilt this way holds
                // text or a bitmap, not both. The text is dropped even if decoding the bytes
                // yields null.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(TextLayoutData.KEY_BITMAP);
                if (bitmap == null) {
                    byte[] bitmapBytes = bundle.getByteArray(TextLayoutData.KEY_BITMAP_BYTES);
                    if (bitmapBytes == null) {
                        bitmap = null;
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                        charSequence = null;
                    }
                } else {
                    charSequence = null;
                }
                float line;
                int lineType;
                // Line and line type are read only as a pair. If either key is missing, both get
                // the unset markers: -Float.MAX_VALUE for the float and Integer.MIN_VALUE for the
                // int.
                if (bundle.containsKey(TextLayoutData.KEY_LINE) && bundle.containsKey(TextLayoutData.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(TextLayoutData.KEY_LINE);
                    lineType = bundle.getInt(TextLayoutData.KEY_LINE_TYPE);
                } else {
                    line = -3.4028235E38f;
                    lineType = Integer.MIN_VALUE;
                }
                // Single optional fields fall back to the same unset markers when their key is
                // absent.
                int lineAnchor = bundle.containsKey(TextLayoutData.KEY_LINE_ANCHOR) ? bundle.getInt(TextLayoutData.KEY_LINE_ANCHOR) : Integer.MIN_VALUE;
                float position = bundle.containsKey(TextLayoutData.KEY_POSITION) ? bundle.getFloat(TextLayoutData.KEY_POSITION) : -3.4028235E38f;
                int positionAnchor = bundle.containsKey(TextLayoutData.KEY_POSITION_ANCHOR) ? bundle.getInt(TextLayoutData.KEY_POSITION_ANCHOR) : Integer.MIN_VALUE;
                float textSize;
                int textSizeType;
                // Like line, text size and its type are read only as a pair, and both are unset if
                // either key is missing.
                if (bundle.containsKey(TextLayoutData.KEY_TEXT_SIZE) && bundle.containsKey(TextLayoutData.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(TextLayoutData.KEY_TEXT_SIZE);
                    textSizeType = bundle.getInt(TextLayoutData.KEY_TEXT_SIZE_TYPE);
                } else {
                    textSize = -3.4028235E38f;
                    textSizeType = Integer.MIN_VALUE;
                }
                float size = bundle.containsKey(TextLayoutData.KEY_SIZE) ? bundle.getFloat(TextLayoutData.KEY_SIZE) : -3.4028235E38f;
                float bitmapHeight = bundle.containsKey(TextLayoutData.KEY_BITMAP_HEIGHT) ? bundle.getFloat(TextLayoutData.KEY_BITMAP_HEIGHT) : -3.4028235E38f;
                int windowColor;
                boolean hasWindowColor;
                if (bundle.containsKey(TextLayoutData.KEY_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(TextLayoutData.KEY_WINDOW_COLOR);
                    hasWindowColor = true;
                } else {
                    // The default color is 0xFF000000, opaque black, written as a signed int.
                    windowColor = -16777216;
                    hasWindowColor = false;
                }
                // the color only counts as set when a color was stored too
                boolean windowColorSet = bundle.getBoolean(TextLayoutData.KEY_WINDOW_COLOR_SET, false) && hasWindowColor;
                int verticalType = bundle.containsKey(TextLayoutData.KEY_VERTICAL_TYPE) ? bundle.getInt(TextLayoutData.KEY_VERTICAL_TYPE) : Integer.MIN_VALUE;
                // Shear and z-index default to 0, not to an unset marker.
                float shearDegrees = bundle.containsKey(TextLayoutData.KEY_SHEAR_DEGREES) ? bundle.getFloat(TextLayoutData.KEY_SHEAR_DEGREES) : 0.0f;
                int zIndex = bundle.containsKey(TextLayoutData.KEY_Z_INDEX) ? bundle.getInt(TextLayoutData.KEY_Z_INDEX) : 0;
                // The constructor takes textSizeType before textSize, the reverse of the order in
                // which they were read.
                return new TextLayoutData(charSequence, alignment, alignment2, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees, zIndex);
            }
            case 3: {
                // Every scalar field is written even when it holds an unset marker. Reading it
                // back then finds all keys present and gives the same marker values, so a round
                // trip through kinds 3 and 2 keeps them.
                TextLayoutData textLayoutData = (TextLayoutData) object;
                Bitmap bitmap = textLayoutData.bitmap;
                Bundle bundle = new Bundle();
                CharSequence text = textLayoutData.text;
                if (text != null) {
                    bundle.putCharSequence(TextLayoutData.KEY_TEXT, text);
                    // Spans are saved only for Spanned text and only for the four known span
                    // classes. They are grouped by class in a fixed order, not by position in the
                    // text.
                    if (text instanceof Spanned) {
                        Spanned spanned = (Spanned) text;
                        String startKey = SpanBundleKeys.KEY_START;
                        ArrayList<Bundle> spanBundles = new ArrayList<>();
                        for (UrlSpan span : spanned.getSpans(0, spanned.length(), UrlSpan.class)) {
                            Bundle params = new Bundle();
                            params.putString(UrlSpan.KEY_LINK, span.link);
                            params.putInt(UrlSpan.KEY_ID, span.id);
                            // The type code passed here must match the code that kind 2 switches
                            // on for the same span class.
                            spanBundles.add(SpanBundleKeys.toBundle(spanned, span, 1, params));
                        }
                        for (ColorSpan span : spanned.getSpans(0, spanned.length(), ColorSpan.class)) {
                            Bundle params = new Bundle();
                            params.putInt(ColorSpan.KEY_COLOR, span.color);
                            params.putInt(ColorSpan.KEY_BACKGROUND_COLOR, span.backgroundColor);
                            params.putInt(ColorSpan.KEY_LINE_COLOR, span.lineColor);
                            spanBundles.add(SpanBundleKeys.toBundle(spanned, span, 2, params));
                        }
                        for (EmptySpan span : spanned.getSpans(0, spanned.length(), EmptySpan.class)) {
                            spanBundles.add(SpanBundleKeys.toBundle(spanned, span, 3, null));
                        }
                        for (FontSpan span : spanned.getSpans(0, spanned.length(), FontSpan.class)) {
                            Bundle params = new Bundle();
                            params.putString(FontSpan.KEY_FONT, span.font);
                            spanBundles.add(SpanBundleKeys.toBundle(spanned, span, 4, params));
                        }
                        // With no matching spans, the list key is left out, and kind 2 then keeps
                        // the plain text unchanged.
                        if (!spanBundles.isEmpty()) {
                            bundle.putParcelableArrayList(TextLayoutData.KEY_SPANS, spanBundles);
                        }
                    }
                }
                bundle.putSerializable(TextLayoutData.KEY_TEXT_ALIGNMENT, textLayoutData.textAlignment);
                bundle.putSerializable(TextLayoutData.KEY_MULTI_ROW_ALIGNMENT, textLayoutData.multiRowAlignment);
                bundle.putFloat(TextLayoutData.KEY_LINE, textLayoutData.line);
                bundle.putInt(TextLayoutData.KEY_LINE_TYPE, textLayoutData.lineType);
                bundle.putInt(TextLayoutData.KEY_LINE_ANCHOR, textLayoutData.lineAnchor);
                bundle.putFloat(TextLayoutData.KEY_POSITION, textLayoutData.position);
                bundle.putInt(TextLayoutData.KEY_POSITION_ANCHOR, textLayoutData.positionAnchor);
                bundle.putInt(TextLayoutData.KEY_TEXT_SIZE_TYPE, textLayoutData.textSizeType);
                bundle.putFloat(TextLayoutData.KEY_TEXT_SIZE, textLayoutData.textSize);
                bundle.putFloat(TextLayoutData.KEY_SIZE, textLayoutData.size);
                bundle.putFloat(TextLayoutData.KEY_BITMAP_HEIGHT, textLayoutData.bitmapHeight);
                // The flag is written next to the color so that kind 2's check, which needs both
                // keys, holds after a round trip.
                bundle.putBoolean(TextLayoutData.KEY_WINDOW_COLOR_SET, textLayoutData.windowColorSet);
                bundle.putInt(TextLayoutData.KEY_WINDOW_COLOR, textLayoutData.windowColor);
                bundle.putInt(TextLayoutData.KEY_VERTICAL_TYPE, textLayoutData.verticalType);
                bundle.putFloat(TextLayoutData.KEY_SHEAR_DEGREES, textLayoutData.shearDegrees);
                bundle.putInt(TextLayoutData.KEY_Z_INDEX, textLayoutData.zIndex);
                // The text is written even when a bitmap is present, but kind 2 drops it again
                // because of the bitmap bytes. PNG is lossless, so the quality argument 0 has no
                // effect.
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // checkState receives compress's success flag.
                    AssertionUtils.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                    bundle.putByteArray(TextLayoutData.KEY_BITMAP_BYTES, stream.toByteArray());
                }
                return bundle;
            }
            case 4: {
                // Returns the z-index boxed as an Integer.
                return ((TextLayoutData) object).zIndex;
            }
            default: {
                long timestamp = ((TimestampHolder) object).timestamp;
                // Only this exact sentinel maps to 0, and every other timestamp passes through.
                // For example, 1500 returns 1500 and -9223372036854775807 returns 0.
                return timestamp == -9223372036854775807L ? 0L : timestamp;
            }
        }
    }
}
