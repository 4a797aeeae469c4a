/*
 * Builds the large track-recording widget. It inflates the layout, wires a tap that opens
 * MainActivity with a request to save the current location, and fills speed and altitude from the
 * intent's track extras. The views and the intent also go to the inherited trip helpers before one
 * RemoteViews is pushed to every given widget id. Speed arrives in meters per second and is shown
 * in the unit picked from the locale's unit system.
 */
package com.garvobex.galileo.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import unnamed.AppSettings;
import unnamed.CoordinateFormatter;
import unnamed.DistanceValue;
import unnamed.SpeedUnit;
import unnamed.TripWidgetProvider;

public final class TrackRecordingWidgetProviderLarge extends TripWidgetProvider {
    @Override
    public ComponentName getProviderComponent(Context context) {
        return new ComponentName(context, TrackRecordingWidgetProviderLarge.class);
    }

    @Override
    public void updateWidgets(Context context, Intent intent, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Resources resources = context.getResources();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_track_recording_large);
        setOpenAppClick(context, remoteViews);

        Intent mainActIntent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the activities
        // above it finished and receives this as a new intent instead of being recreated.
        mainActIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainActIntent.putExtra("widget_save_current_location", true);

        // Request code 2 keeps this PendingIntent apart from other activity PendingIntents whose
        // intents differ only in extras, because extras are ignored when matching.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
        remoteViews.setOnClickPendingIntent(R.id.save_current_location,
                PendingIntent.getActivity(context, 2, mainActIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        updateTripLength(resources, remoteViews, intent);
        // When the extra is absent, the default NaN is what gets converted and formatted below.
        double speed = intent.getDoubleExtra("track_speed", Double.NaN);
        Resources r = resources;

        SpeedUnit speedUnit = CoordinateFormatter.speedUnitFor(AppSettings.getLocaleSettings().unitSystem);
        CharSequence v = CoordinateFormatter.formatDecimal(SpeedUnit.MetersPerSecond.convert(speed, speedUnit));
        CharSequence u = r.getString(speedUnit.labelResId());

        remoteViews.setTextViewText(R.id.tripSpeed, v);
        remoteViews.setTextViewText(R.id.tripSpeedUnits, u);

        double altitude = intent.getDoubleExtra("track_altitude", Double.NaN);

        DistanceValue altValue = CoordinateFormatter.formatAltitude(altitude, true);
        CharSequence av = altValue.text;
        CharSequence au = altValue.unit.getLabel();

        remoteViews.setTextViewText(R.id.tripHeight, av);
        remoteViews.setTextViewText(R.id.tripHeightUnits, au);

        setTripDetails(resources, remoteViews, intent);

        updateRecordButton(context, remoteViews, intent);

        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
