/*
 * Receives the result of the storage list's folder picker. When a folder was chosen and the
 * fragment is still hosted by MainActivity, it takes a persistable read and write grant on the
 * returned tree URI, so the app can reach that folder later without asking again.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

/**
 * The storage list's folder picker (ACTION_OPEN_DOCUMENT_TREE) result (moved from
 * DispatchingCallback case 1): the app keeps read and write access to the chosen tree.
 */
public final class DocumentTreeResult implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public DocumentTreeResult(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult o) {
                    StoragePathFragment target = (StoragePathFragment) this.target;
                    ActivityResult result = (ActivityResult) o;
                    Intent data;
                    Uri uri = null;
                    FragmentActivity activity = target.getHostActivity();
                    MainActivity a = activity instanceof MainActivity ? (MainActivity) activity : null;
                    // A cancelled picker or a detached fragment leaves one of these null, and the
                    // chain stops at the first null without granting anything.
                    if (a != null && (data = result.getData()) != null && (uri = data.getData()) != null) {
                        a.getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
    }
}
