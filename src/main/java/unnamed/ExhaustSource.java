/*
 * Wraps a response body source and calls responseBodyComplete once: either when a read first
 * reaches the end of the stream, or when the source is closed before reaching it.
 */
package unnamed;

public final class ExhaustSource extends ResponseBodySource {
    public boolean sourceExhausted;

    @Override
    public final void close() {
        if (!closed) {
            if (!sourceExhausted) {
                responseBodyComplete();
            }
            closed = true;
        }
    }

    @Override
    public final long read(BufferSink sink, long byteCount) {
        sink.getClass();
        if (!closed) {
            // Once exhausted, reads keep returning -1 without touching the underlying source.
            if (sourceExhausted) {
                return -1L;
            }
            long read = super.read(sink, byteCount);
            if (read == -1L) {
                sourceExhausted = true;
                responseBodyComplete();
                return -1L;
            }
            return read;
        }
        Logger2.fail("closed");
        return 0L;
    }

    public ExhaustSource(HttpExchangeCodec source) {
        super(source);
    }
}
