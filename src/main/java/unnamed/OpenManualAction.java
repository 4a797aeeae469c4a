/*
 * Opens the online user manual when the settings screen's manual row is clicked, through the
 * MainActivity that hosts the SettingsFragment passed in.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

/** The settings screen's user manual row (moved from ClickRouter, case 16): opens the online manual. */
public final class OpenManualAction implements View.OnClickListener {
    /**
     * Typed as Object, but only a SettingsFragment can be set, so the cast in onClick holds.
     */
    public final Object target;

    public OpenManualAction(SettingsFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        Object obj = this.target;
        MainActivity mainActivity = null;
                FragmentActivity host = ((SettingsFragment) obj).getHostActivity();
                // A host that is not a MainActivity, or is null, leaves mainActivity null, and the
                // click does nothing.
                if (host instanceof MainActivity) {
                    mainActivity = (MainActivity) host;
                }
                if (mainActivity != null) {
                    mainActivity.openUrl("https://app.example/docs/manual/getting-started/?utm_source=app&utm_id=settings");
                    return;
                }
                return;
    }
}
