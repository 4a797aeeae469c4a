package com.garvobex.galileo.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.garvobex.GalileoPro.R;

import z1.BaseTrackWidgetProvider;

/**
 * Middle size: the large widget's content without the save-location button and the speed and
 * altitude readouts.
 */
public final class TrackRecordingWidgetProviderMedium extends BaseTrackWidgetProvider {
    @Override
    public ComponentName getComponentName(Context context) {
        return new ComponentName(context, TrackRecordingWidgetProviderMedium.class);
    }

    @Override
    public void updateWidget(Context context, Intent intent, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Resources resources = context.getResources();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_track_recording_medium);
        setExtendedActions(context, remoteViews);
        setCommonActions(context, remoteViews);

        setTripSummary(resources, remoteViews, intent);

        setTripDetails(resources, remoteViews, intent);

        setRecordingState(remoteViews, intent);

        // Nothing reaches the launcher until this call; all ids receive the same views.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
