package unnamed;

import com.garvobex.galileo.services.LocationServiceBroadcastReceiver;

/**
 * The widget's stop button was pressed (LocationServiceBroadcastReceiver; PostDelayedAction kind
 * 6), so the recording stops and its file is kept.
 */
public final class StopRecordingAction implements Runnable {
    public final LocationServiceBroadcastReceiver target;

    public StopRecordingAction(LocationServiceBroadcastReceiver target) {
        this.target = target;
    }

    @Override
    public final void run() {
                target.m_service.stopRecording(false);
    }
}
