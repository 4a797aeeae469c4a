/*
 * A push subscriber that, on the first setup call across all instances, stores the analytics
 * instance and queues a DelayedDownloadRunnable on its own single-threaded executor. Its settings
 * come from a store built over the given source, and opt-out changes are ignored.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PostHogPushSubscriber implements PushSubscriber {
    public final PostHogSettings settings;
    public final ExecutorService executor;
    /**
     * Static, so it is shared by every instance: once it is set, setup on any instance returns
     * early.
     */
    public static final AtomicBoolean subscribed = new AtomicBoolean(false);
    public Analytics postHog;

    public PostHogPushSubscriber(PushSettingsSource source) {

        PostHogSettingsStore store = new PostHogSettingsStore(source);
        NamedThreadFactory tf = new NamedThreadFactory("PostHogPushSub");
        ExecutorService ex = Executors.newSingleThreadExecutor(tf);

        settings = store;
        executor = ex;
    }

    @Override
    public void setOptOut(boolean z) {
    }

    @Override
    public void setup(final PostHogInstance postHogInstance) {
        synchronized (this) {
            // Only the first setup across all instances schedules the subscription.
            if (!subscribed.compareAndSet(false, true)) {
                return;
            }
            postHog = (Analytics) postHogInstance;
            DelayedDownloadRunnable task = new DelayedDownloadRunnable(21, this);
            // A failed submit is swallowed; the flag is already set, so no later setup call
            // retries.
            try {
                executor.execute(task);
            } catch (Throwable ignored) {
            }
        }
    }
}
