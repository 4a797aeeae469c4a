package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import globus.glmap.GLMapDocumentTreeStorage;
import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapStorage;
import globus.glmap.MapGeoPoint;
import globus.glroute.GLRoute;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One holder serves four lists, and type decides which owner and views apply: 0 is the undo row, 1
 * the storage path cell (moved to StoragePathHolder), 2 the settings footer (moved to
 * SocialNetworksHolder), and 3 and 4 are track details rows (3, the route points, moved to
 * RoutePointsHolder; 4, the route's stats, moved to RouteStatsHolder).
 */
public final class ViewHolderBinder extends BaseViewHolder implements View.OnClickListener {
    public Object content;
    public final Object owner;
    public final int type;

    // The settings footer's constructor (type 2) moved to SocialNetworksHolder.

    // The storage path cell's constructor (type 1) moved to StoragePathHolder.

    // The track page's route points row (type 3) moved to RoutePointsHolder.

    /**
     * In the undo row, the root FrameLayout itself is the click target.
     */
    public ViewHolderBinder(UndoPresenter presenter, View itemView) {
        super(itemView);
        type = 0;
        owner = presenter;

        /* Getting views */
        View view = itemView;
        TextView textView = (TextView) ParcelAndMiscHelpers.findChildViewById(view, R.id.tv_undo);
        if (textView != null) {
            FrameLayout layout = (FrameLayout) view;

            content = new ProviderHolder(10, textView);

            view.setOnClickListener(this);

            return;
        }
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_undo)));
        throw null;
    }

    @Override
    public final void bind(ListItem item) {
        switch (type) {
            case 0:
                // Horizontal padding is applied only when the presenter asks for it; otherwise the
                // text keeps its layout padding.
                if (((UndoPresenter) owner).showPadding) {
                    int padding = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.default_margin);
                    ((TextView) ((ProviderHolder) content).textView).setPadding(padding, 0, padding, 0);
                    return;
                }
                return;
            // case 1 (the storage path cell) moved to StoragePathHolder.
            // case 2 (the settings footer) moved to SocialNetworksHolder.
            // case 3 (the track page's route points) moved to RoutePointsHolder.
            // default (type 4, the route's stats row) moved to RouteStatsHolder.
        }
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                UndoPresenter presenter = (UndoPresenter) owner;
                // A negative position means the holder no longer maps to an item, and the tap is
                // ignored.
                int position = getPosition();
                if (position >= 0) {
                    // The listener gets the item before removeAt, since removal shifts the
                    // following items into this position.
                    presenter.listener.onUndo(presenter.items.get(position));
                    presenter.removeAt(position);
                    return;
                }
                return;
            // case 1 (the storage path cell) moved to StoragePathHolder.
            // case 2 (the settings footer) moved to SocialNetworksHolder.
            // case 3 moved to RoutePointsHolder.
            // default (type 4, the route's stats row) moved to RouteStatsHolder.
        }
    }

    // updateFooter (the settings footer) moved to SocialNetworksHolder.
}
