/*
 * Paints a coloured strip and a white icon behind a row while it is being swiped, then lets
 * ItemTouchHelper move the row itself. Subclasses supply the drag and swipe directions and the
 * icon for rightward swipes. Leftward swipes always show the delete icon on red. Because onMove
 * returns false, a drag reorders nothing unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;

/**
 * Base of the list screens' drag and swipe handling (SelectionSwipeCallback, CollectionsSwipeCallback,
 * StoragePathSwipeCallback, RoutePointsSwipeCallback, SwipeCallbackMain). A row swiped left (4)
 * uncovers the red delete background; a row swiped right (8) uncovers the accent background with
 * the screen's action icon. Rows do not move unless the screen says so in onMove.
 */
public abstract class TouchCallbackBase extends ItemTouchHelper.SimpleCallback {
    public final Context context;
    public final int actionIcon;
    private final Paint paint = new Paint();

    public TouchCallbackBase(int dragDirs, int swipeDirs, Context context, int actionIcon) {
        super(dragDirs, swipeDirs);
        this.context = context;
        this.actionIcon = actionIcon;
    }

    /**
     * Exposes ItemTouchHelper.Callback's protected makeMovementFlags as a static helper for
     * building getMovementFlags results.
     */
    public static int makeFlags(int dragFlags, int swipeFlags) {
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only swipes are painted. At dX 0 the row is at rest and nothing is uncovered.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0f) {
            View row = viewHolder.itemView;
            boolean toLeft = dX < 0f;
            // The strip runs from the row's moved edge back to its original edge. For example,
            // right 1000 with dX -300 gives 700 to 1000.
            float left = toLeft ? row.getRight() + dX : row.getLeft();
            float right = toLeft ? row.getRight() : row.getLeft() + dX;
            paint.setColor(UiUtils.getColorSafe(context, toLeft ? R.color.red : R.color.accent_color));
            canvas.drawRect(left, row.getTop(), right, row.getBottom(), paint);

            Drawable icon = UiUtils.getDrawable(context, toLeft ? R.drawable.ic_delete : actionIcon);
            if (icon != null) {
                // The icon uses its intrinsic height, or half the row height when it has none,
                // capped at the row height. For example, a 120 px row with a 48 px icon gives
                // margin 36, which centres the icon vertically 36 px in from the edge.
                int size = Math.min(icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : row.getHeight() / 2, row.getHeight());
                int margin = (row.getHeight() - size) / 2;
                int top = row.getTop() + margin;
                int iconLeft = toLeft ? row.getRight() - margin - size : row.getLeft() + margin;
                icon.setBounds(iconLeft, top, iconLeft + size, top + size);
                icon.setTint(Color.WHITE);
                canvas.save();
                // The clip keeps the icon hidden until the strip uncovers it. save and restore
                // stop the clip from affecting later drawing.
                canvas.clipRect(left, row.getTop(), right, row.getBottom());
                icon.draw(canvas);
                canvas.restore();
            }
        }
        // The default implementation translates the row by dX and dY. Without this call, the row
        // would not follow the finger.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
