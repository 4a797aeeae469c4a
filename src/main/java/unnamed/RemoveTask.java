/*
 * A NamedTask that resets one stream on a connection and then removes that stream's id from the
 * connection's pendingStreams. Both constructors pass true to NamedTask and record streamId and
 * connection. They differ only in kind, and both branches of execute run the same steps.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class RemoveTask extends NamedTask {
    public final LambdaDispatcher2 connection;
    public final int streamId;
    /**
     * kind is 1 from the four-argument constructor and 0 from the five-argument one. The list
     * arguments are not stored.
     */
    public final int kind;

    public RemoveTask(String name, LambdaDispatcher2 connection, int streamId, List list) {
        super(name, true);
        this.kind = 1;
        this.connection = connection;
        this.streamId = streamId;
    }

    public RemoveTask(String name, LambdaDispatcher2 connection, int streamId, List list, boolean flag) {
        super(name, true);
        this.kind = 0;
        this.connection = connection;
        this.streamId = streamId;
    }

    @Override // unnamed.NamedTask
    public final long execute() {
        switch (this.kind) {
            case 0:
                LambdaDispatcher2 lambdaDispatcher2 = this.connection;
                try {
                    // The stream id is removed only after resetStream returns normally. If
                    // resetStream throws IOException, the catch returns -1 and the id stays in
                    // pendingStreams.
                    lambdaDispatcher2.writer.resetStream(this.streamId, 9);
                    // The removal runs while holding the connection object's monitor.
                    synchronized (lambdaDispatcher2) {
                        lambdaDispatcher2.pendingStreams.remove(Integer.valueOf(this.streamId));
                    }
                    // Every path, successful or not, returns -1.
                    return -1L;
                } catch (IOException unused) {
                    return -1L;
                }
            default:
                LambdaDispatcher2 lambdaDispatcher22 = this.connection;
                try {
                    lambdaDispatcher22.writer.resetStream(this.streamId, 9);
                    synchronized (lambdaDispatcher22) {
                        lambdaDispatcher22.pendingStreams.remove(Integer.valueOf(this.streamId));
                    }
                    return -1L;
                } catch (IOException unused2) {
                    return -1L;
                }
        }
    }
}
