/*
 * Function2 that, given a Composer and an Integer, calls CategoryStrategy.render with the captured
 * modifier, alpha, seed and changed values. It passes flags with bit 0 set through
 * IntMath.updateChangedFlags and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {
    public final float alpha;
    public final int flags;
    public final Modifier2 modifier;
    public final long seed;
    public final int changed;

    public ComposeInvoker(Modifier2 modifier2, float f, long j, int i, int i2) {
        this.modifier = modifier2;
        this.alpha = f;
        this.seed = j;
        this.flags = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CategoryStrategy.render(this.modifier, this.alpha, this.seed, composer, IntMath.updateChangedFlags(this.flags | 1), this.changed);
        return Unit.INSTANCE;
    }
}
