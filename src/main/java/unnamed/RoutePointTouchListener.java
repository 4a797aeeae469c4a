package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.galileo.viewholders.RecyclerViewCell;

/**
 * The arrange handle of a favourite's row on the route points sheet (kind 1): a touch starts
 * dragging the row (RoutePointsSwipeCallback reorders the favourites).
 */
public final class RoutePointTouchListener implements View.OnTouchListener {
    public final RoutePointsFragment fragment;
    public final RecyclerViewCell cell;
    public final int kind;

    public RoutePointTouchListener(RoutePointsFragment fragment, RecyclerViewCell cell, int kind) {
        this.fragment = fragment;
        this.cell = cell;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ItemTouchHelper helper = fragment.itemTouchHelper;
        RecyclerView list = fragment.adapter.recyclerView;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && helper != null && list != null) {
            helper.startDrag(list.getChildViewHolder(cell));
        }
        return false;
    }
}
