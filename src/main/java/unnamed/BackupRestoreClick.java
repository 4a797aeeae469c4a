/*
 * Asks for confirmation before a backup row replaces the collections. A click acts only when the
 * screen's host is a MainActivity. The row's storage file becomes a Uri: a file Uri for a local
 * file, or the document tree's own Uri. A dialog then offers OK, which hands that Uri to
 * CopyClickListener, and cancel, which goes to DialogCancelAction. A file of any other storage
 * kind gets no dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapDocumentTreeStorage;
import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapStorageFile;

/** A backup row of the data backup screen: restore it, once confirmed (moved from ActionClickListener case 2). */
public final class BackupRestoreClick implements View.OnClickListener {
    /**
     * Kept as Object and cast back in onClick; the constructor accepts only a DataBackupScreen and
     * a GLMapStorageFile, so those casts hold.
     */
    public final Object receiver;
    public final Object argument;

    public BackupRestoreClick(DataBackupScreen receiver, GLMapStorageFile argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        DataBackupScreen backupScreen = (DataBackupScreen) this.receiver;
        GLMapStorageFile fileInfo = (GLMapStorageFile) this.argument;
        FragmentActivity host = backupScreen.getHostActivity();
        // A detached screen, with a null host, or a host of another activity type ends the click
        // with no dialog.
        if (!(host instanceof MainActivity)) {
            host = null;
        }
        MainActivity context = (MainActivity) host;
        if (context != null) {
            if (fileInfo instanceof GLMapFileStorage.FileInfo) {
                Uri fileUri = Uri.fromFile(((GLMapFileStorage.FileInfo) fileInfo).file);
                fileUri.getClass();
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.collections_will_be_replaced_with_backup)).setNegativeButton(context.getString(R.string.cancel), new DialogCancelAction(0)).setPositiveButton(context.getString(R.string.ok), new CopyClickListener(context, fileUri, 0)).create().show();
            } else if (fileInfo instanceof GLMapDocumentTreeStorage.FileInfo) {
                Uri treeUri = ((GLMapDocumentTreeStorage.FileInfo) fileInfo).uri;
                treeUri.getClass();
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.collections_will_be_replaced_with_backup)).setNegativeButton(context.getString(R.string.cancel), new DialogCancelAction(0)).setPositiveButton(context.getString(R.string.ok), new CopyClickListener(context, treeUri, 0)).create().show();
            }
        }
    }
}
