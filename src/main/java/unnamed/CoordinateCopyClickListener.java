/*
 * Handles one choice in a coordinate popup. It closes the popup, builds a text form of the stored
 * latitude and longitude for the chosen row, puts that text on the system clipboard, and shows a
 * short toast with the copied text.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class CoordinateCopyClickListener implements AdapterView.OnItemClickListener
{
    public final double latitude;
    public final MainActivity activity;
    public final double longitude;
    public final ListPopupWindow popup;

    public CoordinateCopyClickListener(ListPopupWindow popup, MainActivity activity, double latitude, double longitude)
    {
        this.popup = popup;
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        MainActivity mainActivity = activity;
        popup.dismiss();
        Context context = mainActivity;
        double latitude = this.latitude;
        double longitude = this.longitude;
        Object systemService = context.getSystemService("clipboard");
        Objects.requireNonNull(systemService);
        ClipboardManager manager = (ClipboardManager) systemService;
        String apostrophe;
        if (position != 0) {
            if (position != 1) {
                apostrophe = null;
            } else {
                apostrophe = String.format(Locale.US, "guru://%f,%f", Arrays.copyOf(new Object[]{latitude, longitude}, 2));
            }
        } else {
            Locale locale = CoordinateFormatter.LOCALE_US;
            apostrophe = CoordinateFormatter.formatCoordinates(latitude, longitude);
        }
        ClipData clip = ClipData.newPlainText(apostrophe, apostrophe);
        manager.setPrimaryClip(clip);
        // Duration 0 equals Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getString(R.string.copied) + ": " + apostrophe, 0).show();
    }
}
