/*
 * Drives RecyclerView flings from a single velocity, using recyclerView.B to choose which of the
 * view's two fling inputs receives it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFlingCallback implements FlingCallback {
    public final RecyclerView recyclerView;

    public RecyclerFlingCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onFling(float f) {
        RecyclerView recyclerView = this.recyclerView;
        int i;
        int i2;
        // B.e() is checked before B.d(), so when both hold, the velocity goes only to the second
        // input. f is truncated toward zero: 0.7f gives 0, and the method returns false without
        // touching the view.
        if (recyclerView.B.e()) {
            i = 0;
            i2 = (int) f;
        } else if (recyclerView.B.d()) {
            i = (int) f;
            i2 = 0;
        } else {
            i = 0;
            i2 = 0;
        }
        if (i == 0 && i2 == 0) {
            return false;
        }
        recyclerView.o0();
        return recyclerView.I(i, i2, 0, Integer.MAX_VALUE);
    }

    @Override
    public float getFlingOffset() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView.B.e()) {
            // Uses the same order as onFling, returning the negated field, or 0 when neither check
            // holds.
            return -recyclerView.p0;
        }
        if (recyclerView.B.d()) {
            return -recyclerView.o0;
        }
        return 0.0f;
    }

    @Override
    public void onStop() {
        this.recyclerView.o0();
    }
}
