/*
 * Composable row content that shows the string resource resId as text. The variant only picks the
 * text size: variant 1 reads the toolbar_text_size dimension, and every other variant uses 17 sp.
 * Each branch casts its three arguments to a RowScope, a Composer and the changed-flags int, then
 * either draws the text or skips the group.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ToolbarSlotLambda implements Function3 {
    public final int resId;
    public final int variant;

    public ToolbarSlotLambda(int i, int i2) {
        this.variant = i2;
        this.resId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Variants 0, 2 and the default run identical code; only case 1 differs.
        int i = this.variant;
        int i2 = this.resId;
        switch (i) {
            case 0:
                RowScope scope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // getClass here only rejects a null scope; the scope is not otherwise used.
                scope.getClass();
                Composer state = (Composer) composer;
                // The first argument to shouldExecute is false only when bit 16 is set and bit 0
                // is clear. Flags of 16 give false, while 0, 1 and 17 give true, and bit 0 is
                // passed along as the second argument.
                if (state.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // The string is resolved during composition through the composer, using the
                    // current resources.
                    SubscriptionScreenParts.text(StringResources_androidKt.stringResource(i2, state, 0), null, SubscriptionScreenParts.UNSPECIFIED, SubscriptionScreenParts.sp(17.0F), null, 0, null, state, 0);
                } else {
                    // When execution is not needed, skipToGroupEnd leaves the previously composed
                    // text in place.
                    state.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                RowScope scope2 = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                scope2.getClass();
                Composer state2 = (Composer) composer2;
                if (state2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    // Here the size comes from a dimension resource instead of a fixed 17 sp.
                    SubscriptionScreenParts.text(StringResources_androidKt.stringResource(i2, state2, 0), null, SubscriptionScreenParts.UNSPECIFIED, OnboardingParts.dimenSp(com.garvobex.GalileoPro.R.dimen.toolbar_text_size, state2, 0), null, 0, null, state2, 0);
                } else {
                    state2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                RowScope scope3 = (RowScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = (Integer) obj3;
                scope3.getClass();
                Composer state3 = (Composer) composer3;
                if (state3.shouldExecute((intValue3 & 17) != 16, intValue3 & 1)) {
                    SubscriptionScreenParts.text(StringResources_androidKt.stringResource(i2, state3, 0), null, SubscriptionScreenParts.UNSPECIFIED, SubscriptionScreenParts.sp(17.0F), null, 0, null, state3, 0);
                } else {
                    state3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                RowScope scope4 = (RowScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = (Integer) obj3;
                scope4.getClass();
                Composer state4 = (Composer) composer4;
                if (state4.shouldExecute((intValue4 & 17) != 16, intValue4 & 1)) {
                    SubscriptionScreenParts.text(StringResources_androidKt.stringResource(i2, state4, 0), null, SubscriptionScreenParts.UNSPECIFIED, SubscriptionScreenParts.sp(17.0F), null, 0, null, state4, 0);
                } else {
                    state4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
