/*
 * Stores the folder chosen in the backups folder picker and shows its contents. It acts only with
 * a MainActivity host and a result that carries a Uri. It then keeps access to the tree across
 * restarts, saves the Uri's text as the backups path setting and refreshes the screen's items. A
 * cancelled pick, which has no data, changes nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

/** The backups folder picker's result (moved from CallbackAdapter case 8). */
public final class BackupsDirectoryResult implements ActivityResultCallback<ActivityResult> {
    public final DataBackupScreen owner;

    public BackupsDirectoryResult(DataBackupScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
                DataBackupScreen dataBackupScreen = (DataBackupScreen) owner;
                ActivityResult pickResult = (ActivityResult) obj;
                FragmentActivity hostActivity = dataBackupScreen.getHostActivity();
                MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (mainActivity != null) {
                    Intent intent2 = pickResult.getData();
                    if (intent2 != null) {
                        Uri data = intent2.getData();
                        if (data != null) {
                            // Without a persisted grant, the saved Uri could not be opened again
                            // after the app restarts.
                            mainActivity.getContentResolver().takePersistableUriPermission(data, 3);
                            AppSettings settings = AppSettings.INSTANCE;
                            AppSettings.setString(AppSettings.backupsPath, settings, AppSettings.settingDescriptors[99], data.toString());
                            dataBackupScreen.refreshItems();
                        }
                    }
                }
    }
}
