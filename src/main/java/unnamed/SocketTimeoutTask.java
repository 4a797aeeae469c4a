/*
 * Timeout hook for a socket. timedOut closes the socket when the deadline passes, logging rather
 * than throwing on close failures. newTimeoutException builds the SocketTimeoutException reported
 * to callers, chained to any underlying cause.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeoutTask extends TimeoutBase {
    public final Socket socket;

    public SocketTimeoutTask(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void timedOut() {
        Socket socket2 = this.socket;
        try {
            socket2.close();
        } catch (Exception e) {
            // Any ordinary exception from close() is only logged, so timeout handling carries on.
            OkioLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket2, (Throwable) e);
        } catch (AssertionError e2) {
            // An AssertionError is logged only when it has a cause and its message contains
            // "getsockname failed"; every other AssertionError is rethrown.
            if (e2.getCause() != null) {
                String message = e2.getMessage();
                if (message == null ? false : StringExt.contains(message, "getsockname failed", false)) {
                    OkioLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket2, (Throwable) e2);
                    return;
                }
                throw e2;
            }
            throw e2;
        }
    }

    public final IOException newTimeoutException(IOException iOException) {
        // The message is always "timeout"; with a null argument the exception has no cause.
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }
}
