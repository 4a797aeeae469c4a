/*
 * Recycler row that hosts a Compose view showing the owner's track statistics. Each holder gets
 * its own ComposeView that fills the row width and wraps its content height. bind ignores the list
 * item and reads the stats from the owning page's track. The type then picks which of two
 * TrackStatsContent variants is composed.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.galileo.models.TrackStats;

public final class StatsViewHolder extends BaseViewHolder {
    public final TrackDetailsPage owner;
    public final int type;

    private static View createView(Context ctx) {
        ComposeView composeView = new ComposeView(ctx, null, 6);
        composeView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return composeView;
    }

    public StatsViewHolder(TrackDetailsPage owner, Context ctx, int type) {
        super(createView(ctx));
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void bind(ListItem item) {
        // The branches differ only in the composable key and the variant number given to
        // TrackStatsContent: type 0 uses variant 0, and any other type uses variant 1.
        switch (this.type) {
            case 0:
                TrackDetailsPage onelineList = this.owner;
                TrackStats trackStats = onelineList.trackParams.track.getStats();
                // When the track has no stats, setContent is skipped and the view keeps whatever
                // it showed before, which matters for recycled rows.
                if (trackStats != null) {
                    View view = this.itemView;
                    // The cast is guarded, so an itemView that is not a ComposeView is left
                    // untouched.
                    ComposeView composeView = view instanceof ComposeView ? (ComposeView) view : null;
                    if (composeView != null) {
                        Object content = ComposableLambdaKt.composableLambdaInstance(-159411323, true, new TrackStatsContent(trackStats, onelineList, 0));
                        composeView.setContent((kotlin.jvm.functions.Function2) content);
                    }
                }
                break;
            default:
                TrackDetailsPage onelineList2 = this.owner;
                TrackStats trackStats2 = onelineList2.trackParams.track.getStats();
                if (trackStats2 != null) {
                    View view2 = this.itemView;
                    ComposeView composeView2 = view2 instanceof ComposeView ? (ComposeView) view2 : null;
                    if (composeView2 != null) {
                        Object content2 = ComposableLambdaKt.composableLambdaInstance(588158066, true, new TrackStatsContent(trackStats2, onelineList2, 1));
                        composeView2.setContent((kotlin.jvm.functions.Function2) content2);
                    }
                }
                break;
        }
    }
}
