/*
 * Sheet callback that cancels its dialog as soon as the sheet reaches state 5. It ignores layout
 * notifications and every other state, so the dialog stays open while the sheet only moves.
 */
package unnamed;

import android.view.View;

public final class BottomSheetCancelCallback extends SheetCallback {

    public final SheetDialog dialog;

    public BottomSheetCancelCallback(SheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLayout(View view) {
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        // 5: the sheet has been hidden
        if (newState == 5) {
            dialog.cancel();
        }
    }
}
