/*
 * Sends one analytics event per run through the player analytics sender reached via the
 * dispatcher's listener, and the kind picks the event code and payload. Each constructor fixes the
 * kind (0, 1, 4 or 9) or takes it from the caller. Only the dispatcher and that kind are kept, so
 * run() depends on nothing else.
 */
package unnamed;

public final class EventRunnable implements Runnable {
    public final AudioEventDispatcher dispatcher;
    /**
     * Selects the branch in run(). Values 2, 3, 5, 6, 7 and 8 arrive only through the (dispatcher,
     * Object, int) constructor, and any value outside 0 to 8 takes the default branch.
     */
    public final int kind;

    public EventRunnable(AudioEventDispatcher dispatcher, int i, long j2, long j3) {
        this.kind = 0;
        this.dispatcher = dispatcher;
    }

    public EventRunnable(AudioEventDispatcher dispatcher, long j) {
        this.kind = 1;
        this.dispatcher = dispatcher;
    }

    /**
     * The int argument becomes the kind directly, with no range check; for example, passing 6
     * makes run() send code 1007.
     */
    public EventRunnable(AudioEventDispatcher dispatcher, Object obj, int i) {
        this.kind = i;
        this.dispatcher = dispatcher;
    }

    public EventRunnable(AudioEventDispatcher dispatcher, String str, long j, long j2) {
        this.kind = 4;
        this.dispatcher = dispatcher;
    }

    /**
     * Kind 9 has no case of its own, so run() sends it through the default branch with code 1009.
     */
    public EventRunnable(AudioEventDispatcher dispatcher, TrackFormat format, ReuseEvaluation evaluation) {
        this.kind = 9;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioEventDispatcher owner = this.dispatcher;
                AnalyticsSender sender = owner.listener.player.analytics;
                sender.sendEvent(sender.createEventTime(), 1011, new ListenerEvent(22));
                return;
            case 1:
                AudioEventDispatcher owner2 = this.dispatcher;
                AnalyticsSender sender2 = owner2.listener.player.analytics;
                sender2.sendEvent(sender2.createEventTime(), 1010, new ListenerEvent(23));
                return;
            case 2:
                AudioEventDispatcher owner3 = this.dispatcher;
                AnalyticsSender sender3 = owner3.listener.player.analytics;
                sender3.sendEvent(sender3.createEventTime(), 1032, new ListenerEvent(24));
                return;
            case 3:
                AudioEventDispatcher owner4 = this.dispatcher;
                AnalyticsSender sender4 = owner4.listener.player.analytics;
                sender4.sendEvent(sender4.createEventTime(), 1029, new ListenerEvent(1));
                return;
            // Kinds 4 and 5 pass a ListenerCallback rather than a ListenerEvent; for example, the
            // string constructor yields kind 4 and sends code 1008 with ListenerCallback(20).
            case 4:
                AudioEventDispatcher owner5 = this.dispatcher;
                AnalyticsSender sender5 = owner5.listener.player.analytics;
                sender5.sendEvent(sender5.createEventTime(), 1008, new ListenerCallback(20));
                return;
            case 5:
                AudioEventDispatcher owner6 = this.dispatcher;
                AnalyticsSender sender6 = owner6.listener.player.analytics;
                sender6.sendEvent(sender6.createEventTime(), 1012, new ListenerCallback(12));
                return;
            case 6:
                AudioEventDispatcher owner7 = this.dispatcher;
                AnalyticsSender sender7 = owner7.listener.player.analytics;
                sender7.sendEvent(sender7.createEventTime(), 1007, new ListenerEvent(5));
                return;
            case 7:
                AudioEventDispatcher owner8 = this.dispatcher;
                AnalyticsSender sender8 = owner8.listener.player.analytics;
                sender8.sendEvent(sender8.createEventTime(), 1031, new ListenerEvent(15));
                return;
            case 8:
                AudioEventDispatcher owner9 = this.dispatcher;
                AnalyticsSender sender9 = owner9.listener.player.analytics;
                sender9.sendEvent(sender9.createEventTime(), 1014, new ListenerEvent(20));
                return;
            default:
                AudioEventDispatcher owner10 = this.dispatcher;
                AnalyticsSender sender10 = owner10.listener.player.analytics;
                sender10.sendEvent(sender10.createEventTime(), 1009, new ListenerEvent(17));
                return;
        }
    }
}
