package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * One class for several slot lambdas. variant selects the body, and each renders the string
 * resource resId.
 */
public final class ToolbarSlotLambda implements Function3 {
    public final int resId;
    public final int variant;

    public ToolbarSlotLambda(int i, int i2) {
        this.variant = i2;
        this.resId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        int i2 = this.resId;
        switch (i) {
            case 0:
                // Variants 0, 2 and the default are identical and use the default font size.
                SlotScope scope = (SlotScope) obj;
                ComposerHandle composer = (ComposerHandle) obj2;
                int intValue = (Integer) obj3;
                // getClass() is a null check. A null scope throws NullPointerException here.
                scope.getClass();
                ComposerState state = (ComposerState) composer;
                // The int argument is a flag mask. The second argument is false only when bit 0 is
                // clear and bit 4 is set. When shouldExecute returns false, the group is skipped
                // instead of rendered.
                if (state.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    ToastPresenter.renderText(AnalyticsTracker.loadString(state, i2), null, 0L, FontSizes.DEFAULT, null, 0L, null, 0L, 2, false, 1, 0, null, state, 0, 24960, 241646);
                } else {
                    // Skipping must still advance the composer past this group.
                    state.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                SlotScope scope2 = (SlotScope) obj;
                ComposerHandle composer2 = (ComposerHandle) obj2;
                int intValue2 = (Integer) obj3;
                scope2.getClass();
                ComposerState state2 = (ComposerState) composer2;
                if (state2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // Unlike the other variants, this one sizes the text from the
                    // toolbar_text_size dimension.
                    ToastPresenter.renderText(AnalyticsTracker.loadString(state2, i2), null, 0L, DimensionUtils.packUnit(4294967296L, BitFlags.dimensionValue(state2, com.garvobex.GalileoPro.R.dimen.toolbar_text_size)), null, 0L, null, 0L, 2, false, 1, 0, null, state2, 0, 24960, 241646);
                } else {
                    state2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                SlotScope scope3 = (SlotScope) obj;
                ComposerHandle composer3 = (ComposerHandle) obj2;
                int intValue3 = (Integer) obj3;
                scope3.getClass();
                ComposerState state3 = (ComposerState) composer3;
                if (state3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    ToastPresenter.renderText(AnalyticsTracker.loadString(state3, i2), null, 0L, FontSizes.DEFAULT, null, 0L, null, 0L, 2, false, 1, 0, null, state3, 0, 24960, 241646);
                } else {
                    state3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                SlotScope scope4 = (SlotScope) obj;
                ComposerHandle composer4 = (ComposerHandle) obj2;
                int intValue4 = (Integer) obj3;
                scope4.getClass();
                ComposerState state4 = (ComposerState) composer4;
                if (state4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                    ToastPresenter.renderText(AnalyticsTracker.loadString(state4, i2), null, 0L, FontSizes.DEFAULT, null, 0L, null, 0L, 2, false, 1, 0, null, state4, 0, 24960, 241646);
                } else {
                    state4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
