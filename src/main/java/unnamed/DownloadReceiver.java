/*
 * Bridges a DownloadManager download to a coroutine. On each broadcast, onReceive queries the
 * download's row by id. It resumes the stored continuation with the file's local URI on success,
 * or with null when the row is missing, a column is absent or the download failed. The
 * continuation is assigned from outside and may be null, in which case nothing is resumed.
 * User-facing errors go through the application's showMessage.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import kotlinx.coroutines.CancellableContinuation;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

public final class DownloadReceiver extends BroadcastReceiver {
    public final DownloadManager downloadManager;
    public final MainActivity activity;
    public final Uri downloadUri;
    public final long downloadId;
    /**
     * Must be assigned before the broadcast arrives; while it is null, results are dropped without
     * error.
     */
    public CancellableContinuation continuation;

    public DownloadReceiver(DownloadManager downloadManager, long downloadId, MainActivity activity, Uri downloadUri) {
        this.downloadManager = downloadManager;
        this.downloadId = downloadId;
        this.activity = activity;
        this.downloadUri = downloadUri;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The getClass calls only null-check the arguments; the intent's contents are never read,
        // and the status is queried afresh.
        context.getClass();
        intent.getClass();
        checkDownloadStatus();
    }

    // Resumes the pending continuation with the local URI of a finished download, or with null when the row or columns are missing or the download failed.
    public final void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        try {
            boolean hasRow = cursor.moveToFirst();
            // The column indexes are looked up before the row check; getColumnIndex returns -1 for
            // an absent column, which the branch below tests.
            int status = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int uri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);

            if (!hasRow) {
                CancellableContinuation cont = continuation;
                if (cont != null) {
                    cont.resumeWith(null);
                }
            } else if (status < 0 || uri < 0) {
                ((GalileoApp) activity.getApplication()).showMessage("System error invalid DownloadManager");
                CancellableContinuation cont = continuation;
                if (cont != null) {
                    cont.resumeWith(null);
                }
            } else {
                // Statuses other than successful or failed, such as running or paused, fall out of
                // the switch without resuming, so the continuation keeps waiting for a later
                // broadcast.
                switch (cursor.getInt(status)) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        CancellableContinuation pending = continuation;
                        if (pending != null) {
                            String localUri = cursor.getString(uri);
                            localUri.getClass();
                            Uri parsedUri = Uri.parse(localUri);
                            parsedUri.getClass();
                            pending.resumeWith(parsedUri);
                        }
                        break;
                    // A failed download shows a message and resumes the continuation with
                    // null.
                    case DownloadManager.STATUS_FAILED:
                        ((GalileoApp) activity.getApplication()).showMessage("Failed to download " + downloadUri);
                        CancellableContinuation failed = continuation;
                        if (failed != null) {
                            failed.resumeWith(null);
                        }
                        break;
                }
            }
        } catch (Throwable t) {
            // On an exception the cursor is closed with the throwable attached and the exception
            // is rethrown; on the normal path it is closed below.
            kotlin.io.CloseableKt.closeFinally(cursor, t);
            throw t;
        }
        cursor.close();
    }
}
