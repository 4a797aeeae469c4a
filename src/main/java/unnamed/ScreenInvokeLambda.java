/*
 * Captures the arguments of a screen composable so it can be invoked again with a Composer. Each
 * call forwards the same captured values to ScreenComposables.screen, with the change and default
 * masks passed through ChangedFlags.update. The second argument is only null-checked.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenInvokeLambda implements Function2 {
    public final TextBuffer2 text;
    public final Modifier2 modifier;
    public final FieldOptions options;
    public final Function1 callback;
    public final int mode;
    public final boolean enabled;
    public final int upperLimit;
    public final int lowerLimit;
    public final Map extras;
    public final int changed;
    public final int defaultFlags;

    public ScreenInvokeLambda(TextBuffer2 text, Modifier2 modifier, FieldOptions options, Function1 callback, int mode, boolean enabled, int upperLimit, int lowerLimit, Map extras, int changed, int defaultFlags) {
        this.text = text;
        this.modifier = modifier;
        this.options = options;
        this.callback = callback;
        this.mode = mode;
        this.enabled = enabled;
        this.upperLimit = upperLimit;
        this.lowerLimit = lowerLimit;
        this.extras = extras;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // Sets bit 0 of the captured mask before the update, so for example changed 4 is passed in
        // as 5.
        int changedFlags = ChangedFlags.update(changed | 1);
        // The default mask is passed through unchanged, with no bit added.
        int defaults = ChangedFlags.update(defaultFlags);
        ScreenComposables.screen(this.text, modifier, options, callback, mode, enabled, upperLimit, lowerLimit, extras, composer, changedFlags, defaults);
        // The call runs for its effect, so Unit is returned.
        return Unit.INSTANCE;
    }
}
