/*
 * Handles the outcome of a location-settings check. onTaskComplete looks at the task's
 * ApiException status. Status 6 launches the exception's resolution through the host's pending
 * launcher and, when analytics sending is on, logs a "GPS Disabled" event. Status 8502 shows the
 * no-GPS toast, and any other status does nothing. The launcher's reply comes back to
 * onActivityResult.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.garvobex.GalileoPro.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public final class GpsResolutionCallback implements ActivityResultCallback, PushTokenListener
{
    public final SubscriptionManager host;

    public GpsResolutionCallback(SubscriptionManager host)
    {
        this.host = host;
    }

    public void onTaskComplete(final Task task)
    {
        task.getClass();

        try
        {
            if (false) {
                throw (ApiException) null;
            }
            ((Task<?>) task).getResult(ApiException.class);
        }
        catch (ApiException exception)
        {
            int statusCode = exception.getStatusCode();
            int i = 6 ^ 6;
            SubscriptionManager activity = this.host;

            if (statusCode != 6)
            {
                if (statusCode == 8502)
                {
                    Context context = activity.host;
                    String string = context.getString(R.string.device_has_no_gps);
                    Toast.makeText(context, string, 0).show();
                }
            }
            else
            {
                try
                {
                    if (false) {
                        throw (IntentSender.SendIntentException) null;
                    }

                    // Without a registered launcher the resolution step is skipped, but the
                    // analytics event below is still logged.
                    ActivityResultLauncher pending = activity.pendingRequest;
                    if (pending != null)
                    {
                        // The cast assumes the exception can be resolved. A ClassCastException or
                        // SendIntentException here is swallowed silently.
                        PendingIntent q = ((ResolvableApiException) exception).getResolution();
                        q.getClass();
                        IntentSender intentSender = q.getIntentSender();
                        intentSender.getClass();
                        pending.launch(new IntentSenderRequest.Builder(intentSender).build());
                    }
                }
                catch (IntentSender.SendIntentException | ClassCastException exception2)
                {
                }

                // Logged for status 6 whether or not the resolution was launched.
                if (AppSettings.INSTANCE.isAppAnalyticsSend())
                {
                    AnalyticsCategory hg = AnalyticsCategory.GPS;
                    int unused = 4 >> 0;
                    AnalyticsTracker.logEvent(hg, "GPS Disabled", null, null, null, null, 122);
                }
            }
        }
    }

    public void onActivityResult(Object obj)
    {
        ActivityResult v = (ActivityResult) obj;
        v.getClass();
        // Result code 0 is Activity.RESULT_CANCELED. If the user declines, the host's queued GPS
        // actions are dropped.
        if (v.getResultCode() == 0)
        {
            this.host.host.pendingGpsActions.clear();
        }
    }
}
