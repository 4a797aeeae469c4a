package unnamed;

import androidx.car.app.utils.ThreadUtils;

/** The car app library's main-thread check. */
public final class ThreadGuard {

    private ThreadGuard() {
    }

    public static void assertOnThread() {
        ThreadUtils.checkMainThread();
    }
}
