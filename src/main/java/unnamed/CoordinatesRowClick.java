package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelBookmark;

/**
 * The coordinates row of a bookmark's details sheet: mode 0 (the row) shows the bookmark on the
 * map, mode 1 (its copy button) offers the coordinates as the row shows them or the point's link
 * to copy (CoordinateCopyClickListener).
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
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAnchorView(view);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{activity.getString(R.string.show_coordinates), activity.getString(R.string.link)}));
        popup.setOnItemClickListener(new CoordinateCopyClickListener(popup, activity, item.getLatitude(), item.getLongitude()));
        popup.show();
    }
}
