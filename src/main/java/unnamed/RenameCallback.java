package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The name typed for a saved place (FavoriteEditAction, kind 1): the favourite takes it and the
 * route points sheet shows its rows again.
 */
public final class RenameCallback implements Function1 {
    public final Favorite favorite;
    public final RoutePointsFragment fragment;
    public final int kind;

    public RenameCallback(Favorite favorite, RoutePointsFragment fragment, int kind) {
        this.favorite = favorite;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object name) {
        FavoritesManager storage = FavoritesManager.getInstance();
        synchronized (storage) {
            List<Favorite> items = new ArrayList<>(storage.getFavorites());
            int index = items.indexOf(favorite);
            if (index >= 0) {
                items.set(index, Favorite.copy$default(favorite, null, (String) name, null, 9));
                storage.applyChange("rename", items);
            }
        }
        fragment.refreshItems();
        return Unit.INSTANCE;
    }
}
