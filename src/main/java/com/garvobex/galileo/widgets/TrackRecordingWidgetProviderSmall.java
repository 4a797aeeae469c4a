/*
 * Builds the smallest track-recording widget, setting only the open-app tap and the record button
 * on its layout before the views go to every id in appWidgetIds.
 */
package com.garvobex.galileo.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.garvobex.GalileoPro.R;

import unnamed.TripWidgetProvider;

public final class TrackRecordingWidgetProviderSmall extends TripWidgetProvider {
    @Override
    public ComponentName getProviderComponent(Context context) {
        return new ComponentName(context, TrackRecordingWidgetProviderSmall.class);
    }

    @Override
    public void updateWidgets(Context context, Intent intent, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_track_recording_small);
        setOpenAppClick(context, remoteViews);

        updateRecordButton(context, remoteViews, intent);

        // A single updateAppWidget call applies the same RemoteViews to every id, so all small
        // widget instances show the same state.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
