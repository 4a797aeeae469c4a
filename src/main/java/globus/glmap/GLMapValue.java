/*
 * Wraps a native value that can be read as a string, a number or a styled SpannableString. A new
 * value comes from a string through create, and equals and hashCode are answered by native code.
 */
package globus.glmap;

import android.text.SpannableString;

public class GLMapValue extends GLMapDrawObject {
    private GLMapValue(long nativeObject) {
        super(nativeObject);
    }

    private static native long create(String value);

    public GLMapValue(String value) {
        super(create(value));
    }

    public native String getString();
    public native float getNumber();
    public native SpannableString getSpanned(Object styleSpan, Object relativeSizeSpan, int options);

    private native boolean nativeEquals(GLMapValue value);

    public native static String truncate(String value, int maxLen, int maxRows);

    @Override
    public boolean equals(Object obj) {
        // Null or a different type yields false without a native call; otherwise the native
        // comparison decides.
        return obj instanceof GLMapValue && nativeEquals((GLMapValue)obj);
    }

    @Override
    public native int hashCode();

    @Override
    public native long getDisposeFunction();
}
