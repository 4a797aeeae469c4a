/*
 * Handles a click on the theme row by opening a choice dialog with three theme entries on the
 * fragment's MainActivity. The dialog's answer goes to ActionLambda2 kind 5, which is built with
 * the AppSettings instance and the fragment. When the fragment's activity is missing or is not a
 * MainActivity, the click does nothing.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;

/**
 * The settings screen's theme row (moved from ActionClickListener, case 21): the choice of dark,
 * light or system theme; the answer goes to ActionLambda2 kind 5.
 */
public final class ThemeChoiceAction implements View.OnClickListener {
    public final SettingsFragment receiver;
    public final AppSettings argument;

    public ThemeChoiceAction(SettingsFragment receiver, AppSettings argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        MainActivity context;
                    SettingsFragment settingsFragment = (SettingsFragment) this.receiver;
                    AppSettings appSettings = (AppSettings) this.argument;
                    FragmentActivity context12 = settingsFragment.getActivity();
                    // getActivity returns null for a detached fragment, and the host can also be
                    // another activity type. Both cases become null here, so the click is dropped.
                    if (!(context12 instanceof MainActivity)) {
                        context12 = null;
                    }
                    context = (MainActivity) context12;
                    if (context != null) {
                        // The entries are listed dark, light, system, each created unselected
                        // (false) and carrying 2, 1 and 0 respectively.
                        ArrayList themes = ListUtils.arrayListOf(new DialogItem(settingsFragment.getString(R.string.dark_theme), false, 2), new DialogItem(settingsFragment.getString(R.string.light_theme), false, 1), new DialogItem(settingsFragment.getString(R.string.system_theme), false, 0));
                        ChoiceDialogKt.showChoiceDialog(context, context.getString(R.string.choose_theme), null, themes, new ActionLambda2(appSettings, settingsFragment, 5));
                        return;
                    }
                    return;
    }
}
