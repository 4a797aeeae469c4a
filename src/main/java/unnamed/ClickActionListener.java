/*
 * Handles clicks for the backup screen, with the branch chosen by actionId. Id 0 opens the system
 * document-tree picker titled for a backups directory. Any other id launches a DownloadFilesSafOp
 * in the app's appScope. Both branches do nothing unless the fragment's host is a MainActivity.
 * Both first cancel the activity's pending handler callbacks.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

public final class ClickActionListener implements View.OnClickListener {
    public final int actionId;
    public final DataBackupScreen fragment;

    public ClickActionListener(DataBackupScreen dataBackupScreen, int i) {
        this.actionId = i;
        this.fragment = dataBackupScreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity;
        switch (this.actionId) {
            case 0:
                DataBackupScreen dataBackupScreen = this.fragment;
                FragmentActivity hostActivity = dataBackupScreen.getHostActivity();
                if (hostActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity;
                } else {
                    mainActivity = null;
                }
                if (mainActivity != null) {
                    mainActivity.cancelAllHandlerCallbacks();
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                    intent.putExtra("android.intent.extra.TITLE", "Select backups directory");
                    // The picked tree comes back through the fragment's storagePermissionLauncher,
                    // which safeStartActivity is given with the intent.
                    mainActivity.safeStartActivity(dataBackupScreen.storagePermissionLauncher, intent);
                }
                return;
            default:
                DataBackupScreen fragment = this.fragment;
                FragmentActivity hostActivity2 = fragment.getHostActivity();
                if (hostActivity2 instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity2;
                } else {
                    mainActivity = null;
                }
                if (mainActivity != null) {
                    mainActivity.cancelAllHandlerCallbacks();
                    DbHelper dbHelper = DbHelper.instance;
                    Application application = mainActivity.getApplication();
                    // The application must be a GalileoApp, or this cast throws.
                    GalileoApp app = (GalileoApp) application;
                    // The operation runs in the app-wide scope rather than the fragment's. Its
                    // callback reloads the fragment's items.
                    CoroutineLauncher.launch(app.appScope, null, null, new DownloadFilesSafOp(mainActivity, app, () -> { fragment.refreshItems(); return Unit.INSTANCE; }, null, 8), 3);
                }
                return;
        }
    }
}
