/*
 * Sets the fragment's dialog window to always show the soft keyboard once the watched view gains
 * focus.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * While the single input dialog's field has the focus, the keyboard is shown with the dialog.
 */
public final class InputFocusListener implements View.OnFocusChangeListener {
    public final SingleInputDialogFragment fragment;
    public final int kind;

    public InputFocusListener(SingleInputDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Dialog dialog = this.fragment.getDialog();
        // With no dialog, or a dialog without a window, the focus change is ignored.
        Window window = dialog != null ? dialog.getWindow() : null;
        // Losing focus leaves the soft input mode as it was; nothing resets it here.
        if (hasFocus && window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
