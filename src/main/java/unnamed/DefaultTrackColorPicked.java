package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The tracks and markers screen's colour popup answer (moved from ActionLambda, case 16): the
 * chosen colour becomes the default track colour, which new tracks take.
 */
public final class DefaultTrackColorPicked implements Function1 {
    public final Object target;

    public DefaultTrackColorPicked(TrackStyleSettingsFragment target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
                TrackStyleSettingsFragment settingsListFragment = (TrackStyleSettingsFragment) this.target;
                TrackColor selectedColor = (TrackColor) obj;
                AppSettings appSettings = AppSettings.INSTANCE;
                int i2 = selectedColor.color;
                appSettings.getClass();
                // Only adapter row 1 is refreshed, so the colour row must stay at position 1 for
                // the change to show.
                AppSettings.setInt(AppSettings.defaultTrackColor, appSettings, AppSettings.settingDescriptors[83], i2);
                settingsListFragment.adapter.notifyItemChanged(1);
                return Unit.INSTANCE;
    }
}
