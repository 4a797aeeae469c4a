/*
 * The neutral Compose Modifier, with no elements, shared as the EMPTY singleton. all() is
 * vacuously true and any() false, both folds return the initial value untouched, and then()
 * returns the other modifier, so chaining onto it adds nothing.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EmptyModifier implements Modifier {
    public static final EmptyModifier EMPTY = new EmptyModifier();

    @Override
    public final boolean all(Function1 function1) {
        return true;
    }

    @Override
    public final boolean any(Function1 function1) {
        return false;
    }

    @Override
    public final Object foldOut(Object obj, Function2 function2) {
        return obj;
    }

    @Override
    public final Object foldIn(Object obj, Function2 function2) {
        return obj;
    }

    @Override
    public final Modifier then(Modifier modifier) {
        return modifier;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
