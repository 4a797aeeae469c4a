package globus.shadows;

import android.text.SpannableString;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Objects;

import globus.glmap.GLMapValue;

/**
 * Robolectric shadow standing in for GLMapValue's native methods: the value is a string kept in
 * the NativeHeap, read as text or as a number.
 */
@Implements(value = GLMapValue.class, isInAndroidSdk = false)
public class ShadowGLMapValue extends ShadowGLMapDrawObject {
    @RealObject
    private GLMapValue real;

    @Implementation
    protected static long create(String value) {
        return NativeHeap.put(value);
    }

    @Implementation
    protected String getString() {
        return NativeHeap.of(real);
    }

    @Implementation
    protected float getNumber() {
        try {
            return Float.parseFloat(getString().trim());
        } catch (RuntimeException e) {
            return Float.NaN;
        }
    }

    /**
     * This stub ignores the span arguments and the options, so the text comes back as it is, with
     * no spans.
     */
    @Implementation
    protected SpannableString getSpanned(Object styleSpan, Object relativeSizeSpan, int options) {
        String s = getString();
        return s == null ? null : new SpannableString(s);
    }

    @Implementation
    protected boolean nativeEquals(GLMapValue value) {
        return Objects.equals(getString(), value.getString());
    }

    @Implementation
    public int hashCode() {
        return Objects.hashCode(getString());
    }

    /**
     * Keeps at most maxRows lines and maxLen characters in all, ending a cut text with "…".
     */
    @Implementation
    protected static String truncate(String value, int maxLen, int maxRows) {
        if (value == null)
            return null;
        String[] rows = value.split("\n", -1);
        String result = value;
        boolean cut = false;
        if (maxRows > 0 && rows.length > maxRows) {
            result = String.join("\n", java.util.Arrays.copyOf(rows, maxRows));
            cut = true;
        }
        if (maxLen > 0 && result.length() > maxLen) {
            result = result.substring(0, maxLen);
            cut = true;
        }
        return cut ? result.trim() + "…" : result;
    }
}
