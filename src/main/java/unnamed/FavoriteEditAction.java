/*
 * Opens the name dialog for a saved place, prefilled with its current display name, and hands the
 * answer to RenameCallback with kind 1; nothing happens unless the sheet sits in a MainActivity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

/**
 * The edit button of a saved place on the route points sheet: asks its new name
 * (RenameCallback). ActionClickListener's case 15, moved.
 */
public final class FavoriteEditAction implements View.OnClickListener {
    public final Object receiver;
    public final int actionId;
    public final Object argument;

    public FavoriteEditAction(Object receiver, Object argument, int actionId) {
        this.actionId = actionId;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        MainActivity context;
        // The casts expect a RoutePointsFragment receiver and a Favorite argument; anything else
        // throws ClassCastException.
        RoutePointsFragment pointsFragment = (RoutePointsFragment) this.receiver;
        Favorite fav = (Favorite) this.argument;
        FragmentActivity context9 = pointsFragment.getActivity();
        // A detached fragment yields a null activity, which also fails this check, so the click is
        // ignored.
        if (!(context9 instanceof MainActivity)) {
            context9 = null;
        }
        context = (MainActivity) context9;
        if (context != null) {
            context.showNameDialog(fav.getDisplayName(context), R.string.title_enter_name, new RenameCallback(fav, pointsFragment, 1));
            return;
        }
        return;
    }
}
