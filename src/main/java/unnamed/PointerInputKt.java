/*
 * Provides a shared default touch state with an empty pointer list, and a helper that appends a
 * PointerInputElement keyed by obj and the given handler to a modifier chain.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public abstract class PointerInputKt {
    public static final TouchEventState DefaultPointerInput = new TouchEventState(EmptyList.INSTANCE, null);

    public static final Modifier2 pointerInput(Modifier2 modifier, Object obj, PointerInputEventHandler pointerInputEventHandler) {
        return modifier.then(new PointerInputElement(obj, null, pointerInputEventHandler, 6));
    }
}
