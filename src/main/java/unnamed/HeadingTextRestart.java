/*
 * Keeps the arguments of one headingText call so Compose can repeat that call when its scope is
 * recomposed; invoke gets the Composer and an Integer that it only checks, and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** (moved from DelegatingFunction2 case 0) OnboardingViews.headingText's restart. */
public final class HeadingTextRestart implements Function2 {
    public final Object receiver;
    public final int value;
    public final Object argument;
    public final int changed;
    public final int defaults;

    public HeadingTextRestart(OnboardingViews onboardingViews, int i, Modifier modifier2, int i2, int i3) {
        this.receiver = onboardingViews;
        this.value = i;
        this.argument = modifier2;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
                // The Integer argument is only cast and null-checked. headingText gets the stored
                // changed flags instead, with their lowest bit set and then passed through
                // updateChangedFlags.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ((OnboardingViews) this.receiver).headingText(this.value, (Modifier) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
    }
}
