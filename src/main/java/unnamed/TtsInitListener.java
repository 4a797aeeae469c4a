package unnamed;

import android.speech.tts.TextToSpeech;

import com.garvobex.galileo.services.LocationService;

import kotlin.jvm.functions.Function1;

/**
 * Runs the first speech request once LocationService's engine is ready (withTts then applies the
 * language). An engine that failed to start is dropped, so the next request makes a new one.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final LocationService service;
    public final Function1<? super TextToSpeech, ?> callback;

    public TtsInitListener(LocationService service, Function1<? super TextToSpeech, ?> callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            service.withTts(callback);
        } else {
            service.setTts(null);
        }
    }
}
