/*
 * Adds two tags to a Sentry scope about a LocationService start: the intent's start_source extra,
 * and the start call's flags and startId.
 */
package unnamed;

import android.content.Intent;

import com.garvobex.galileo.services.LocationService;

import io.sentry.IScope;
import io.sentry.ScopeCallback;

/**
 * Tags error reports with what last started LocationService ("start_source": widget,
 * gps_tracker, ...) and the start request.
 */
public final class StartCommandScope implements ScopeCallback {
    public final Intent intent;
    public final int flags;
    public final LocationService service;
    public final int startId;

    public StartCommandScope(Intent intent, int flags, LocationService service, int startId) {
        this.intent = intent;
        this.flags = flags;
        this.service = service;
        this.startId = startId;
    }

    @Override
    public void run(IScope scope) {
        String source = intent.getStringExtra("start_source");
        // A missing extra is tagged as "unknown" instead of being left null.
        scope.setTag("location_service_start_source", source != null ? source : "unknown");
        // For example, flags 1 and startId 3 give the tag "flags=1 startId=3".
        scope.setTag("location_service_start", "flags=" + flags + " startId=" + startId);
    }
}
