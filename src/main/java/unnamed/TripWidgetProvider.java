/*
 * Shared base for home-screen trip widgets. It filters incoming broadcasts and, when at least one
 * widget of the subclass's provider component is placed, hands the intent to the subclass's
 * updateWidgets. Static helpers fill a RemoteViews from the broadcast's extras: trip length in a
 * chosen distance unit, and a click that opens MainActivity. A further helper sets a record button
 * whose icon, background and click target follow the recording state. Subclasses supply the
 * provider component and the per-widget update.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.services.LocationService;

import java.util.Locale;

public abstract class TripWidgetProvider
extends AppWidgetProvider {

    /**
     * Resolved from the subclass on the first broadcast and reused afterwards.
     */
    public ComponentName widgetComponent;

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Calling getClass on each argument throws NullPointerException early if either is null.
        context.getClass();
        intent.getClass();

        // A broadcast with no action is dropped entirely, without reaching the superclass handler.
        if (intent.getAction() == null)
            return;

        if (widgetComponent == null)
            widgetComponent = getProviderComponent(context);
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        ComponentName componentName = widgetComponent;
        // Widget ids come from the manager for this provider; with none placed nothing is updated,
        // but the superclass still receives the broadcast.
        int[] appWidgetIds = instance.getAppWidgetIds(componentName);
        appWidgetIds.getClass();
        if (appWidgetIds.length != 0)
            updateWidgets(context, intent, instance, appWidgetIds);
        super.onReceive(context, intent);
    }

    public static void
    updateTripLength(Resources resources, RemoteViews remoteViews, Intent intent)
    {
        // The length arrives in meters; a missing extra yields NaN.
        double meters = intent.getDoubleExtra("track_length", Double.NaN);

        Locale locale = CoordinateFormatter.LOCALE_US;
        AppSettings.INSTANCE.getClass();
        // The display unit depends on both the distance and the user's unit system, and the meters
        // are then converted into that unit so the value and its label match.
        DistanceUnit unitSystem = CoordinateFormatter.chooseDistanceUnit(meters, AppSettings.getLocaleSettings().unitSystem);
        double length = DistanceUnit.Meters.convert(meters,  unitSystem);
        remoteViews.setTextViewText(R.id.tripLength,
            CoordinateFormatter.formatDecimal(length));
        remoteViews.setTextViewText(R.id.tripLengthUnits,
            resources.getString(unitSystem.getNameRes()));
    }

    /** The medium and large sizes' trip details: the recording's time (track_time, seconds; blank while none is recorded). */
    public static void
    setTripDetails(Resources resources, RemoteViews remoteViews, Intent intent)
    {
        double seconds = intent.getDoubleExtra("track_time", Double.NaN);
        remoteViews.setTextViewText(R.id.tripTime, Double.isNaN(seconds) ? "" : CoordinateFormatter.formatDuration(seconds));
    }

    public static void
    setOpenAppClick(Context context, RemoteViews remoteViews)
    {
        // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity at the top of its task instead
        // of stacking a new one; the extra marks the launch as coming from the widget.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("widget_start_activity_action", true);
        // Request code 0 keeps this PendingIntent distinct from the record button's, which uses 1
        // and in one branch also targets MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.monitor_layout, pendingIntent);
    }

    public static void
    updateRecordButton(Context context, RemoteViews remoteViews, Intent intent)
    {
        PendingIntent pendingIntent;
        int flags;
        Intent intent2;
        boolean isRecording = intent.getBooleanExtra("track_is_recording", false);
        double endTrialMs = System.currentTimeMillis();
        AppSettings.INSTANCE.getClass();
        // startNewTrack is true while the current time in milliseconds is below the stored setting
        // multiplied by 1000.
        boolean startNewTrack = endTrialMs < AppSettings.getDouble(AppSettings.mapUserIdLo, AppSettings.settingDescriptors[24]) * 1000;
        // There are three click targets. While recording, it is a broadcast with the stop-record
        // action. Otherwise, when startNewTrack holds, LocationService is started directly with a
        // fresh track; failing that, MainActivity opens with a toggle-record extra.
        if (isRecording)
        {
            intent2 = new Intent();
            intent2.setAction(context.getString(R.string.action_stop_record_track));
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent2, flags);
        }
        else if (startNewTrack)
        {
            intent2 = new Intent(context, LocationService.class);
            DbHelper helper = DbHelper.instance;
            String newTrackName = DbHelper.generateUuid();
            // The new track's name is a generated UUID with ".new_track" appended.
            intent2.putExtra("track_name", newTrackName.concat(".new_track"));
            intent2.putExtra("track_rename", false);
            intent2.putExtra("start_source", "widget");
            // From API 26 the service start goes through PlatformCompat2.startForegroundService;
            // older releases use a one-shot service PendingIntent.
            if (Build.VERSION.SDK_INT >= 26)
                pendingIntent = PlatformCompat2.startForegroundService(context, intent2);
            else
                pendingIntent = PendingIntent.getService(
                    context,
                    1,
                    intent2,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else
        {
            intent2 = new Intent(context, MainActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.putExtra("widget_toggle_track_record", true);
            pendingIntent = PendingIntent.getActivity(
                context,
                1,
                intent2,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // Icon and background both switch on isRecording, using the white icon and the
        // record-background selector while recording.
        remoteViews.setImageViewResource(
            R.id.button_icon,
            isRecording
                ? R.drawable.ic_rec_white
                : R.drawable.ic_rec_black);
        remoteViews.setOnClickPendingIntent(
            R.id.button_background,
            pendingIntent);
        remoteViews.setImageViewResource(
            R.id.button_background,
            isRecording
                ? R.drawable.widget_bg_rec_selector
                : R.drawable.widget_bg_selector);
    }

    /**
     * Subclass hook naming the provider component whose widget ids onReceive looks up.
     */
    public abstract ComponentName
    getProviderComponent(Context context);

    /**
     * Called from onReceive only when at least one widget id exists, with all of the ids at once.
     */
    public abstract void
    updateWidgets(Context context, Intent intent, AppWidgetManager appWidget, int[] widgetIds);

}
