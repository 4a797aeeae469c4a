package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A place row of the search sheet's pick list (kind 0 the current location, 1 a favourite): the
 * place goes to the pick callback.
 */
public final class RoutePointClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final RoutePoint point;
    public final int kind;

    public RoutePointClickListener(Function1 callback, RoutePoint point, int kind) {
        this.callback = callback;
        this.point = point;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke(point);
    }
}
