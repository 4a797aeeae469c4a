package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * SlidingDetailsView's test for the panel it drops from its stack: the matching panel is told it
 * leaves (its onResume) (moved from ClickAction case 12).
 */
public final class PanelMatcher implements Function1<Object, Boolean> {
    public final Object receiver;

    public PanelMatcher(Object receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Boolean invoke(Object obj) {
                {
                    RecyclerPanel panel = (RecyclerPanel)this.receiver;
                    RecyclerPanel other = (RecyclerPanel)obj;
                    other.getClass();
                    // The result is whether the panel matches, and onResume runs only for the
                    // matching one.
                    boolean equals = other.equals(panel);
                    if (equals) {
                        other.onResume();
                    }
                    return equals;
                }
    }
}
