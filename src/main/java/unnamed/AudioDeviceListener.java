/*
 * Forwards system audio device changes to an AudioDeviceTracker. Any addition triggers a refresh;
 * a removal first clears the tracker's selected device if that device is among those removed, then
 * refreshes.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Objects;

public final class AudioDeviceListener extends AudioDeviceCallback {
    public final AudioDeviceTracker listener;

    public AudioDeviceListener(AudioDeviceTracker audioDeviceTracker) {
        this.listener = audioDeviceTracker;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        this.listener.refresh();
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        AudioDeviceTracker audioDeviceTracker = this.listener;
        AudioDeviceInfo audioDeviceInfo = audioDeviceTracker.selectedDevice;
        int length = removedDevices.length;
        // z stays true when a match breaks out of the loop early, and becomes false once the whole
        // array has been scanned without one.
        boolean z = true;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                z = false;
                break;
            } else if (Objects.equals(removedDevices[i2], audioDeviceInfo)) {
                break;
            } else {
                i2++;
            }
        }
        if (z) {
            // Clearing the selection before refresh() keeps the tracker from holding on to a
            // device that is gone.
            audioDeviceTracker.selectedDevice = null;
        }
        audioDeviceTracker.refresh();
    }
}
