package unnamed;

import android.view.View;

import com.garvobex.galileo.models.ModelBookmark;

/**
 * The bearing row of a bookmark's details sheet: the map's bearing line goes from the location to
 * this bookmark, or, when it already does, is removed.
 */
public final class UBearingClick implements View.OnClickListener {
    public final BookmarkOverlayItem sheet;

    public UBearingClick(BookmarkOverlayItem sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        ModelBookmark item = sheet.getRealmItem();
        if (item == null) {
            return;
        }
        String uuid = item.getUuid();
        AppSettings settings = AppSettings.INSTANCE;
        settings.setBearingLineBookmarkUuid(uuid.equals(settings.getBearingLineBookmarkUuid()) ? "" : uuid);
        MapOverlayManager manager = sheet.host.mapController;
        if (manager != null) {
            manager.updateBearingBookmark();
        }
    }
}
