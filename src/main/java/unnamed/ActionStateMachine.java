package unnamed;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action the main map screen performs (MapBaseFragment.performAction). Kind 29, the only one
 * the code makes (CreateBookmarkTask), shows the data's page (a new bookmark) on the details sheet.
 */
public final class ActionStateMachine implements Function0<Unit> {
    public final MainActivity activity;
    public final DetailsData data;
    public final int kind;

    public ActionStateMachine(MainActivity activity, DetailsData data, int kind) {
        this.activity = activity;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        MapFragment2 map = activity.mainMapFragment();
        if (map != null) {
            map.showDetails(data, 0, true);
        }
        return Unit.INSTANCE;
    }
}
