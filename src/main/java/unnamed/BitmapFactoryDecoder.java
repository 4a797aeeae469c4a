/*
 * Decodes one compressed image per input buffer into a bitmap stored on the matching output
 * buffer, passing a maximum dimension to the image decoder. The base decoder is built with one
 * input slot and one output slot, which createInputBuffer and createOutputBuffer fill. decode
 * takes the limit from maxSize, or, when that is -1, from the screen size scaled by the input
 * format, or 4096 without a context. It then copies the input timestamp to the output. Decode
 * failures are returned as MapException rather than thrown.
 */
package unnamed;

import androidx.media3.common.Format;
import android.content.Context;
import android.graphics.Point;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes image data encoded in any format supported by BitmapFactory into {@link BitmapOutputBuffer}s.
 */
public final class BitmapFactoryDecoder extends SimpleAudioDecoder {

    /**
     * Maximum decoded dimension; -1 means derive it per input in decode, and the constructor shown
     * always sets -1.
     */
    public final int maxSize;
    public final Context context;

    /**
     * @param context A {@link Context}.
     */
    public BitmapFactoryDecoder(Context context) {
        super(new DecoderInputBuffer[1], new BitmapOutputBuffer[1]);
        this.context = context;
        this.maxSize = -1;
    }

    @Override
    public final DecoderInputBuffer createInputBuffer() {
        return new DecoderInputBuffer(1);
    }

    @Override
    public final DecoderOutputBuffer createOutputBuffer() {
        return new BitmapOutputBuffer(this);
    }

    @Override
    public final BaseException createUnexpectedError(Throwable error) {
        return new MapException("Unexpected decode error", error);
    }

    @Override
    public final BaseException decode(DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean resetAfterException) {
        int maxDimension;
        BitmapOutputBuffer bitmapBuffer = (BitmapOutputBuffer)outputBuffer;
        ByteBuffer data = inputBuffer.data;
        // Throws NullPointerException when the input buffer carries no data.
        data.getClass();
        // The whole backing array is handed to the image decoder, so the data must be array-backed
        // and start at array index 0.
        AssertionUtils.checkTrue(data.hasArray());
        AssertionUtils.checkState(data.arrayOffset() == 0);
        try {
            int configuredSize = this.maxSize;
            if (configuredSize == -1) {
                Context context = this.context;
                if (context != null) {
                    Point point = Constants.getScreenSize(context);
                    int width = point.x;
                    int height = point.y;
                    Format format = inputBuffer.format;
                    if (format != null) {
                        int scaleX = format.scaleX;
                        if (scaleX != -1) {
                            width *= scaleX;
                        }
                        int scaleY = format.scaleY;
                        if (scaleY != -1) {
                            height *= scaleY;
                        }
                    }
                    // Allows up to about twice the larger scaled screen side; a 1080x1920 screen
                    // with no scale gives 2*1920-1 = 3839, and scaleX 2 makes width 2160 and the
                    // limit 4319.
                    maxDimension = 2 * Math.max(width, height) - 1;
                } else {
                    maxDimension = 4096;
                }
            } else {
                maxDimension = configuredSize;
            }
            bitmapBuffer.bitmap = ImageDecoder.decode(data.array(), data.remaining(), maxDimension);
        } catch (ImageDecodeException e) {
            // Errors are returned instead of thrown, so the caller decides how to report them; the
            // output buffer keeps no bitmap from this call.
            return new MapException("Could not decode image data with BitmapFactory.", e);
        } catch (IOException e) {
            return new MapException(e);
        }
        // The output carries the input's presentation time so frames stay aligned with the stream.
        bitmapBuffer.timeUs = inputBuffer.timeUs;
        return null;
    }
}
