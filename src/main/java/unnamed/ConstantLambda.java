package unnamed;

import android.content.Context;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/**
 * Lambdas without captured values, one class for several; kind picks the body. Kind 25 makes the map
 * point panel's view (a text line that the panel's update fills).
 */
public final class ConstantLambda implements Function1 {
    public final int kind;

    public ConstantLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        return new TextView((Context) arg);
    }
}
