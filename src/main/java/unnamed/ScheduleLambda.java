/*
 * Holds the arguments of one ResourceLabelButton call — a resource id, a modifier, two long
 * values, a click handler and the changed mask — so the same call can be replayed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose lambda: it re-runs MarkdownText.ResourceLabelButton with the captured arguments and the current
 * composer, and ignores the second argument.
 */
public final class ScheduleLambda implements Function2 {
    public final int resId;
    public final Modifier modifier;
    public final long minValue;
    public final long maxValue;
    public final Function0 onClick;
    public final int changed;

    public ScheduleLambda(int i2, Modifier modifier, long j, long j2, Function0 function0, int i3) {
        this.resId = i2;
        this.modifier = modifier;
        this.minValue = j;
        this.maxValue = j2;
        this.onClick = function0;
        this.changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set on the captured changed mask before updateChangedFlags converts it, so the
        // replayed call receives the adjusted flags rather than the original mask.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MarkdownText.ResourceLabelButton(this.resId, this.modifier, this.minValue, this.maxValue, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
