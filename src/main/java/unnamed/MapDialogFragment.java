package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MapDialogFragment extends DialogFragment {

    public final void dismissSafely() {
        Dialog dialog = this.getDialog();
        boolean dismiss = false;
        if(dialog instanceof BottomSheetDialog) {
            BottomSheetDialog sheet = (BottomSheetDialog)dialog;
            dismiss = sheet.getDismissWithAnimation() && sheet.getBehavior().isHideable();
        }
        if(dismiss) {
            // The sheet slides down and then dismisses itself.
            dialog.cancel();
            return;
        }

        // Dismisses with both flags false: state loss not allowed, not from onDismiss.
        this.dismiss();
    }

    /**
     * The dialog is always a bottom sheet built from the host context and the fragment theme.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(this.requireContext(), this.getTheme());
    }
}
