/*
 * Keeps a language preference order for map labels, hands it to a native object at construction
 * and keeps the same array in order.
 */
package com.selnerex;

import java.util.HashSet;
import java.util.Locale;

@SuppressWarnings("unused")
public class GLMapLocaleSettings extends GLNativeObject {

    public final String[] order;

    public GLMapLocaleSettings() {
        // The default order puts the device language first, then "native".
        this(new String[] {Locale.getDefault().getLanguage(), "native"});
    }

    public GLMapLocaleSettings(String[] order) {
        super(init(order), 10);

        this.order = order;
    }

    private static native long init(String[] order);
    static native void _dispose(long pointer);

    public static native HashSet<String> getValidLanguages();
}
