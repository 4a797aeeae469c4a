/*
 * Runs a ByteParser inside the SimpleAudioDecoder buffer cycle. decode hands the bytes of each
 * input buffer to the parser and stores the ParseResult, together with the input's timestamps, in
 * the paired output buffer. The parser is shared across calls, so its state carries over between
 * buffers until decode is told to reset it.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class AudioDecoderWrapper extends SimpleAudioDecoder implements AudioDecoder {
    public final ByteParser decoder;

    public AudioDecoderWrapper(ByteParser audioDecoder) {
        super(new ParserInputBuffer[2], new ParserOutputBuffer[2]);
        
        // Sizing below walks availableInputs, so every input buffer must still be available, none
        // queued, at this point.
        SyncApi.checkArgument(this.availableInputCount == this.availableInputs.length);
        for (InputBuffer inputBuffer : this.availableInputs) {
            inputBuffer.ensureCapacity(1024);
        }
        this.decoder = audioDecoder;
    }

    @Override
    public final void setPositionUs(long timeUs) {
        // Do nothing.
    }

    @Override
    public final InputBuffer createInputBuffer() {
        return new ParserInputBuffer(1);
    }

    @Override
    public final OutputBuffer createOutputBuffer() {
        return new ParserOutputBuffer(this);
    }

    @Override
    public final DecodeException createUnexpectedDecodeException(Throwable error) {
        return new AppException("Unexpected decode error", error);
    }

    @Override
    public final DecodeException decode(InputBuffer inputOrig, OutputBuffer outputOrig, boolean reset) {
        ParserInputBuffer input = (ParserInputBuffer) inputOrig;
        ParserOutputBuffer output = (ParserOutputBuffer) outputOrig;

        try {
            ByteBuffer inputData = input.data;
            // The parser reads the backing array from index 0 up to limit, so the buffer must be
            // array-backed, and its position is ignored.
            byte[] inputDataArray = inputData.array();
            int inputDataLength = inputData.limit();

            if (reset) {
                decoder.reset();
            }

            ParseResult outputBytes =
                    decoder.parse(inputDataArray, 0, inputDataLength);

            output.timeUs = input.timeUs;
            output.result = outputBytes;
            // Long.MAX_VALUE means no offset was set, and then the offset falls back to timeUs;
            // for example, timeUs 5000 gives offsetTimeUs 5000.
            output.offsetTimeUs =
                    input.offsetTimeUs != Long.MAX_VALUE
                            ? input.offsetTimeUs
                            : input.timeUs;
            output.skipped = false;

            // Null signals success; a parser AppException is returned as the decode error instead
            // of being thrown.
            return null;
        } catch (AppException e) {
            return e;
        }
    }
}
