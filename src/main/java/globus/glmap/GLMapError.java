/*
 * Wraps an error code from native code, in which one high flag bit names the domain (HTTP, CURL,
 * XZ, Valhalla or system) and the low bits hold the code within that domain. The single-argument
 * predicates test for an exact domain-plus-code match. getErrorDomain picks the domain by checking
 * the flags in a fixed order, and toString joins domain, code and message.
 */
package globus.glmap;

import android.system.OsConstants;

@SuppressWarnings("unused")
public class GLMapError {

	/**
	 * Each mask is a single distinct bit above the code bits.
	 */
	private static final int
		CURLMask        = 0x2000,
		HTTPMask        = 0x1000,
		SystemMask      = 0x0800,
		ValhallaMask    = 0x8000,
		XZMask          = 0x4000;

	public static final int
		Success = 0,
		Empty = 1,

		EILSEQ = OsConstants.EILSEQ, 	//ILLEGAL_BYTE_SEQUENCE
		ECANCELED = OsConstants.ECANCELED,	//OPERATION_CANCELED
		ENOMEM = OsConstants.ENOMEM,	//NOT_ENOUGH_MEMORY
		ENOSPC = OsConstants.ENOSPC,	//NO_SPACE_LEFT_ON_DEVICE
		EROFS = OsConstants.EROFS,	//READ_ONLY_FILE_SYSTEM
		EPERM = OsConstants.EPERM,	//NO_PERMISSION
		EEXIST = OsConstants.EEXIST,	//ALREADY_EXIST
		EACCES = OsConstants.EACCES,	//ACCESS_DENIED
		EBUSY = OsConstants.EBUSY;	//BUSY

	private final int code;
	public final String message;

	public GLMapError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getErrorCode() {
		// SystemMask − 1 is 0x07FF, which keeps the low 11 bits and drops every flag; 0x1000 | 404
		// = 0x1194 yields 404.
		return code & (SystemMask - 1);
	}

	public String getErrorDomain() {
		// The first set flag in this order wins; system-flagged codes and codes with no flag both
		// report "ERRNO".
		if (isHTTPError())
			return "HTTP";
		if (isCURLError())
			return "CURL";
		if (isXZError())
			return "XZ";
		if(isValhallaError())
			return "Valhalla";
		return "ERRNO";
	}

	public boolean isCURLError() {
		return (code & CURLMask) != 0;
	}

	public boolean isCURLError(int code) {
		// This matches only the exact code with just the CURL flag; for example, isHTTPError(404)
		// below is true only for 0x1194.
		return this.code == (code | CURLMask);
	}

	public boolean isCancelled() {
		// A cancellation is a system-domain ECANCELED code.
		return isSystemError(ECANCELED);
	}

	public boolean isHTTPError() {
		return (code & HTTPMask) != 0;
	}

	public boolean isHTTPError(int code) {
		return this.code == (code | HTTPMask);
	}

	public boolean isSystemError() {
		return (code & SystemMask) != 0;
	}

	public boolean isSystemError(int code) {
		return this.code == (code | SystemMask);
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

	@Override
	public String toString() {
		String result = getErrorDomain() + " " + getErrorCode();
		// The message is appended only when it is non-empty, as in "HTTP 404: Not Found".
		if (message != null && !message.isEmpty())
			return result + ": " + message;
		return result;
	}
}
