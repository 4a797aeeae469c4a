package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.services.LocationService;
import com.garvobex.galileo.utils.FullTrackData;

import kotlinx.coroutines.BuildersKt;

/**
 * A switch posted to LocationService's main thread, chosen by kind: kind 1 (setNavigationEmulate)
 * turns the replay of the navigation's route on (fixes along the route instead of the device's,
 * as the navigation_emulate start does) or off.
 */
public final class FlagTask implements Runnable {
    public final int kind;
    public final LocationService service;
    public final boolean flag;

    public FlagTask(int kind, LocationService service, boolean flag) {
        this.kind = kind;
        this.service = service;
        this.flag = flag;
    }

    @Override
    public final void run() {
        NavigationTracker navigator = service.navigator;
        if (!flag) {
            service.setEmulating(false);
        } else if (navigator != null && !service.getEmulating()) {
            FullTrackData points = FullTrackData.Companion.fromRouteWithClimb(navigator.routeResult.getRoute());
            service.setEmulating(true);
            BuildersKt.launch(((GalileoApp) service.getApplication()).appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> TrackReplayCoroutineKt.trackReplay(service, points, continuation));
        }
    }
}
