/*
 * Routes focus changes to one of two icon delegates chosen by kind. Kind 0 treats target as a
 * ClearTextIconDelegate and re-animates its icon. Any other kind treats target as a
 * DropdownIconDelegate, records the focus flag and refreshes the icon. A target of the wrong type
 * throws ClassCastException.
 */
package unnamed;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final FieldIconDelegate target;

    public FocusChangeListener(FieldIconDelegate delegate, int i) {
        this.kind = i;
        this.target = delegate;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
        case 0: {
            ClearTextIconDelegate clearTextDelegate = (ClearTextIconDelegate) target;
            clearTextDelegate.animateIcon(clearTextDelegate.shouldShowIcon());
            break;
        }
        default:
            DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) target;
            dropdownDelegate.editTextHasFocus = hasFocus;
            dropdownDelegate.refreshIconState();
            // Losing focus also hides the dropdown and clears its dirty flag.
            if (!hasFocus) {
                dropdownDelegate.setDropdownShowing(false);
                dropdownDelegate.dropdownPopupDirty = false;
                break;
            }
            break;
        }
    }
}
