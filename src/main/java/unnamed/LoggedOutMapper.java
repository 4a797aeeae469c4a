/*
 * Maps a Unit signal to the logged-out session state when built with true, and to null otherwise.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoggedOutMapper implements Function1 {
    public final boolean loggedOut;

    public LoggedOutMapper(boolean z) {
        this.loggedOut = z;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Unit) obj).getClass();
        if (this.loggedOut) {
            return SessionState.LOGGED_OUT;
        }
        return null;
    }
}
