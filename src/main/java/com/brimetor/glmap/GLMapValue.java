package com.brimetor.glmap;

import android.text.SpannableString;

/**
 * GLMapValue: native value object.
 */
public class GLMapValue extends GLMapDrawObject {

    /**
     * getDisposeFunction - private: get dispose function pointer
     *
     * @return pointer to dispose function
     */
    @Override
    public native long getDisposeFunction();

    /**
     * Constructor for native value
     *
     * @param nativeObject pointer to native value
     */
    public GLMapValue(long nativeObject) {
        // Wraps an existing native value pointer.
        super(nativeObject);
    }

    /**
     * Returns a string with a value
     *
     * @return string
     */
    public native String getString();

    /**
     * Returns a spannable string with a value
     * @param color text color
     * @param strokeColor stroke color
     * @param minimalStrokeWidth stroke width
     *
     * @return spanned string
     */
    public native SpannableString getSpanned(Object color, Object strokeColor, int minimalStrokeWidth);

    /**
     * Compares two values
     *
     * @param other second value to compare
     * @return true if value are same
     */
    private native boolean nativeEquals(GLMapValue other);

    /**
     * Compares two values
     *
     * @param other second object to compare
     * @return true if object are same
     */
    @Override
    public boolean equals(Object other) {
        // Both null and objects of another type return false, so nativeEquals never receives null
        // or a foreign type.
        if (!(other instanceof GLMapValue)) {
            return false;
        }
        // Equality is decided natively, and hashCode is native as well, so the two stay consistent
        // for hashed collections.
        return nativeEquals((GLMapValue) other);
    }

    /**
     * Calculates a native hash and returns it
     *
     * @return hash
     */
    @Override
    public native int hashCode();
}
