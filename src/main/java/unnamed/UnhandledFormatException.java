/*
 * Checked exception for an audio input format that a processor cannot handle. The message is the
 * given text, a space and the format's string form, with "Unhandled input format:" as the default
 * text.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor;

public final class UnhandledFormatException extends Exception {
    public UnhandledFormatException(AudioProcessor.AudioFormat inputFormat) {
        this("Unhandled input format:", inputFormat);
    }

    public UnhandledFormatException(String str, AudioProcessor.AudioFormat inputFormat) {
        super(str + " " + inputFormat);
    }
}
