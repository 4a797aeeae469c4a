/*
 * Singleton three-argument function reference that wraps a channel receive outcome in a
 * ReceiveResult. The first argument must be a ContextPair, and the second argument is ignored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.jvm.functions.Function3;

public final class SelectReceiveFunction extends FunctionReference implements Function3 {
    public static final SelectReceiveFunction INSTANCE = new SelectReceiveFunction(3, ContextPair.class, "processResultSelectReceiveCatching", "processResultSelectReceiveCatching(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public SelectReceiveFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextPair contextPair = (ContextPair) obj;
        AtomicLongFieldUpdater atomicLongFieldUpdater = ContextPair.COUNTER_UPDATER;
        contextPair.getClass();
        // The closed-channel marker is replaced by a ClosedState that carries the pair's close
        // exception. Any other value, including null, is wrapped unchanged.
        if (obj3 == ChannelSymbols.CHANNEL_CLOSED) {
            obj3 = new ClosedState(contextPair.getCloseException());
        }
        return new ReceiveResult(obj3);
    }
}
