/*
 * Runnable that finishes a delayed settings apply. It clears the "ApplySettings" entry from the
 * activity's pending callbacks, then writes the filter screen's settings for the track named by
 * the "_id" argument in a database write. When that write reports a change, it removes the track
 * from the app's track recorder. first and third are each cast to MainActivity and second to
 * TrackFilterFragment.
 */
package unnamed;

import android.app.Application;
import android.os.BaseBundle;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.TrackExtraSettings;

/**
 * The track filter screen's delayed "ApplySettings" task: stores the screen's filter settings in
 * its track and drops the track's cached render data when they changed (TaskRunnable2's case 4,
 * moved here).
 */
public final class TrackSettingsSave implements Runnable {
    public Object first;
    public Object second;
    public Object third;

    public TrackSettingsSave(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Any missing argument bundle, track id or settings ends the run silently, after the pending
     * entry has already been removed.
     */
    @Override
    public final void run() {
                ((MainActivity) this.first).pendingCallbacks.remove("ApplySettings");
                TrackFilterFragment filterFragment = (TrackFilterFragment) this.second;
                BaseBundle arguments = filterFragment.getArguments();
                if (arguments == null) {
                    return;
                }

                String trackId = arguments.getString("_id");
                if (trackId == null) {
                    return;
                }

                TrackExtraSettings settings = filterFragment.getSettings();
                if (settings == null) {
                    return;
                }

                // changed starts false and is handed to the updater; it is read only after
                // withRealm returns.
                BooleanFlag changed = new BooleanFlag();
                DbHelper instance = DbHelper.INSTANCE;
                DbHelper.withRealm(new TrackExtraUpdater(trackId, settings, changed));
                // An unchanged track keeps its recorder entry, so nothing is rebuilt.
                if (changed.enabled) {
                    Application application = ((MainActivity) this.third).getApplication();
                    ((GalileoApp) application).trackRecorder().removeTrack(trackId);
                }

                return;
    }
}
