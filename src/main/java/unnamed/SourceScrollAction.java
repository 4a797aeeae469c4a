package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Posted by MapSourcesFragment after its list is laid out: the selected source's row is centred
 * in the list (moved from ActionDispatcher case 4).
 */
public final class SourceScrollAction implements Runnable {
    public final Object target;
    public final Object payload;
    public final int index;

    public SourceScrollAction(Object target, int index, Object payload) {
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.target;
                int i5 = this.index;
                MapSourcesFragment mapSourcesFragment = (MapSourcesFragment) this.payload;
                View view = linearLayoutManager.findViewByPosition(i5);
                // If the item has no view yet, nothing is scrolled. With a 1000 px list and a 200
                // px item the offset is (1000 - 200) / 2 = 400.
                if (view != null) {
                    // centre the item vertically in the list
                    linearLayoutManager.scrollToPositionWithOffset(i5, (mapSourcesFragment.requireView().getHeight() - view.getHeight()) / 2);
                    return;
                }
                return;
    }
}
