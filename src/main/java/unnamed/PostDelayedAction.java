package unnamed;

/**
 * Work posted to the main thread, chosen by kind (kind 6 is StopRecordingAction). Kind 25: a list
 * screen reloads its rows after the list's layout pass (BaseListFragment). Kind 11 (the
 * collections screen's recheck whether its list is still loading or empty, every 500 ms while
 * loading) comes back with MyCollectionsFragment:
 *     case 11:
 *         ((MyCollectionsFragment) target).updateEmptyState();
 *         return;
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
            case 25:
                ((BaseListFragment) target).reloadItems();
                return;
            default:
                throw new IllegalStateException("PostDelayedAction kind " + kind);
        }
    }
}
