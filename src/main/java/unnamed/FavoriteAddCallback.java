package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.Json;

/**
 * The place found for the route points sheet's "add place" row (DismissListener): it becomes a
 * saved place and the sheet closes. CallbackDispatcher2's case 23, moved; its target is the sheet
 * (the renamer's cast named CollectionChooserFragment).
 */
public final class FavoriteAddCallback implements Function1 {
    public final Object target;

    public FavoriteAddCallback(final Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(final Object input) {
        final SheetFragment collectionChooserFragment3 = (SheetFragment)target;

        final RoutePoint routePoint = (RoutePoint)input;
        Json channel = FavoritesManager.json;
        final FavoritesManager k2 = FavoritesManager.getInstance();
        // The list is copied and replaced while holding the favorites monitor, so
        // concurrent adds through this path cannot overwrite each other. Each new favorite
        // gets a fresh random UUID.
        synchronized (k2) {
            final List list2 = k2.getFavorites();
            final ArrayList list3 = new ArrayList<>(list2);
            list3.add(new Favorite(Objects.requireNonNull(UUID.randomUUID().toString()), PlaceKind.CUSTOM, routePoint.name, routePoint));
            k2.applyChange("add", list3);
        }
        collectionChooserFragment3.close();
        return Unit.INSTANCE;
    }
}
