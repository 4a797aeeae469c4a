package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.utils.TrackDataCache;

/**
 * The client's end of LocationService's reports (descriptor
 * com.garvobex.galileo.services.ILocationServiceCallback). Each report is handed to the main
 * thread, where it updates LocationServiceConnection and the track recorder and goes out to the
 * ListenerRegistry listeners: 1 track point, 3 recorded track, 4 location, 6 route parameters,
 * 8 navigation state.
 */
public class LocationServiceCallback extends Binder implements IInterface {
    public final LocationServiceConnection connection;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LocationServiceCallback(LocationServiceConnection connection) {
        this.connection = connection;
        attachInterface(this, "com.garvobex.galileo.services.ILocationServiceCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The id the service gave this client; unregisterClient names it. */
    public void setId(int id) {
        handler.post(() -> connection.bindingId = id);
    }

    /** A new fix ("value", LocationHolder) and, while recording, the point added to the track. */
    public void onLocation(Bundle bundle, byte[] pointData) {
        bundle.setClassLoader(LocationHolder.class.getClassLoader());
        LocationHolder fix = bundle.getParcelable("value");
        handler.post(() -> {
            connection.lastLocation = fix;
            TrackDataCache recorder = connection.app.trackRecorder();
            if (pointData != null && recorder.statsHandle != 0) {
                recorder.currentTrackData = Common.INSTANCE.addTrackPoint(recorder.statsHandle, pointData);
                ListenerRegistry.dispatch(1, recorder.currentTrackData);
            }
            ListenerRegistry.dispatch(4, fix);
        });
    }

    /** The file the service records into ("<uuid>.new_track"), null when recording ends. */
    public void onTrackFileChanged(String fileName) {
        handler.post(() -> {
            TrackDataCache recorder = connection.app.trackRecorder();
            recorder.currentTrackUuid = fileName != null ? fileName.replace(".new_track", "") : null;
            if (fileName == null) {
                recorder.currentTrackData = null;
                ListenerRegistry.dispatch(1, null);
            }
            ListenerRegistry.dispatch(3, recorder.currentTrackUuid);
        });
    }

    /** The route parameters navigation follows ("value", RouteWaypoints). */
    public void onNavigationPoint(Bundle bundle) {
        bundle.setClassLoader(RouteWaypoints.class.getClassLoader());
        RouteWaypoints params = bundle.getParcelable("value");
        handler.post(() -> {
            connection.navigationParams = params;
            ListenerRegistry.dispatch(6, params);
        });
    }

    /** The navigation state ("value", NavigationStatus). */
    public void onRouteStatus(Bundle bundle) {
        bundle.setClassLoader(NavigationStatus.class.getClassLoader());
        NavigationStatus status = bundle.getParcelable("value");
        handler.post(() -> {
            connection.navigationState = status;
            ListenerRegistry.dispatch(8, status);
        });
    }
}
