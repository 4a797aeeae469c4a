package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

/**
 * Swipe of the profile's device rows (UserProfileFragment), in no file: written as
 * RoutePointsSwipeCallback swipes its rows. A row holding a RouteStorageValue at key 20 (another
 * device's DeviceRemoveAction) can be swiped left and is replaced by it, its action delayed and
 * undoable.
 */
public final class ProfileSwipeCallback extends TouchCallbackBase {
    private final MainActivity activity;
    private final UserProfileFragment fragment;

    public ProfileSwipeCallback(MainActivity activity, UserProfileFragment fragment) {
        super(0, 4, activity, R.drawable.ic_delete);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        ListItem item = fragment.adapter.getItem(holder.getAdapterPosition());
        boolean swipes = item != null && !activity.pendingRemovals.containsKey(item) && item.values.get(20) instanceof RouteStorageValue;
        return makeFlags(0, swipes ? 4 : 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        int position = holder.getAdapterPosition();
        ListItem item = fragment.adapter.getItem(position);
        if (item != null && item.values.get(20) instanceof RouteStorageValue) {
            fragment.adapter.replaceItem(position, (RouteStorageValue) item.values.get(20));
        }
    }
}
