package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done key closes the single input dialog; its text goes to the callback when the
 * dialog is dismissed.
 */
public final class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final SingleInputDialogFragment fragment;

    public InputEditorActionListener(SingleInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.fragment.dismiss();
            return true;
        }
        return false;
    }
}
