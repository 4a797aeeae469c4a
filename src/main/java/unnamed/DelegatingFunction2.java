/*
 * Two-argument function used as a recomposition callback. It calls DialogHelper.labelText again
 * with the stored text, value, changed and defaults values. The composer passed as the first
 * argument is forwarded to that call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DelegatingFunction2 implements Function2 {
    // 0: heading text, 1: dialog label
    public final int kind;
    public final Object receiver;
    public final int value;
    public final Object argument;
    public final int changed;
    public final int defaults;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the default branch exists, so every call goes to labelText whatever kind holds.
        switch (this.kind) {
            // Case 0 (OnboardingViews.headingText's restart) is HeadingTextRestart.
            default:
                // The first argument is the composer. The second is an Integer that is only
                // null-checked through getClass() and not otherwise used.
                CompositionScope composer2 = (CompositionScope) obj;
                ((Integer) obj2).getClass();
                ((DialogHelper) this.receiver).labelText((String) this.argument, this.value, this.changed, composer2, ComposeDefaults.updateChangedFlags(24583), this.defaults);
                return Unit.INSTANCE;
        }
    }

    public DelegatingFunction2(DialogHelper dialogHelper, String str, int i, int i2, int i3, int i4) {
        // This constructor always sets kind to 1. receiver and argument are kept as Object and
        // cast back to DialogHelper and String in invoke.
        this.kind = 1;
        this.receiver = dialogHelper;
        this.argument = str;
        this.value = i;
        this.changed = i2;
        this.defaults = i4;
    }
}
