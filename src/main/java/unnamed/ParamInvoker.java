/*
 * Compose restart lambda that calls ProPurchaseScreen.FeatureItem again with the captured kind and
 * $committed. It passes the composer from its first argument and changed flags derived from
 * wildcard | 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamInvoker implements Function2 {
    public final ProPurchaseScreen target;
    public final int kind;
    public final int $committed;
    public final int wildcard;

    public ParamInvoker(ProPurchaseScreen proPurchaseScreen, int i, int i2, int i3) {
        this.target = proPurchaseScreen;
        this.kind = i;
        this.$committed = i2;
        this.wildcard = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer second argument is only null-checked; its value is not used.
        ComposeContext composeContext = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = ComposeFlags.updateChangedFlags(this.wildcard | 1);
        this.target.FeatureItem(this.kind, this.$committed, composeContext, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
