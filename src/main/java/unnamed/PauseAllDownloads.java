package unnamed;

import android.view.View;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;

/**
 * The download list's "Pause all" button (moved out of ActionClickListener, where it was kind 5):
 * stops every running download under the list's parent map.
 */
public final class PauseAllDownloads implements View.OnClickListener {
    public final MapDownloadManager manager;
    public final DownloadMapsFragment fragment;

    public PauseAllDownloads(MapDownloadManager manager, DownloadMapsFragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MapDownloadManager manager = this.manager;
        GLMapInfo root = this.fragment.getParentMap();
        manager.getClass();
        // When there is no parent map, 0 is passed as the map id. manager.getClass()
        // above only forces a null check.
        GLMapManager.StopDownloadingAll(root != null ? root.getMapID() : 0);
    }
}
