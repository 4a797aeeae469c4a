/*
 * Dialog fragment that returns a preset Dialog when one is assigned, or else a cached AlertDialog
 * it creates on first use, and forwards cancellation to an optional listener. Callers must set
 * dialog or alertDialog before onCreateDialog runs for either to take effect.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment {

  public AlertDialog alertDialog;
  public Dialog dialog;
  public DialogInterface.OnCancelListener cancelListener;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = this.dialog;
    if (dialog != null) {
      return dialog;
    }
    // Only the fallback path turns off setShowsDialog; a preset dialog returns above and leaves
    // the flag unchanged.
    setShowsDialog(false);
    AlertDialog alertDialog = this.alertDialog;
    if (alertDialog == null) {
      // Building the AlertDialog needs a context, which the fragment has only while it is
      // attached.
      Context context = getContext();
      Checks.notNull(context);
      alertDialog = new AlertDialog.Builder(context).create();
      // Caching the AlertDialog means later calls return the same instance instead of building a
      // new one.
      this.alertDialog = alertDialog;
    }
    return alertDialog;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
    // Cancellation is ignored when no listener is set.
    if (onCancelListener == null) {
      return;
    }
    onCancelListener.onCancel(dialog);
  }
}
