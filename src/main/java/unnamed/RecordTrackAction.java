package unnamed;

import android.util.Log;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelTrack;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The record action of MainActivityAction (its ids 1 and 3, moved out so the map's record button
 * and the widget's toggle share it): id 1 asks for location permission and then runs id 3, which
 * starts a track or offers to continue the last one.
 */
public final class RecordTrackAction implements Function0 {
    public final int id;
    public final MainActivity activity;

    public RecordTrackAction(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        if (this.id == 1) {
            int zero = MainActivity.ZERO;
            // The id-3 action is handed to the permission request, so track recording is what
            // the request leads into.
            mainActivity.requestLocationPermission(new RecordTrackAction(mainActivity, 3));
            return Unit.INSTANCE;
        }
        int zero = MainActivity.ZERO;
        ModelTrack track = ModelTrack.Companion.findByUUID(AppSettings.getString(AppSettings.lastRecordedTrackUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[74]), DbHelper.INSTANCE.getRealm());
        // With no track for the stored UUID, recording starts straight away. Otherwise the
        // user picks between a new track and continuing the old one.
        if (track == null) {
            ((GalileoApp)mainActivity.getApplication()).getNavigationController().startTrackRecording(null, false);
            Log.v("Wayfinder", "MapFragment starting new Track");
        } else {
            // The list order matters: "start new" comes first and "continue" second, and
            // TrackRecordChoice receives the chosen position.
            ButtonsDialog.showButtonsDialog(mainActivity, null, null, ListUtils.listOf(new DialogItem[]{new DialogItem(Objects.requireNonNull(mainActivity.getString(com.garvobex.GalileoPro.R.string.start_new_track)), false, null), new DialogItem(Objects.requireNonNull(mainActivity.getString(com.garvobex.GalileoPro.R.string.continue_last_track)), false, null)}), new TrackRecordChoice(mainActivity, track), 14);
        }
        return Unit.INSTANCE;
    }
}
