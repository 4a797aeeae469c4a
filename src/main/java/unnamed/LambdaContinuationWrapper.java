/*
 * Wraps a two-argument function by handing it unchanged to the FunctionWrapperBase constructor.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class LambdaContinuationWrapper extends FunctionWrapperBase {
    public LambdaContinuationWrapper(Function2 function) {
        super(function);
    }
}
