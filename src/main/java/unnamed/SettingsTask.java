/*
 * A named task whose taskType selects one of three jobs. Type 0 passes merged peer settings to the
 * session listener. Type 1 passes a new stream to the listener and closes that stream if the
 * listener throws IOException. Any other type applies a received settings frame: it merges the
 * frame over the session's peer settings under the writer and session locks, stores the result,
 * schedules a type-0 task to announce it, acknowledges through the writer, and then shifts each
 * stream's send window by the change in window size. execute returns -1 for every type.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

import kotlin.Unit;

public final class SettingsTask extends NamedTask {
    public final int taskType;
    public final Object receiver;
    public final Object argument;

    public SettingsTask(int taskType, Object receiver, Object argument, String name) {
        super(name, true);
        this.taskType = taskType;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final long execute() {
        switch (this.taskType) {
            case 0: {
                Http2Session session = (Http2Session) this.receiver;
                // The argument is the ValueHolder filled in by the default branch, so the listener
                // receives the merged table.
                session.listener.onSettings(session, (SettingsTable) ((ValueHolder) this.argument).value);
                return -1L;
            }
            case 1:
                try {
                    // lets the catch compile; the call may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    ((Http2Session) this.receiver).listener.onStream((DataStream) this.argument);
                } catch (IOException e) {
                    // A listener failure is logged at level 4 and the stream is closed with code
                    // 2; an IOException from that close is dropped, so the task still returns
                    // normally.
                    PlatformLogger logger = PlatformLogger.INSTANCE;
                    String message = "Http2Connection.Listener failure for " + ((Http2Session) this.receiver).connectionName;
                    Objects.requireNonNull(logger);
                    PlatformLogger.log(message, 4, e);

                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((DataStream) this.argument).close(2, e);
                    } catch (IOException ignored) {
                    }
                }

                return -1L;
            default: {
                ConnectionReader reader = (ConnectionReader) this.receiver;
                SettingsTable settings = (SettingsTable) this.argument;
                ValueHolder mergedHolder = new ValueHolder();
                Http2Session session = (Http2Session) reader.connection;
                int index;
                long delta;
                DataStream[] streams;
                // The writer lock is held from the merge through the acknowledgement, and the
                // session lock only around the merge, so locks are taken in the order writer, then
                // session.
                synchronized (session.writer) {
                    synchronized (session) {
                        SettingsTable current = session.peerSettings;
                        SettingsTable merged = new SettingsTable();
                        Objects.requireNonNull(current);

                        index = 0;
                        // There are ten setting slots, and bit i of setMask marks slot i as
                        // present. Current values are copied first and the frame's values second,
                        // so the frame wins where both have a slot and the current value is kept
                        // where the frame has none.
                        for (int i = 0; i < 10; ++i) {
                            if ((1 << i & current.setMask) != 0) {
                                merged.set(i, current.values[i]);
                            }
                        }

                        for (int i = 0; i < 10; ++i) {
                            if ((1 << i & settings.setMask) != 0) {
                                merged.set(i, settings.values[i]);
                            }
                        }

                        mergedHolder.value = merged;
                        // The difference is taken as a long. A window going from 65535 to 1048576
                        // gives a delta of 983041, which is added to every stream's window.
                        delta = (long) merged.windowSize() - current.windowSize();
                        if (delta != 0L && !session.streams.isEmpty()) {
                            // Streams are copied into an array while the session lock is held, so
                            // their windows can be adjusted after the locks are released, taking
                            // one stream lock at a time. The array stays null when the window did
                            // not change or there are no streams.
                            streams = (DataStream[]) session.streams.values().toArray(new DataStream[0]);
                        } else {
                            streams = null;
                        }

                        SettingsTable newSettings = (SettingsTable) mergedHolder.value;
                        Objects.requireNonNull(newSettings);
                        session.peerSettings = newSettings;
                        // The listener is notified by a separate type-0 task scheduled with no
                        // delay, not from inside these locks.
                        session.taskScheduler.schedule(new SettingsTask(0, session, mergedHolder, session.connectionName + " onSettings"), 0L);
                        Unit unit = Unit.INSTANCE;
                    }

                    try {
                        session.writer.ackSettings((SettingsTable) mergedHolder.value);
                    } catch (IOException e) {
                        // If the acknowledgement cannot be written, the connection is failed with
                        // codes 2 and 2 and the exception.
                        session.failConnection(2, 2, e);
                    }
                    Unit unit = Unit.INSTANCE;
                }

                if (streams != null) {
                    int length = streams.length;
                    while (index < length) {
                        DataStream stream = streams[index];
                        synchronized (stream) {
                            stream.sendWindow += delta;
                            // Only a larger window wakes threads waiting on the stream; a smaller
                            // one just lowers sendWindow.
                            if (delta > 0L) {
                                stream.notifyAll();
                            }
                            Unit unit = Unit.INSTANCE;
                            index++;
                        }
                    }
                }

                return -1L;
            }
        }
    }
}
