package unnamed;

import android.content.Context;

/**
 * CellFactory's row for a favourite place (home, work, saved places), moved here unchanged from
 * CellFactory: it waits for the favourites (Favorite, PlaceKind and their store).
 */
public abstract class FavoriteCells {

    public static ListItem createPlaceCell(Context context, Favorite favorite) {
        // Throws NullPointerException on a null favorite.
        favorite.getClass();

        ListItem cell = new ListItem(0, favorite, 1);
        cell.setTitle(favorite.getDisplayName(context), 0);
        ListItem.applyIcon(cell, favorite.kind.iconRes, 0, 6);
        
        // The point's name becomes the subtitle only when it is present and differs from the
        // display name, so the title is never repeated.
        Object subtitle = favorite.point;
        if (subtitle != null) {
            subtitle = ((RoutePoint) subtitle).name;
            if (subtitle != null && !subtitle.equals(favorite.getDisplayName(context))) {
            } else {
                subtitle = null;
            }
        } else {
            subtitle = null;
        }

        cell.setSubtitle((String) subtitle);
        return cell;
    }
}
