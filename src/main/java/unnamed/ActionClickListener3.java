package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.RealmItem;

import globus.glmap.GLMapStorageFile;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import globus.glroute.CostingOptions;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * One click handler for several unrelated actions. kind picks the action and decides how target,
 * arg and host are cast, so a mismatch throws ClassCastException on click.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    public final int kind;

    public final Object host;

    public final Object target;

    public final Object arg;

    /**
     * The three constructors differ only in parameter order; all fill the same four fields.
     */
    public ActionClickListener3(MainActivity activity, Object target,
            Object arg, int kind) {
        this.kind = kind;
        this.host = activity;
        this.target = target;
        this.arg = arg;
    }

    public ActionClickListener3(Object target, Object arg, Object host, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.host = host;
    }

    public ActionClickListener3(ListItem listItem, MainActivity activity, Object arg, int kind) {
        this.kind = kind;
        this.target = listItem;
        this.host = activity;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object arg = this.arg;
        Object host = this.host;
        Object target = this.target;
        SearchQuery query = null;
        Bundle bundle = null;
        MainActivity activity = null;
        GLMapVectorObject vectorObject = null;
        ViewGroup group = null;
        switch (kind) {
            // Kind 0 (the category icon of a bookmark's details sheet) moved to CategoryMenuClick.
            // Kind 1 (a backup file shared as a zip) moved to ClickHandler.
            // Kind 2 (the bicycle routing options' bicycle type row) moved to BicycleTypeClick.
            // Kind 3 (the name of a details sheet's item) moved to RenameClick.
            // Kind 4 selects the clicked point by its position in the route's point list.
            case 4: {
                RouteSetPanel panel =
                        (RouteSetPanel) target;
                RoutePoint routePoint =
                        (RoutePoint) arg;
                Activity hostActivity = (MainActivity) host;
                RouteManager routeManager = panel.routeManager;
                routeManager.select(routeManager.points.find(routePoint), (GalileoApp) hostActivity.getApplication());
                return;
            }
            // Kinds 5 and 6 (the address search's recent place and hint insert rows) moved to
            // AddressHistoryClick and HintInsertClick.
            // Any other kind (8: the search sheet's hint insert button) moved to HintInsertClick.
            default:
                return;
        }
    }
}
