/*
 * Kotlin no-argument function that shows an alert with the stored message and a single OK button
 * on the given context. kind selects which DialogClickListener variant handles the button: kind 0
 * uses variant 1, and any other kind uses variant 2. Both paths show the dialog straight away.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.garvobex.GalileoPro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorDialogFunction implements Function0 {
    public final String message;
    public final Context activity;
    public final int kind;

    public ErrorDialogFunction(Context activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    // Should return Unit
    @Override
    public final Object invoke() {
        int kind = this.kind;
        String message = this.message;
        Context activity = this.activity;
        // Any nonzero kind falls into the default branch.
        switch (kind) {
            case 0:
                // show() has to run on the UI thread.
                new AlertDialog.Builder(activity).setMessage(message)
                    .setNegativeButton(R.string.ok, new DialogClickListener (1)).create().show();
                return Unit.INSTANCE;
            default:
                new AlertDialog.Builder(activity).setMessage(message)
                    .setNegativeButton(R.string.ok, new DialogClickListener (2)).create().show();
                return Unit.INSTANCE;
        }
    }
}
