package unnamed;

import android.content.Context;

import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;

import com.garvobex.galileo.GalileoApp;

import java.util.ArrayList;
import java.util.List;

/**
 * AndroidAutoScreen's parts that wait for what is in no file, moved here unchanged (left out of
 * the build): the favorites' buttons of its idle template (FavoriteClickListener; the store is
 * FavoritesManager), its favorites listener (RowCallback kind
 * 1) and refreshRouting (AppSettings.useOnlineRouting, SuspendTaskRunner kind 0,
 * LocationServiceConnection.refreshRoute). They go back into AndroidAutoScreen when those exist.
 */
public final class AndroidAutoScreenParts {
    public static void addFavoriteActions(AndroidAutoScreen screen, ActionStrip.Builder actionListBuilder, Context context) {
        // Only favorites with a point can be routed to, so entries without one are ignored for
        // every button below.
        Iterable favorites = FavoritesManager.getInstance().getFavorites();
        ArrayList favoritesList = new ArrayList<>();
        for (Object item : favorites) {
            if (((Favorite) item).point != null) {
                favoritesList.add(item);
            }
        }

        // A custom favorite shows the favorites list; otherwise home and work get their own buttons.
        boolean hasCustom = false;
        for (Object item : favoritesList) {
            if (((Favorite) item).kind == PlaceKind.CUSTOM) {
                hasCustom = true;
                break;
            }
        }

        if (hasCustom) {
            actionListBuilder.addAction(screen.favoritesAction);
        } else {
            // For HOME and WORK, the first matching favorite of each kind gets its own button, in
            // that order. If neither exists, only search and settings remain.
            for (PlaceKind kind : (List<PlaceKind>) ListUtils.listOf(new PlaceKind[]{PlaceKind.HOME, PlaceKind.WORK})) {
                Favorite match = null;
                for (Object item : favoritesList) {
                    if (((Favorite) item).kind == kind) {
                        match = (Favorite) item;
                        break;
                    }
                }

                if (match != null) {
                    RoutePoint point = match.point;
                    if (point == null) {
                        continue;
                    }

                    Action.Builder favoriteBuilder = new Action.Builder();
                    favoriteBuilder.setIcon(FavoritesHolder.createIcon(context, kind.iconRes, null));
                    favoriteBuilder.setOnClickListener(new FavoriteClickListener(screen, point, 0));
                    actionListBuilder.addAction(favoriteBuilder.build());
                }
            }
        }
    }

    public static void addFavoritesListener(AndroidAutoScreen screen, AppSettings settings) {
        AppSettings.addListener(new SettingsPropertyReference(0, 1, AppSettings.class, settings, "routeFavoritesData", "getRouteFavoritesData()Ljava/lang/String;"), screen,
                false, new RowCallback(1, screen));
    }

    public static void refreshRouting(AndroidAutoScreen screen) {
        if (AppSettings.INSTANCE.useOnlineRouting()) {
            CoroutineLauncher.launch(CollectionUtils.lifecycleScope(screen.getLifecycle()), null, null, new SuspendTaskRunner(screen, null, 0), 3);
            return;
        }

        ((GalileoApp) screen.getCarContext().getApplicationContext()).locationService().refreshRoute();
    }
}
