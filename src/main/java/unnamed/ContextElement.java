/*
 * Coroutine context element that wraps a ContextChain and always reports the single static KEY.
 * Key removal, context addition and element lookup are handed to static helpers in ByteStrings.
 * fold applies the given function once, to the accumulator and this element.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContextElement implements CoroutineKey {
    public static final RouteOverlayUi KEY = new RouteOverlayUi(3);
    public final ContextChain delegate;

    public ContextElement(ContextChain contextChain) {
        // getClass() makes a null chain fail at construction with NullPointerException instead of
        // failing later.
        contextChain.getClass();
        this.delegate = contextChain;
    }

    @Override // unnamed.CoroutineKey
    public final ContextChain minusKey(ElementKey elementKey) {
        return ByteStrings.minusKeyOf(this, elementKey);
    }

    @Override // unnamed.CoroutineKey
    public final ContextChain plus(ContextChain contextChain) {
        return ByteStrings.plusContext(this, contextChain);
    }

    @Override // unnamed.CoroutineKey
    public final ElementKey getKey() {
        return KEY;
    }

    @Override // unnamed.CoroutineKey
    public final CoroutineKey getElement(ElementKey elementKey) {
        return ByteStrings.getElementOf(this, elementKey);
    }

    @Override // unnamed.CoroutineKey
    public final Object fold(Object obj, Function2 function2) {
        // This element is a single entry, so folding is one call and the function's result is
        // returned as is.
        return function2.invoke(obj, this);
    }
}
