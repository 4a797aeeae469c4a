package unnamed;

import com.garvobex.galileo.services.LocationServiceBroadcastReceiver;

/**
 * Work that LocationService's parts post to its main thread, chosen by kind. Kind 6: the widget's
 * stop button was pressed (LocationServiceBroadcastReceiver), so the recording stops and its file
 * is kept. Kind 25: a list screen reloads its rows after the list's layout pass
 * (BaseListFragment). Kind 11 (the collections screen's empty-state recheck,
 * MyCollectionsFragment.updateEmptyState) comes back with MyCollectionsFragment, still left out.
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
            case 6:
                ((LocationServiceBroadcastReceiver) target).m_service.stopRecording(false);
                return;
            case 25:
                ((BaseListFragment) target).reloadItems();
                return;
            default:
                throw new IllegalStateException("PostDelayedAction kind " + kind);
        }
    }
}
