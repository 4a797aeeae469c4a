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

    public ViewHolderBinder(Object owner, View itemView, int type) {
        super(itemView);
        this.owner = owner;
        this.type = type;
    }

    // The settings footer's constructor (type 2) moved to SocialNetworksHolder.

    // The storage path cell's constructor (type 1) moved to StoragePathHolder.

    // The track page's route points row (type 3) moved to RoutePointsHolder.

    // The undo row's constructor (type 0) moved to UndoViewHolder.

    @Override
    public final void bind(ListItem item) {
        switch (type) {
            // case 0 (the undo row) moved to UndoViewHolder.
            // case 1 (the storage path cell) moved to StoragePathHolder.
            // case 2 (the settings footer) moved to SocialNetworksHolder.
            // case 3 (the track page's route points) moved to RoutePointsHolder.
            // default (type 4, the route's stats row) moved to RouteStatsHolder.
        }
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // case 0 (the undo row) moved to UndoViewHolder.
            // case 1 (the storage path cell) moved to StoragePathHolder.
            // case 2 (the settings footer) moved to SocialNetworksHolder.
            // case 3 moved to RoutePointsHolder.
            // default (type 4, the route's stats row) moved to RouteStatsHolder.
        }
    }

    // updateFooter (the settings footer) moved to SocialNetworksHolder.
}
