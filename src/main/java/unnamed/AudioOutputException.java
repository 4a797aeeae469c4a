/*
 * Checked exception for a failed audio output write, carrying the numeric error code and a
 * retryable flag.
 */
package unnamed;

public final class AudioOutputException extends Exception {
   public final boolean retryable;
   public final int errorCode;

   public AudioOutputException(int errorCode, boolean retryable) {
      super(HashUtils.withPrefix(errorCode, "AudioOutput write failed: "));
      this.retryable = retryable;
      this.errorCode = errorCode;
   }
}
