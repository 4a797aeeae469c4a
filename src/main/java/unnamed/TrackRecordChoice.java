/*
 * Acts on the list position chosen from the recording list. Position 0 starts recording a new
 * track, position 1 continues the stored ModelTrack, and any other position does nothing. Both
 * starting paths pass false as the second argument of startTrackRecording, and each sends its own
 * analytics event only when analytics sending is on.
 */
package unnamed;

import android.app.Application;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to the "start new track / continue last track" list (MainActivityAction), moved out
 * of SwitchingLambda, where it was kind 0: it receives the chosen position.
 */
public final class TrackRecordChoice implements Function1 {
    public final MainActivity first;
    public final ModelTrack second;

    public TrackRecordChoice(MainActivity mainActivity, ModelTrack modelTrack) {
        this.first = mainActivity;
        this.second = modelTrack;
    }

    @Override
    public final Object invoke(final Object o) {
        final MainActivity mainActivity = this.first;
        final ModelTrack modelTrack = this.second;
        // The argument must be an Integer; any other type fails here with a ClassCastException.
        final int choice = (Integer) o;
        if (choice != 0) {
            if (choice == 1) {
                // Position 1 passes the remembered track, so recording continues into it.
                final Application application = mainActivity.getApplication();
                application.getClass();
                ((GalileoApp) application).getNavigationController().startTrackRecording(modelTrack, false);
                // The event is sent only while the analytics setting allows it.
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    Analytics.capture(AnalyticsClient.INSTANCE, "Continue Track", null, null, null, null, 122);
                }
            }
        }
        else {
            // Position 0 passes null in place of a track, which starts a new one.
            final Application application = mainActivity.getApplication();
            application.getClass();
            ((GalileoApp) application).getNavigationController().startTrackRecording(null, false);
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                Analytics.capture(AnalyticsClient.INSTANCE, "New Track", null, null, null, null, 122);
            }
        }
        // Unit is returned for every position, including those that start nothing.
        return Unit.INSTANCE;
    }
}
