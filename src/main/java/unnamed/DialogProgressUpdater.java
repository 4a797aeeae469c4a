/*
 * A Runnable that performs one of two UI updates, chosen by the classId that each constructor
 * sets. The dialog form rewrites a text view in an AlertDialog to the please-wait string followed
 * by a percentage. The map form unhides a GLMapImage and starts an ImageAnimation on the renderer,
 * passing it the two stored ints.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapImage;
import globus.glmap.SelneRexRenderer;

public final class DialogProgressUpdater implements Runnable {
    public final int classId;
    public final Object target;
    public final Object owner;
    public final int total;
    public final int current;

    public DialogProgressUpdater(AlertDialog alertDialog, int i, int i2, MainActivity mainActivity) {
        this.classId = 0;
        this.target = alertDialog;
        this.total = i;
        this.current = i2;
        this.owner = mainActivity;
    }
    /**
     * In this form the two ints are not progress counts. They go to ImageAnimation unchanged and
     * in the same order.
     */
    public DialogProgressUpdater(int i, int i2, GLMapImage gLMapImage, SelneRexRenderer selneRexRenderer) {
        this.classId = 1;
        this.target = gLMapImage;
        this.owner = selneRexRenderer;
        this.total = i;
        this.current = i2;
    }
    @Override
    public final void run() {
        float progress;
        switch (this.classId) {
            case 0:
                AlertDialog alertDialog = (AlertDialog) this.target;
                int i = this.total;
                int done = this.current;
                MainActivity mainActivity = (MainActivity) this.owner;
                TextView textView = alertDialog.findViewById(R.id.text_view);
                // If the dialog has no view with that id, the update is dropped and nothing is
                // shown.
                if (textView == null) {
                    return;
                }
                // Example: done 3 of total 12 gives 25.0. A total of 0 shows 100 instead of
                // dividing by zero.
                if (i != 0) {
                    progress = done * 100.0f / i;
                } else {
                    progress = 100.0f;
                }
                String string = mainActivity.getString(R.string.please_wait);
                textView.setText(string + " " + CoordinateFormatter.formatPercent(progress));
                return;
            default:
                GLMapImage gLMapImage = (GLMapImage) this.target;
                SelneRexRenderer selneRexRenderer = (SelneRexRenderer) this.owner;
                int firstValue = this.total;
                int secondValue = this.current;
                gLMapImage.setHidden(false);
                selneRexRenderer.animate(new ImageAnimation(firstValue, secondValue, gLMapImage, selneRexRenderer));
                return;
        }
    }
}
