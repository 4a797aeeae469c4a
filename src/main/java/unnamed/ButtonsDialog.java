package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * The action sheet (ActionSheetFragment) with a title, a message and the buttons (DialogItem);
 * onResult gets the tapped button's position, or -1 for Cancel (moved from DialogHelper).
 */
public final class ButtonsDialog {
    private ButtonsDialog() {
    }

    public static void showButtonsDialog(FragmentActivity fragment, CharSequence title, CharSequence message, ArrayList buttons,
            Function1 onResult, int defaults) {
        // Bits 2 and 4 of defaults drop the title and the message. A dropped or null value leaves
        // its key out of the bundle entirely, rather than storing null.
        if ((defaults & 2) != 0) {
            title = null;
        }
        if ((defaults & 4) != 0) {
            message = null;
        }
        ActionSheetFragment dialog = new ActionSheetFragment();
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putCharSequence("title", title);
        }
        if (message != null) {
            bundle.putCharSequence("message", message);
        }
        bundle.putParcelableArrayList("buttons", buttons);
        dialog.setArguments(bundle);
        // The result listener is registered under "resultCode" before the dialog is shown. A
        // result can therefore arrive as soon as the dialog exists.
        fragment.getSupportFragmentManager().setFragmentResultListener("resultCode", fragment, new ResultListenerAdapter(onResult, 0));
        dialog.show(fragment.getSupportFragmentManager(), dialog.getTag());
    }
}
