package unnamed;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.GalileoApp;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The route sheet's buttons (RouteSheetUi), by kind: 0 (long press on the voice button) offers the
 * supported voice languages, 1 closes that list, 2 edits the route in the route planner, 3 and 4
 * step the target to the previous or next waypoint, 5 stops the navigation, 7 turns the voice on
 * or off.
 */
public final class RouteAction implements Function0<Unit> {
    public final SettingsItem item;
    public final int kind;

    public RouteAction(SettingsItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        MapGestureHandler mode = item.owner;
        switch (kind) {
            case 0: {
                ArrayList<VoiceLocale> voices = new ArrayList<>();
                for (VoiceLocale locale : VoiceLocales.locales) {
                    if (locale.supported) {
                        voices.add(locale);
                    }
                }
                item.voices.setValue(voices);
                break;
            }
            case 1:
                item.voices.setValue(null);
                break;
            case 2:
                if (mode.fragment instanceof MapFragment2) {
                    ((MapFragment2) mode.fragment).openRoutePlanner();
                }
                break;
            case 3:
                mode.cycleSelection(-1);
                break;
            case 4:
                mode.cycleSelection(1);
                break;
            case 5: {
                FragmentActivity activity = mode.fragment.getHostActivity();
                if (activity != null) {
                    Application application = activity.getApplication();
                    ((GalileoApp) application).getNavigationController().finishNavigation();
                }
                break;
            }
            case 7: {
                boolean enabled = !(Boolean) item.ttsEnabled.getValue();
                AppSettings.INSTANCE.setTtsEnabled(enabled);
                item.ttsEnabled.setValue(enabled);
                break;
            }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
