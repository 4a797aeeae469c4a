/*
 * Opens the filter screen for the track with the given id, unless that track is the one being
 * recorded right now. In that case a short toast with the recording_now text appears and no screen
 * opens. The receiver must be a MainActivity and the argument a String id; both are cast in
 * onClick.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

/**
 * The track page's Edit track row: opens the track's filter screen, TrackFilterFragment
 * (ActionClickListener's case 23, moved here).
 */
public final class TrackEditAction implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public TrackEditAction(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
                    MainActivity mainActivity2 = (MainActivity) this.receiver;
                    String trackId = (String) this.argument;
                    Application application = mainActivity2.getApplication();
                    application.getClass();
                    // Compares the id with the recorder's currentTrackUuid, so only the track
                    // being recorded is refused.
                    if (ObjectUtils.areEqual(((GalileoApp) application).trackRecorder().currentTrackUuid, trackId)) {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(mainActivity2, mainActivity2.getString(R.string.recording_now), 0).show();
                        return;
                    }
                    trackId.getClass();
                    TrackFilterFragment filterFragment = new TrackFilterFragment();
                    Bundle args2 = new Bundle();
                    // The filter screen receives the track's id under the "_id" argument key.
                    args2.putString("_id", trackId);
                    filterFragment.setArguments(args2);
                    mainActivity2.replaceFragmentAsync(filterFragment);
                    return;
    }
}
