/*
 * Drives a predictive-back swipe over the navigator's back stack. begin and restart record that a
 * gesture is active along with its progress and swipe edge; restart also moves the top two entries
 * to started first. cancel makes sure a pair is chosen, moves the chosen top entry back, and
 * resets the state. reset clears the state without touching the back stack.
 */
package unnamed;

import java.util.List;

public final class TrackPairSwipeHandler extends SwipeHandler {
    public final ComposeNavigator tracker;
    public final MutableStateValue isActive;
    public final FloatStateHolder offsetState;
    public final AuthMode indexState;

    public FontRequest selectedPair;

    public TrackPairSwipeHandler(ComposeNavigator navigator) {
        // The base state is seeded with the first back-stack entry, so the stack must not be empty
        // at construction.
        super(new PairSwipeState((FontRequest) CollectionUtils2.first((List) navigator.getState().backStack.entries.getValue())), true);
        tracker = navigator;
        isActive = StateFactory.stateOf(Boolean.FALSE);
        offsetState = new FloatStateHolder(0.0F);
        indexState = new AuthMode(2);
    }

    @Override
    public final void reset() {
        isActive.setValue(Boolean.FALSE);
        offsetState.setValue(0.0F);
        // Restores the edge index to the same value the constructor uses.
        indexState.setValue(2);
        selectedPair = null;
    }

    @Override
    public final void cancel() {
        // If no gesture began, the pair is chosen here so cancel still has an entry to move back.
        if (!(Boolean) isActive.getValue()) {
            selectLastPair();
        }
        if (selectedPair != null) {
            // Nothing is moved when fewer than two entries existed, since then no pair was
            // selected.
            tracker.moveEntry(selectedPair, false);
        }

        isActive.setValue(Boolean.FALSE);
        offsetState.setValue(0.0F);
        indexState.setValue(2);
        selectedPair = null;
    }

    @Override
    public final void begin(NavigationEvent event) {
        isActive.setValue(Boolean.TRUE);
        offsetState.setValue(event.progress);
        indexState.setValue(event.swipeEdge);
    }

    @Override
    public final void restart(NavigationEvent event) {
        selectLastPair();
        isActive.setValue(Boolean.TRUE);
        offsetState.setValue(event.progress);
        indexState.setValue(event.swipeEdge);
    }

    // Moves the top two back stack entries to started and remembers the top one.
    public final void selectLastPair() {
        List backStack = (List) this.tracker.getState().backStack.entries.getValue();
        // With fewer than two entries selectedPair is left as it was.
        if (backStack.size() >= 2) {
            FontRequest lastEntry = (FontRequest) CollectionUtils2.last(backStack);
            FontRequest previousPair = (FontRequest)backStack.get((backStack.size() - 2));
            this.tracker.moveEntryToStarted(lastEntry);
            this.tracker.moveEntryToStarted(previousPair);
            selectedPair = lastEntry;
        }
    }
}
