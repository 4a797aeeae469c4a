package unnamed;

import com.garvobex.galileo.MainActivity;

import java.util.Collections;

/**
 * Work posted for later, chosen by kind. Kind 1: a row swiped off the collections list is
 * removed for good once the undo time is over: it leaves the activity's pending removals and goes
 * to the trash.
 */
public final class DelayedRemoval implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public DelayedRemoval(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                MainActivity activity = (MainActivity) first;
                activity.pendingRemovals.remove(second);
                activity.removeItems(Collections.singletonList((ListItem2) fourth));
                return;
            default:
                throw new IllegalStateException("DelayedRemoval kind " + kind);
        }
    }
}
