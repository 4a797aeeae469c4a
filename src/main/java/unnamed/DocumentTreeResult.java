package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.garvobex.galileo.MainActivity;

/**
 * The result of the folder picker (ACTION_OPEN_DOCUMENT_TREE) of the storage list. Kind 1
 * (StoragePathFragment): the app keeps read and write access (flags 3) to the chosen tree, which
 * makes it one of StorageProvider.allStorages, and the list is rebuilt to show it.
 */
public final class DocumentTreeResult implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final StoragePathFragment fragment;

    public DocumentTreeResult(int kind, StoragePathFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        Uri uri = data != null ? data.getData() : null;
        // A cancelled picker returns no tree and changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
            return;
        }
        if (!(fragment.getHostActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) fragment.getHostActivity();
        mainActivity.getContentResolver().takePersistableUriPermission(uri, 3);
        ItemAdapter itemAdapter = fragment.getAdapter();
        itemAdapter.items = fragment.buildStorageItems(mainActivity);
        itemAdapter.refresh();
    }
}
