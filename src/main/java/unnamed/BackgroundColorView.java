/*
 * Re-reads the parent's background color when the configuration changes and passes a new color to
 * every pending ColorAction held by the OverlayController. A background that is not a
 * ColorDrawable counts as color 0.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class BackgroundColorView extends View {
    public final OverlayController colorHolder;
    public final ViewGroup parent;

    public BackgroundColorView(OverlayController overlayController, Context context, ViewGroup viewGroup) {
        super(context);
        this.colorHolder = overlayController;
        this.parent = viewGroup;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        OverlayController overlayController = this.colorHolder;
        ArrayList arrayList = overlayController.pendingActions;
        Drawable background = this.parent.getBackground();
        int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        // Only a changed color is stored and applied, so a configuration change that keeps the
        // same background does nothing.
        if (overlayController.backgroundColor != color) {
            overlayController.backgroundColor = color;
            // Actions run from last to first. With an empty list the index is -1 and nothing runs;
            // with three actions the indices are 2, 1 and 0.
            int size = arrayList.size() - 1;
            if (size < 0) {
                return;
            }
            while (true) {
                ((ColorAction) arrayList.get(size)).apply(color);
                if (size == 0) {
                    return;
                } else {
                    size--;
                }
            }
        }
    }
}
