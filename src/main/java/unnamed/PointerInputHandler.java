/*
 * A pointer input modifier whose single filter, created once with this handler, is returned on
 * every request.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputFilter;
import androidx.compose.ui.input.pointer.PointerInputModifier;
import kotlin.jvm.functions.Function1;

public final class PointerInputHandler implements PointerInputModifier {
    public ViewActionHandler touchHandler;

    public LayoutState layoutState;
    public boolean attached;
    public final TouchInputFilter pointerInputFilter = new TouchInputFilter(this);

    public final Function1 getTouchHandler() {
        ViewActionHandler viewActionHandler = this.touchHandler;
        if (viewActionHandler != null) {
            return viewActionHandler;
        }
        // Reading the touch handler before it is assigned fails through
        // ObjectUtils.throwUninitialized, naming onTouchEvent; the throw null stops execution if
        // that call returns.
        ObjectUtils.throwUninitialized("onTouchEvent");
        throw null;
    }

    @Override // unnamed.PointerInputModifier
    public final PointerInputFilter getPointerInputFilter() {
        return this.pointerInputFilter;
    }
}
