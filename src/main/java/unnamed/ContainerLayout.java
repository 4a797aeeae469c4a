package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** The cell's content frame: the cell measures and places its children itself. */
public final class ContainerLayout extends ViewGroup {
    public ContainerLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
