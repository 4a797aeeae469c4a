/*
 * Handles a click on a map source row: the panel's details sheet closes if it has one, and the
 * clicked source is then selected through the host activity, but only when that activity is a
 * MainActivity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.data.MapSource;

/** A source row of the map sources page on the details sheet: the click selects the source (moved from ActionClickListener case 7). */
public final class PanelSourceClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public PanelSourceClick(MapLayersPanel panel, MapSource source) {
        this.receiver = panel;
        this.argument = source;
    }

    @Override
    public final void onClick(View view) {
                    MapLayersPanel sourcePage = (MapLayersPanel) this.receiver;
                    MapSource cacheCategory = (MapSource) this.argument;
                    // The sheet closes before the source is selected; a panel with no sheet
                    // attached still goes on to the selection.
                    if (sourcePage.details != null) {
                        int noneFlag = SlidingDetailsView.NONE;
                        sourcePage.details.closeDetails(true, null);
                    }
                    FragmentActivity context3 = sourcePage.host.getHostActivity();
                    // Any other host activity, or none at all, turns into null, so the click then
                    // only closes the sheet.
                    if (!(context3 instanceof MainActivity)) {
                        context3 = null;
                    }
                    MainActivity context = (MainActivity) context3;
                    if (context != null) {
                        context.selectMapItem(cacheCategory, true);
                    }
    }
}
