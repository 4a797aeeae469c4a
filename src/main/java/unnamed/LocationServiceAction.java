/*
 * Each instance does one job, fixed by kind: kinds 0 and 4 to 7 build and return a value, while
 * kinds 2 and 3 act on the service's speech engine and return Unit.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.speech.tts.TextToSpeech;

import com.garvobex.galileo.services.LocationService;
import com.garvobex.galileo.widgets.TrackRecordingWidgetProviderLarge;
import com.garvobex.galileo.widgets.TrackRecordingWidgetProviderMedium;
import com.garvobex.galileo.widgets.TrackRecordingWidgetProviderSmall;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * LocationService's lazy values and settings actions, chosen by kind: 5 the widget manager, 6/7/0
 * the small, medium and large recording widgets, 4 the settings observer; 2 the voice's language
 * changed (applied to a running engine), 3 voice guidance switched (off releases the engine).
 */
public final class LocationServiceAction implements Function0 {
    public final LocationService service;
    public final int kind;

    public LocationServiceAction(LocationService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0 and 2 to 7 reaches the default branch and throws, so a caller must
        // pass one of the kinds listed above.
        switch (kind) {
            case 0:
                return new ComponentName(service, TrackRecordingWidgetProviderLarge.class);
            case 2:
                // Only an existing engine is touched, and the lambda passed does nothing, so
                // whatever happens for a language change comes from withTts itself.
                if (service.getTts() != null) {
                    service.withTts(tts -> Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            case 3: {
                TextToSpeech tts = service.getTts();
                // Only the off case acts: the engine is shut down and the reference cleared, so a
                // later getTts() is null; switching guidance on does nothing here.
                if (!AppSettings.INSTANCE.getTtsEnabled() && tts != null) {
                    tts.shutdown();
                    service.setTts(null);
                }
                return Unit.INSTANCE;
            }
            case 4:
                return new SettingsObserver();
            case 5:
                return AppWidgetManager.getInstance(service);
            case 6:
                return new ComponentName(service, TrackRecordingWidgetProviderSmall.class);
            case 7:
                return new ComponentName(service, TrackRecordingWidgetProviderMedium.class);
            default:
                throw new IllegalStateException("LocationServiceAction kind " + kind);
        }
    }
}
