/*
 * Saves the suspended state of a ByteStream.collect call (stream, buffer, offset, count and step
 * label) so that call can carry on from where it stopped.
 */
package unnamed;

public final class ByteStreamContinuation extends SuspendFrame {
    public ByteStream stream;
    public byte[] bytes;
    public int offset;
    public int count;
    public Object result;
    public int label;
    public final ByteStream outer;

    public ByteStreamContinuation(ByteStream xb, SuspendFrame jx) {
        this.outer = xb;
        super(jx);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label to mark the frame as resumed before re-entering collect; the
        // null buffer and zero offset and count are placeholders, because the saved fields hold
        // the call's real input.
        this.label |= Integer.MIN_VALUE;
        return this.outer.collect(null, 0, 0, this);
    }
}
