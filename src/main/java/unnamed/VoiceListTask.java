package unnamed;

import android.os.RemoteException;
import android.speech.tts.TextToSpeech;

import com.garvobex.galileo.services.LocationService;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

/**
 * requestStrings' work on the service's main thread (TaskRunnable's kind 17, with the speech
 * callback that was LambdaSwitch's kind 26): once the speech engine is ready, the tags of the voice
 * locales it speaks go to the result.
 */
public final class VoiceListTask implements Runnable {
    public final LocationService service;
    public final StringsResult result;

    public VoiceListTask(LocationService service, StringsResult result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public void run() {
        service.withTts(tts -> {
            ArrayList<String> tags = new ArrayList<>();
            for (VoiceLocale locale : VoiceLocales.locales) {
                if (tts.isLanguageAvailable(Locale.forLanguageTag(locale.tag)) >= TextToSpeech.LANG_AVAILABLE) {
                    tags.add(locale.tag);
                }
            }
            try {
                result.onStrings(tags.toArray(new String[0]));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        });
    }
}
