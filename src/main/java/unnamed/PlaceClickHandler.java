package unnamed;

import androidx.car.app.model.OnClickListener;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.MapPoint;
import globus.glsearch.GLSearchCategory;

/**
 * A place category's tile on the car's search screen: its places around the centre the tile was
 * made for are searched (CategorySearchTask) and opened as a list titled with the tile's name.
 */
public final class PlaceClickHandler implements OnClickListener {
    public final NearbyPlacesGridScreen screen;
    public final MapPoint center;
    public final GLSearchCategory category;
    public final String name;

    public PlaceClickHandler(NearbyPlacesGridScreen screen, MapPoint center, GLSearchCategory category, String name) {
        this.screen = screen;
        this.center = center;
        this.category = category;
        this.name = name;
    }

    @Override
    public final void onClick() {
        GalileoApp app = (GalileoApp) screen.getCarContext().getApplicationContext();
        CoroutineLauncher.launch(app.getWorkerScope(), null, null, new CategorySearchTask(center, category, screen, name), 3);
    }
}
