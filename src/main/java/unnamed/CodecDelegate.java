/*
 * Abstracts a media codec behind index-based calls: callers dequeue input and output indices,
 * fetch the matching buffers, queue filled input plainly or with encryption info, and release
 * output indices, alongside lifecycle calls and setters for callbacks, surfaces and parameters.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface CodecDelegate {
    int dequeueInputIndex();

    int dequeueOutputIndex(MediaCodec.BufferInfo bufferInfo);

    ByteBuffer getInputBuffer(int index);

    MediaFormat getOutputFormat();

    ByteBuffer getOutputBuffer(int index);

    void queueInputBuffer(long presentationTime, int sampleSize, int flags, int offset);

    void queueSecureInputBuffer(int offset, EncryptionInfo cryptoInfo, long presentationTime, int flags);

    void releaseOutputIndex(int index);

    void releaseOutputBuffer(int index);

    void flush();

    void setCallback(CodecCallback callback, Handler handler);

    void setPresentationTime(int target, long targetSampleTimeUs);

    void release();

    void stop();

    /**
     * By default the runnable runs at once on the calling thread.
     */
    default void runOnThread(Runnable runnable) {
        runnable.run();
    }

    /**
     * By default no sample is skipped; implementations may override this to drop samples.
     */
    default boolean shouldSkip(Sample sample) {
        return false;
    }

    void setCodecConfig(ArrayList configBuffer);

    void setOutputSurface(Surface surface);

    void setOutputSurfaces(ArrayList surfaces);

    void setParameters(Bundle params);
}
