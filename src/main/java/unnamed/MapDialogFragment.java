package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public class MapDialogFragment extends BaseDialogFragment {

    public final void dismissSafely() {
        Dialog dialog = this.dialogInstance;
        boolean dismiss = false;
        if(dialog instanceof SheetDialog) {
            dismiss = ((SheetDialog)dialog).getSheetBehavior().animateDismiss;
        }

        // Dismisses through dismissDialog with both flags false.
        this.dismissDialog(false, false);
    }

    /**
     * The dialog is always a SheetDialog built from the host context and the fragment theme.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SheetDialog(this.requireHostContext(), this.theme);
    }
}
