package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * The favourite places: home, work and the user's own (the store the code also reaches as
 * FavoritesHolder.favorites() and StorageAccess.favorites(); com.garvobex.galileo.favorites.
 * FavoritesStore by its serial names). Kept as a JSON list of StoredFavorite in
 * AppSettings.routeFavoritesData; with nothing stored, home and work are there without a place.
 * Changes are made under the manager's monitor: a copy of getFavorites() goes to applyChange.
 */
public final class FavoritesManager {
    public static final Json json = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    });

    private static FavoritesManager instance;

    /** Logs (priority, message, error) under the tag "Favorites". */
    public final Function3<Integer, String, Throwable, Unit> logger = (priority, message, error) -> {
        Log.println(priority, "Favorites", error != null ? message + "\n" + Log.getStackTraceString(error) : message);
        return Unit.INSTANCE;
    };

    private List<Favorite> favorites;

    public static synchronized FavoritesManager getInstance() {
        if (instance == null) {
            instance = new FavoritesManager();
        }
        return instance;
    }

    /** The favourites in their order; an unreadable store is logged and read as empty. */
    public synchronized List<Favorite> getFavorites() {
        if (favorites == null) {
            String text = AppSettings.getString(AppSettings.routeFavoritesData, AppSettings.INSTANCE, AppSettings.settingDescriptors[36]);
            List<Favorite> loaded = new ArrayList<>();
            if (text == null || text.isEmpty()) {
                loaded.add(new Favorite(PlaceKind.HOME.name().toLowerCase(), PlaceKind.HOME, null, null));
                loaded.add(new Favorite(PlaceKind.WORK.name().toLowerCase(), PlaceKind.WORK, null, null));
            } else {
                try {
                    for (Object stored : (List) json.decodeFromString(BuiltinSerializersKt.ListSerializer(StoredFavoriteSerializer.INSTANCE), text)) {
                        loaded.add(((StoredFavorite) stored).toFavorite());
                    }
                } catch (RuntimeException e) {
                    logger.invoke(6, "event=route_favorites_load_failed", e);
                }
            }
            favorites = Collections.unmodifiableList(loaded);
        }
        return favorites;
    }

    /** The new list replaces the favourites and is stored; reason names the change in the log. */
    public synchronized void applyChange(String reason, List<Favorite> items) {
        List<StoredFavorite> stored = new ArrayList<>();
        for (Favorite favorite : items) {
            stored.add(new StoredFavorite(favorite));
        }
        favorites = Collections.unmodifiableList(new ArrayList<>(items));
        AppSettings.setString(AppSettings.routeFavoritesData, AppSettings.INSTANCE, AppSettings.settingDescriptors[36],
                json.encodeToString(BuiltinSerializersKt.ListSerializer(StoredFavoriteSerializer.INSTANCE), stored));
        logger.invoke(4, "event=route_favorites_" + reason + " count=" + items.size(), null);
    }
}
