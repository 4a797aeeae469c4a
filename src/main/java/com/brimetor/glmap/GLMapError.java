package com.brimetor.glmap;

/**
 * Error during the processing of requests, which are being sent to operating system and
 * third-party services.
 */
public class GLMapError {
    /** No error. */
    public static final int Success = 0;
    /**
     * Empty response from the remote service, which theoretically must contain information.
     */
    public static final int Empty = 1;
    /**
     * An incorrect error. As a rule, it indicates that the download task has been cancelled.
     */
    public static final int Cancelled = 2;
    /**
     * Template response from the remote service, indicating the presence of data. Often,
     * this occurs when trying to load empty terrain tile, loading which is not meaningful.
     */
    public static final int InvalidTileData = 3;
    /** Unsupported format of the response from the provider. */
    public static final int InvalidMapListData = 4;
    /** Unsupported response from the remote server for this type of request. */
    public static final int InvalidResponse = 5;
    /** The operating system can neither allocate nor provide disk storage space. */
    public static final int NoMemory = 6;
    /** Operating system failed to create file on the specified path. */
    public static final int FailedToOpenOutputFile = 7;
    /** Operating system failed to write file to the specified path. */
    public static final int FailedToWrite = 8;

    /**
     * Bitmask to compare error code with HTTP status code. For example:
     * <pre>
     *     code == HTTPError.OK | HTTPMask
     * </pre>
     */
    public static final int HTTPMask = 0x1000;
    /** Bitmask to compare error code with CURL error code. */
    public static final int CURLMask = 0x2000;
    /** Bitmask to compare error code with error code from XZ library. */
    public static final int XZMask = 0x4000;
    /** Bitmask to compare error code with error code from Valhalla library. */
    public static final int ValhallaMask = 0x8000;

    /**
     * Layout: the low 12 bits hold the error value, and bits 0x1000 to 0x8000 name the domain. For
     * example, 0x1194 is HTTP status 404.
     */
    public int code;
    public String message;

    public GLMapError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Strips the domain bits. For example, 0x1194 gives 0x194 = 404, and 0x2007 gives 7.
     */
    public int getErrorCode() {
        return code & 0x0FFF;
    }

    /**
     * The masks are checked in a fixed order. If several domain bits were set, the first match
     * (HTTP) decides the name.
     */
    public String getErrorDomain() {
        if (isHTTPError())
            return "HTTP";
        if (isCURLError())
            return "CURL";
        if (isXZError())
            return "XZ";
        if (isValhallaError())
            return "Valhalla";
        return "GLMap";
    }

    public boolean isHTTPError() {
        return (code & HTTPMask) != 0;
    }

    /**
     * Exact comparison after adding the mask. An HTTP 404 matches only if code is exactly 0x1194;
     * any other high bit makes it fail.
     */
    public boolean isHTTPError(int httpErrorCode) {
        return code == (httpErrorCode | HTTPMask);
    }

    public boolean isCURLError() {
        return (code & CURLMask) != 0;
    }

    public boolean isCURLError(int curlErrorCode) {
        return code == (curlErrorCode | CURLMask);
    }

    public boolean isXZError() {
        return (code & XZMask) != 0;
    }

    public boolean isXZError(int xzErrorCode) {
        return code == (xzErrorCode | XZMask);
    }

    public boolean isValhallaError() {
        return (code & ValhallaMask) != 0;
    }

    public boolean isValhallaError(int valhallaError) {
        return code == (valhallaError | ValhallaMask);
    }

    /**
     * 0xFFF000 covers bits 12 to 23, which include all four domain masks. Only codes below 0x1000
     * count as GLMap errors.
     */
    public boolean isGLMapError() {
        return (code & 0xFFF000) == 0;
    }

    public boolean isGLMapError(int glmapErrorCode) {
        // Plain equality with no masking, so this only matches codes that carry no domain bit.
        return code == glmapErrorCode;
    }
}
