/*
 * Error with one int code and a message: the low 12 bits hold the code within its domain, and
 * separate bits above them flag HTTP, CURL, XZ or Valhalla.
 */
package com.selnerex;

public class GLMapError {
    /**
     * HTTP 404, for example, is stored as 0x1000 | 404 = 4500, which getErrorCode turns back into
     * 404.
     */
    private static final int HTTPMask = 0x1000;
    private static final int CURLMask = 0x2000;
    private static final int XZMask = 0x4000;
    private static final int ValhallaMask = 0x8000;
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Cancelled = 2;
    public static final int InvalidTileData = 3;
    public static final int InvalidMapListData = 4;
    public static final int InvalidResponse = 5;
    public static final int NoMemory = 6;
    public static final int FailedToOpenOutputFile = 7;
    public static final int FailedToWrite = 8;

    private int code;
    public String message;

    GLMapError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * True when bits 12 to 23 are all clear, so no domain flag is set.
     */
    public boolean isGLMapError() {
        return (code & 0xfff000) == 0;
    }

    public boolean isGLMapError(int code) {
        return this.code == code;
    }

    public boolean isCURLError() {
        return (code & CURLMask) != 0;
    }

    /**
     * Only the exact combined value matches: isCURLError(7) is true for code 0x2007, not when a
     * further flag bit is also set.
     */
    public boolean isCURLError(int code) {
        return this.code == (code | CURLMask);
    }

    public boolean isHTTPError() {
        return (code & HTTPMask) != 0;
    }

    public boolean isHTTPError(int code) {
        return this.code == (code | HTTPMask);
    }

    public boolean isValhallaError() {
        return (code & ValhallaMask) != 0;
    }

    public boolean isValhallaError(int code) {
        return this.code == (code | ValhallaMask);
    }

    public boolean isXZError() {
        return (code & XZMask) != 0;
    }

    public boolean isXZError(int code) {
        return this.code == (code | XZMask);
    }

    public int getErrorCode() {
        return code & 0xfff;
    }

    /**
     * Flags are checked in this order, so a code with two flags reports the first domain listed.
     */
    public String getErrorDomain() {
        if (isHTTPError()) return "HTTP";
        if (isCURLError()) return "CURL";
        if (isXZError()) return "XZ";
        if (isValhallaError()) return "Valhalla";
        return "GLMap";
    }
}
