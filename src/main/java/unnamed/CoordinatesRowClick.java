package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

/**
 * The coordinates row of a bookmark's details sheet: mode 0 (the row) shows the bookmark on the
 * map, mode 1 (its copy button) copies the coordinates as the row shows them.
 */
public final class CoordinatesRowClick implements View.OnClickListener {
    public final BookmarkOverlayItem sheet;
    public final int mode;

    public CoordinatesRowClick(BookmarkOverlayItem sheet, int mode) {
        this.sheet = sheet;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ModelBookmark item = sheet.getRealmItem();
        if (item == null || !(sheet.host.getHostActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity activity = (MainActivity) sheet.host.getHostActivity();
        if (mode == 0) {
            activity.showItem(item);
            return;
        }
        String text = CoordinateFormatter.formatCoordinates(item.getLatitude(), item.getLongitude());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
