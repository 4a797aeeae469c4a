package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Lambdas without captured values, one class for several; kind picks the body. Kind 25 makes the map
 * point panel's view, a trip monitor (moved from FunctionDispatcher case 25, the same lambda).
 */
public final class ConstantLambda implements Function1 {
    public final int kind;

    public ConstantLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
                Context context = (Context) arg;
                context.getClass();
                return new TripMonitorView(context);
    }
}
