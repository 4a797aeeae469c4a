package unnamed;

import android.os.Binder;

import com.garvobex.galileo.services.MapDownloadService;

/**
 * MapDownloadService's binder: a client in the same process reaches the service through it.
 */
public final class MapDownloadBinder extends Binder {
    public final MapDownloadService service;

    public MapDownloadBinder(MapDownloadService service) {
        this.service = service;
    }
}
