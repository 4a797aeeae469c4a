package unnamed

import android.media.AudioManager
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.media.AudioManagerCompat
import com.garvobex.galileo.services.LocationService
import java.util.Collections

// LocationService.speak's request (LambdaSwitch kind 25): once the engine is ready, the audio focus
// is asked for and the message spoken.
class SpeakAction(@JvmField val first: LocationService, @JvmField val second: String) : Function1<TextToSpeech?, Any?> {
    override fun invoke(p1: TextToSpeech?): Any? {
        val audioManager = first.getSystemService("audio") as? AudioManager
        // Nothing happens unless both the speech engine and the audio manager are present.
        if (p1 != null && audioManager != null) {
            // The focus request is transient and lets other sounds duck (AudioManagerCompat).
            AudioManagerCompat.requestAudioFocus(audioManager, first.audioFocusRequest)
            p1.speak(second, 1, null, "theUtId")
            val settings = AppSettings.INSTANCE
            // In quiet mode the spoken text is not shown as a toast and no event is logged. Logging
            // also needs analytics to be enabled.
            if (!settings.disableToasts) {
                Toast.makeText(first, second, 0).show()
                val properties = Collections.singletonMap("lang", settings.ttsLocale)
                if (settings.isAppAnalyticsSend) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.tracker, "Speak", null, properties, null, null, 122)
                }
            }
        }
        return Unit
    }
}
