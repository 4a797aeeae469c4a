/*
 * Compose restart lambda that calls MapScreenParts.apply again with the captured state and
 * boolean. It passes the composer from its first argument and flags from updateChangedFlags(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleInvoker implements Function2 {
    public final MapScreenState state;
    public final boolean value;

    public ToggleInvoker(MapScreenState state, boolean value, int d) {
        this.state = state;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the composer is used; the Integer argument is merely null-checked.
        ComposeContext composeContext = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        int flags = ComposeFlags.updateChangedFlags(1);
        MapScreenParts.apply(this.state, this.value, composeContext, flags);
        return Unit.INSTANCE;
    }
}
