/*
 * Holds a process-wide atomic counter that starts at 0, and a helper that appends a
 * ToggleNodeElement, built with the handler and false, to a modifier chain.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public abstract class ModifierFactory {
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    public static Modifier2 addPointerHandler(Modifier2 $this$then, Function1 viewActionHandler) {
        return $this$then.then(new ToggleNodeElement(viewActionHandler, false));
    }
}
