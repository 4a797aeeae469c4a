/*
 * Builds the medium track-recording widget from its layout and sets the open-app tap. It then
 * passes the views and the intent to the inherited trip-length, trip-details and record-button
 * helpers, and applies the one RemoteViews to every given widget id. Unlike the large variant, it
 * fills no speed, altitude or save-location views.
 */
package com.garvobex.galileo.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.garvobex.GalileoPro.R;

import unnamed.TripWidgetProvider;

public final class TrackRecordingWidgetProviderMedium extends TripWidgetProvider {
    @Override
    public ComponentName getProviderComponent(Context context) {
        return new ComponentName(context, TrackRecordingWidgetProviderMedium.class);
    }

    @Override
    public void updateWidgets(Context context, Intent intent, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Resources resources = context.getResources();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_track_recording_medium);
        setOpenAppClick(context, remoteViews);

        updateTripLength(resources, remoteViews, intent);

        setTripDetails(resources, remoteViews, intent);

        updateRecordButton(context, remoteViews, intent);

        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
