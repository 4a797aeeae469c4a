package unnamed;

import android.content.DialogInterface;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapStorage;
import globus.glmap.GLMapStorageFile;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The buttons of the storage list's "move maps" dialog (StoragePathFragment.showMoveMapsDialog).
 * Built with (activity, path) it is "move": the map files (named "<mapId>.*", as MapDataCache
 * reads them) are moved from the selected storage to the new one, then the maps are read again.
 * Built with (path, activity) it is "leave": the maps stay where they are. Both select the new
 * storage path.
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
        GalileoApp app = (GalileoApp) activity.getApplication();
        GLMapStorage from = StorageProvider.getStorage(activity);
        AppSettings.setStoragePath(path, app);
        GLMapStorage to = StorageProvider.getStorage(activity);
        if (!moveMaps || from.equals(to)) {
            return;
        }
        new Thread(() -> {
            moveMapFiles(from, to);
            activity.runOnUiThread(app::onStoragePathChanged);
        }).start();
    }

    static void moveMapFiles(GLMapStorage from, GLMapStorage to) {
        GLMapStorageFile[] files = from.listFiles();
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[1024 * 64];
        for (GLMapStorageFile file : files) {
            String name = file.getName();
            int dot = name.indexOf('.');
            if (file.isDirectory() || dot <= 0 || !name.substring(0, dot).matches("[0-9]+")) {
                continue;
            }
            GLMapStorageFile target = to.findFile(name, true);
            // A file that fails to copy stays where it was.
            try (InputStream in = file.openInputStream(); OutputStream out = target.openOutputStream()) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (Exception e) {
                Logger2.error("Moving " + name + " failed: " + e);
                continue;
            }
            file.delete();
        }
    }
}
