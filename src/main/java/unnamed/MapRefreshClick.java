/*
 * Handles a click on the refresh row by opening a single-choice dialog of the OnlineMapsFragment's
 * refresh labels, with its current choice preselected. A ChoiceListener of kind 1, bound to the
 * fragment, receives the row that is picked.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

/** The map caches' refresh row: the refresh interval choice (moved from ClickRouter case 7). */
public final class MapRefreshClick implements View.OnClickListener {
    public final OnlineMapsFragment target;

    public MapRefreshClick(OnlineMapsFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final void onClick(View it) {
        Object obj = this.target;
                OnlineMapsFragment fragment = (OnlineMapsFragment) obj;
                // The dialog is built on a MainActivity. If the fragment has no host, or its host
                // is another class, activity stays null and the click does nothing.
                FragmentActivity host = fragment.getHostActivity();
                MainActivity activity;
                if (host instanceof MainActivity) {
                    activity = (MainActivity) host;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    // The preselected row comes from `selectedRefreshIndex`. Cancel just closes
                    // the dialog.
                    new AlertDialog.Builder(activity).setTitle(R.string.map_refresh)
                            .setSingleChoiceItems((CharSequence[]) fragment.getRefreshLabels(), fragment.getSelectedRefreshIndex(),
                                    new ChoiceListener(1, fragment))
                            .setNegativeButton(R.string.cancel, null).show();
                }
    }
}
