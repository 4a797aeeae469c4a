/*
 * Shares a backup file from its row: onClick casts the stored fields back to the fragment, file
 * and context, and finds the fragment's MainActivity host. It then asks FileUriHelper for a URI of
 * the file and starts a send intent with that URI. The kind field is set by the constructor but
 * onClick never reads it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapStorageFile;

/**
 * A backup row's share button: the backup file is shared as a zip; nothing happens when the
 * fragment has no MainActivity host or no share URI is produced (moved from ActionClickListener3
 * kind 1).
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * These four fields are typed Object, but the constructor fixes their real types, so the casts
     * in onClick hold.
     */
    public final Object target;
    public final Object arg;
    public final Object host;
    public final int kind;

    public ClickHandler(DataBackupScreen target, GLMapStorageFile arg, Context host, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Object arg = this.arg;
        Object host = this.host;
        Object target = this.target;
        MainActivity activity = null;
        DataBackupScreen fragment = (DataBackupScreen) target;
        GLMapStorageFile file = (GLMapStorageFile) arg;
        Context context = (Context) host;
        FragmentActivity hostActivity = fragment.getHostActivity();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        }
        if (activity != null) {
            Uri uri = FileUriHelper.getUri(file, context);
            if (uri != null) {
                Intent intent = new Intent("android.intent.action.SEND");
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the app that receives the
                // intent may read the URI.
                intent.setFlags(1);
                intent.setDataAndType(uri, "application/zip");
                // The URI is given both as the intent's data and as EXTRA_STREAM, the extra that
                // share targets read.
                intent.putExtra("android.intent.extra.STREAM", uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, e.getLocalizedMessage(), 0).show();
                }
            }
        }
    }
}
