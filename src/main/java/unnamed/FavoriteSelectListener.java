package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The place found by address search for a favourite that has none (FavoriteClickAction, kind 0):
 * the favourite keeps it as its point and the route points sheet shows its rows again.
 */
public final class FavoriteSelectListener implements Function1 {
    public final Favorite favorite;
    public final RoutePointsFragment fragment;
    public final int kind;

    public FavoriteSelectListener(Favorite favorite, RoutePointsFragment fragment, int kind) {
        this.favorite = favorite;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object point) {
        FavoritesManager storage = FavoritesManager.getInstance();
        synchronized (storage) {
            List<Favorite> items = new ArrayList<>(storage.getFavorites());
            int index = items.indexOf(favorite);
            if (index >= 0) {
                items.set(index, Favorite.copy$default(favorite, null, null, (RoutePoint) point, 5));
                storage.applyChange("set", items);
            }
        }
        fragment.refreshItems();
        return Unit.INSTANCE;
    }
}
