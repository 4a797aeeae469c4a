package unnamed;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * Served five list screens; variant records which constructor ran, and the cast of target below
 * depends on that pairing. Left here: the bookmark panel's (RecyclerPanel) variant. Swipe flags
 * combine 4 and 8, and onSwiped tells the two apart by the direction value.
 */
public final class SwipeCallbackMain extends TouchCallbackBase {

    // Selects the screen this callback serves; fixed by the constructor used.
    public final int variant;
    public final MainActivity activity;
    public final Object target;

    /**
     * Bookmark panel: no drag, swipe toward both 4 and 8 (12).
     */
    public SwipeCallbackMain(MainActivity activity, RecyclerPanel panel) {
        super(0, 12, activity, R.drawable.action_route);
        this.variant = 1;
        this.activity = activity;
        this.target = panel;
    }

    /**
     * The other four screens' variants are their own classes: SelectionSwipeCallback (0),
     * StoragePathSwipeCallback (2), CollectionsSwipeCallback (3), RoutePointsSwipeCallback (4).
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder recyclerViewHolder, int direction) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 1: {
                RecyclerPanel recyclerPanel = (RecyclerPanel) obj;
                ListItem item = recyclerPanel.adapter.getItem(recyclerViewHolder.getPosition());
                if (item != null) {
                    SparseArray values = item.values;
                    Object obj2 = values.get(16);
                    // Rows in this panel must hold a BookmarkItem at key 16; a missing value
                    // throws here.
                    Objects.requireNonNull(obj2);
                    com.garvobex.galileo.models.BookmarkItem bookmarkItem = (com.garvobex.galileo.models.BookmarkItem) obj2;
                    // Direction 4 replaces the row with a GalileoActionTask. Any other direction
                    // opens a route preview to the bookmark, titled with the key 0 value.
                    if (direction == 4) {
                        recyclerPanel.adapter.replaceItem(recyclerViewHolder.getPosition(), new GalileoActionTask(this.activity, bookmarkItem, 0));
                    } else {
                        FragmentActivity hostActivity = recyclerPanel.host.getHostActivity();
                        MainActivity galileoActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                        if (galileoActivity != null) {
                            Object title = values.get(0);
                            RouteWaypoints createRouteToPoint = RoutePointParcelCreator.createRouteToPoint(bookmarkItem.latitude, bookmarkItem.longitude,
                                    title != null ? title.toString() : null, galileoActivity);
                            Map mapOf = Collections.singletonMap("source", "tableCell");
                            // The event is logged only when analytics is enabled; the route
                            // preview runs either way.
                            if (AppSettings.INSTANCE.isAnalyticsEnabled()) {
                                AnalyticsTracker.logEvent(AnalyticsTarget.DEFAULT, "Route Preview", null, mapOf, null, null, 122);
                            }
                            galileoActivity.runWhenReady(new RoutePreviewRequest(galileoActivity, createRouteToPoint, false, 1));
                        }
                    }
                }
                return;
            }
        }
    }
}
