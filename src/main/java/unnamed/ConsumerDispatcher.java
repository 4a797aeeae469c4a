/*
 * Routes each accepted value to one of four behaviours chosen by kind at construction. The type of
 * target depends on kind: 0 means a BottomBarBinding, 1 a String key into PendingRequests, 2 an
 * EventSource, and any other value a DispatchWrapper.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class ConsumerDispatcher implements ValueConsumer {
    public final int kind;
    public final Object target;

    public ConsumerDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            case 0: {
                final RequestResult result = (RequestResult)o;
                RequestResult delivered;
                // A null result is replaced with a RequestResult(-3), so deliver always receives a
                // non-null result.
                if (result == null) {
                    delivered = new RequestResult(-3);
                }
                else {
                    delivered = result;
                }
                ((BottomBarBinding)this.target).deliver(delivered);
                return;
            }
            case 1: {
                final RequestResult result = (RequestResult)o;
                final Object lock = PendingRequests.LOCK;
                ArrayList list;
                int i;
                synchronized (lock) {
                    final PendingMap pending = PendingRequests.PENDING;
                    // The waiting list is looked up and removed under the lock. A second result
                    // for the same key finds no list and returns without calling anything.
                    list = (ArrayList)pending.get((String)this.target);
                    if (list == null) {
                        return;
                    }
                    pending.remove((String)this.target);
                    i = 0;
                }
                // callbacks run outside the lock
                for (; i < list.size(); ++i) {
                    ((ValueConsumer)list.get(i)).accept(result);
                }
                return;
            }
            case 2: {
                // A null payload makes requireNonNull throw. A non-null payload is wrapped with an
                // empty list and sent to the source's sink.
                final EventPayload payload = (EventPayload)o;
                final ArrayList list = new ArrayList<>();
                new ArrayList<>();
                ((EventSink)((EventSource)this.target).sink).send(new PayloadEvent(Objects.requireNonNull(payload), list));
                return;
            }
            default: {
                ((DispatchWrapper)this.target).dispatchEvent((EventPayload)o);
                return;
            }
        }
    }
}
