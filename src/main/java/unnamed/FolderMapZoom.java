package unnamed;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapBBox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The main map shows a folder's box, once its view is back (moved from TaskRunner case 1). */
public final class FolderMapZoom implements Function0<Unit> {
    public final Object first;
    public final Object second;

    public FolderMapZoom(MainActivity activity, GLMapBBox box) {
        this.first = activity;
        this.second = box;
    }

    @Override
    public final Unit invoke() {
        MainActivity activity = (MainActivity) this.first;
        GLMapBBox box = (GLMapBBox) this.second;
        int zero = MainActivity.ZERO;
        activity.mainMapFragment().requireView().post(new MapAction(activity, box, 2));
        return Unit.INSTANCE;
    }
}
