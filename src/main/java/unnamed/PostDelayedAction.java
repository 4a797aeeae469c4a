package unnamed;

import com.garvobex.galileo.services.LocationService;
import com.garvobex.galileo.utils.Common;

/**
 * Work posted to the main thread, chosen by kind (kind 6 is StopRecordingAction). Kind 5: the
 * location service ends the navigation; kind 12: the navigation asks for its route again after a
 * failed request (NavigationTracker.onRouteFailed). Kind 25: a list
 * screen reloads its rows after the list's layout pass (BaseListFragment). Kind 11: the
 * collections screen checks again whether its list is still loading or empty
 * (MyCollectionsFragment.updateEmptyState, every 500 ms while loading). Kind 29: the search sheet
 * rebuilds its results once its list is out of its layout pass (SearchBottomSheet.updateSearchResults).
 */
public final class PostDelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public PostDelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // stopNavigation: the tracker's requests and track end, and the clients get no
                // navigation state.
                LocationService service = (LocationService) target;
                NavigationTracker navigator = service.navigator;
                if (navigator != null) {
                    navigator.routeManager.cancelPendingRequests();
                    if (navigator.trackRecordHandle != 0L) {
                        Common.INSTANCE.stopRecordTrack(navigator.trackRecordHandle);
                    }
                    service.navigator = null;
                }
                service.setEmulating(false);
                service.notifyStatus(null);
                service.stopIfIdle();
                return;
            }
            case 12:
                ((NavigationTracker) target).reroute();
                return;
            case 11:
                ((MyCollectionsFragment) target).updateEmptyState();
                return;
            case 25:
                ((BaseListFragment) target).reloadItems();
                return;
            case 29:
                ((SearchBottomSheet) target).updateSearchResults();
                return;
            default:
                throw new IllegalStateException("PostDelayedAction kind " + kind);
        }
    }
}
