package unnamed;

import android.content.DialogInterface;

/** The button of ErrorDialogFunction's alert: it closes the dialog. kind is 1 or 2, one for each of its branches. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
