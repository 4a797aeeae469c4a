package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The place picked for the start or the finish of the route points sheet (SearchClickListener:
 * kind 1 by address search, 0 on the map) becomes that point.
 */
public final class PlaceSelectedCallback implements Function1 {
    public final RoutePointsFragment fragment;
    public final boolean isStart;
    public final int kind;

    public PlaceSelectedCallback(RoutePointsFragment fragment, boolean isStart, int kind) {
        this.fragment = fragment;
        this.isStart = isStart;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object point) {
        fragment.setPoint((RoutePoint) point, isStart);
        return Unit.INSTANCE;
    }
}
