package unnamed;

import android.content.DialogInterface;

/** A dialog's Cancel button (kind 0, the only one the code makes): the dialog closes, nothing else. */
public final class DialogCancelAction implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
