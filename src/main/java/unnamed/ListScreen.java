/*
 * Builds the car screen's list of favourites: each favourite that has a point gets a row with its
 * display name and its kind's icon, and tapping the row hands that point to FavoriteClickListener
 * along with the session. The screen keeps no list of its own, so each template reflects the
 * favourites as they are when it is built.
 */
package unnamed;

import android.content.Context;

import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;

import com.garvobex.GalileoPro.R;

/**
 * The car map's favourites button (shown when a favourite of the user's own has a place): the
 * favourites with a place, each routed to when picked.
 */
public final class ListScreen extends Screen {
    public final AndroidAutoScreen session;

    public ListScreen(AndroidAutoScreen session) {
        super(session.getCarContext());
        this.session = session;
    }

    @Override
    public final Template onGetTemplate() {
        Context context = getCarContext();
        ItemList.Builder rows = new ItemList.Builder();
        for (Favorite favorite : FavoritesManager.getInstance().getFavorites()) {
            // A favourite without a point gets no row; the rows keep the order the manager returns
            // them in.
            if (favorite.point != null) {
                rows.addItem(new Row.Builder()
                        .setTitle(favorite.getDisplayName(context))
                        .setImage(FavoritesHolder.createIcon(context, favorite.kind.iconRes, null))
                        .setOnClickListener(new FavoriteClickListener(session, favorite.point, 0))
                        .build());
            }
        }
        // The BACK action in the start slot lets the user pop this screen and return to the
        // previous one.
        Header header = new Header.Builder().setTitle(context.getString(R.string.favorites)).setStartHeaderAction(Action.BACK).build();
        return new ListTemplate.Builder().setHeader(header).setSingleList(rows.build()).build();
    }
}
