package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

/**
 * The buttons of the storage list's "move maps" dialog (StoragePathFragment.showMoveMapsDialog).
 * Built with (activity, path) it is "move": MoveMapDialogFragment moves the maps to the new
 * storage with its progress (StorageMover), then selects it. Built with (path, activity) it is
 * "leave": the new storage path is selected and the maps stay where they are.
 */
public final class StorageDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String path;
    public final boolean moveMaps;

    public StorageDialogListener(MainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
        this.moveMaps = true;
    }

    public StorageDialogListener(String path, MainActivity activity) {
        this.activity = activity;
        this.path = path;
        this.moveMaps = false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!moveMaps || StorageProvider.getStorage(activity).equals(StorageProvider.storageAt(activity, path))) {
            AppSettings.setStoragePath(path, (GalileoApp) activity.getApplication());
            return;
        }
        MoveMapDialogFragment mover = new MoveMapDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("targetStorage", path);
        mover.setArguments(arguments);
        mover.show(activity.getSupportFragmentManager(), "move_maps");
    }
}
