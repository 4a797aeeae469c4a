/*
 * Abstract base that passes its pointer and type to GLNativeObject and adds a native draw-order
 * getter.
 */
package com.selnerex;

public abstract class GLMapDrawObject extends GLNativeObject {
    GLMapDrawObject(long pointer, int type) {
        super(pointer, type);
    }

    public native int getDrawOrder();
}
