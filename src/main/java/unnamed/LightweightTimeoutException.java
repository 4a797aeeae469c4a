/*
 * TimeoutException that records no stack trace: fillInStackTrace sets an empty trace and returns
 * this, which keeps construction cheap.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

final class LightweightTimeoutException extends TimeoutException {
    public LightweightTimeoutException(String str) {
        super(str);
    }

    @Override
    public final Throwable fillInStackTrace() {
        synchronized (this) {
            setStackTrace(new StackTraceElement[0]);
        }
        return this;
    }
}
