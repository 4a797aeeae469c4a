/*
 * Compose restart lambda that calls OnboardingViews.bodyText again with the two int arguments and
 * flags captured at creation, plus the Composer it receives. Before each call, bit 0 is set on the
 * stored changed flags and the result passes through RecomposeScopeImplKt.updateChangedFlags. The
 * second argument, obj2, is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeBlock implements Function2 {
    public final OnboardingViews clazz;
    public final int flags;
    public final int first;
    public final int second;
    public final int updateChangedFlags;

    public RecomposeBlock(OnboardingViews onboardingViews, int i, int i2, int i3, int i4) {
        this.clazz = onboardingViews;
        this.first = i;
        this.second = i2;
        this.updateChangedFlags = i3;
        this.flags = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        this.clazz.bodyText(this.first, this.second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.updateChangedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }
}
