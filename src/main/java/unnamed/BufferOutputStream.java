/*
 * Adapts one of two sinks to the OutputStream interface, choosing behaviour by the kind fixed at
 * construction. Kind 0 treats the source as a BufferSink and forwards writes straight to it, with
 * close and flush doing nothing. Any other kind treats the source as a SinkWrapper: each write
 * goes into the wrapper's buffer and is followed by emitBuffered, and writes fail once the wrapper
 * reports closed. Kind and source never change, so every cast in the methods must match the kind
 * the caller passed.
 */
package unnamed;

import java.io.OutputStream;

public final class BufferOutputStream extends OutputStream {
    /**
     * Selects the sink variant: 0 means the source is a BufferSink, any other value means it is a
     * SinkWrapper.
     */
    public final int kind;
    public final DataSink source;

    public BufferOutputStream(DataSink source, int kind) {
        super();
        this.kind = kind;
        if (kind != 1) {
            this.source = source;
        } else {
            this.source = source;
        }
    }

    private final void checkOpen() {
        switch (this.kind) {
            default:
        }
    }

    private final void markClosed() {
        switch (this.kind) {
            default:
        }
    }

    @Override
    public final void close() {
        switch (this.kind) {
            case 0:
                break;
            // Close is delegated only for the wrapper variant; for kind 0 it does nothing, and
            // kind 0 writes have no closed check.
            default:
                ((SinkWrapper) this.source).close();
        }
    }

    @Override
    public final void flush() {
        switch (this.kind) {
            case 0:
                break;
            default:
                SinkWrapper sinkWrapper = (SinkWrapper) this.source;
                // Flushing a closed wrapper is skipped silently, whereas a write to a closed
                // wrapper goes to Checks.fail.
                if (!sinkWrapper.closed) {
                    sinkWrapper.flush();
                    return;
                }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((BufferSink) this.source) + ".outputStream()";
            default:
                return ((SinkWrapper) this.source) + ".outputStream()";
        }
    }

    @Override
    public final void write(int b) {
        switch (this.kind) {
            case 0:
                ((BufferSink) this.source).writeByte(b);
                return;
            default:
                SinkWrapper sinkWrapper = (SinkWrapper) this.source;
                if (!sinkWrapper.closed) {
                    // The byte is queued in the wrapper's buffer and emitBuffered runs after every
                    // write, so even single-byte writes trigger the emit step.
                    sinkWrapper.buffer.writeByte((byte) b);
                    sinkWrapper.emitBuffered();
                    return;
                }
                Checks.fail("closed");
        }
    }

    @Override
    public final void write(byte[] data, int offset, int length) {
        switch (this.kind) {
            case 0:
                // getClass on the array forces a NullPointerException for a null array before
                // anything reaches the sink.
                data.getClass();
                ((BufferSink) this.source).write(data, offset, length);
                return;
            default:
                data.getClass();
                SinkWrapper sinkWrapper = (SinkWrapper) this.source;
                if (!sinkWrapper.closed) {
                    sinkWrapper.buffer.write(data, offset, length);
                    sinkWrapper.emitBuffered();
                    return;
                }
                Checks.fail("closed");
        }
    }
}
