/*
 * Relays any received broadcast to the attached location service as a stop-recording action on its
 * UI thread. Nothing happens while no service is attached.
 */
package com.garvobex.galileo.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.StopRecordingAction;

public final class LocationServiceBroadcastReceiver extends BroadcastReceiver {

    public LocationService m_service;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (m_service != null) {
            m_service.postOnUiThread(new StopRecordingAction(this));
        }
    }
}
