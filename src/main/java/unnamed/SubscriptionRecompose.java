/*
 * Reruns one composable of SubscriptionScreenUi when the runtime asks its restart scope to
 * recompose. Each composable registers an instance through updateScope with its kind, the
 * arguments it received and its original changed word, and invoke calls the same method on target
 * again. Arguments are stored as plain objects and cast back per kind; ComparisonRow's extra
 * arguments travel packed in an Object array in second.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes one of the subscription screen's composables (SubscriptionScreenUi) with the
 * arguments it was called with and its changed flags marked forced. kind is the composable: 0, 1
 * and 7 SubscriptionList, 2 ProTheme, 3 FeatureComparison, 4 PromoHeader, 5 PromoContent, 6
 * FooterSection, 8 ProBanner, 9 RestoreButton, 10 TermsButton, 11 PurchaseContent, 12
 * LoadingIndicator, 13 FeatureList, 14 FeatureItem, 15 ComparisonRow.
 */
public final class SubscriptionRecompose implements Function2 {
    public final SubscriptionScreenUi target;
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    public SubscriptionRecompose(SubscriptionScreenUi target, int kind, Object first, Object second, int changed) {
        this.target = target;
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object ignored) {
        Composer composer = (Composer) composerArg;
        // Setting bit 0 marks the rerun as forced, so the method's shouldExecute check runs the
        // body instead of skipping it.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Kinds 12 and 13 take no state, and kind 14 keeps an int in first, so for those this is
        // null and unused.
        QueryState state = this.first instanceof QueryState ? (QueryState) this.first : null;
        switch (this.kind) {
            case 2: this.target.ProTheme(state, composer, flags); break;
            case 3: this.target.FeatureComparison(state, composer, flags); break;
            case 4: this.target.PromoHeader(state, composer, flags); break;
            case 5: this.target.PromoContent(state, composer, flags); break;
            case 6: this.target.FooterSection(state, composer, flags); break;
            case 8: this.target.ProBanner(state, composer, flags); break;
            // The colour was boxed as a Long when the scope was registered; the cast unboxes it
            // back to the long parameter.
            case 9: this.target.RestoreButton(state, (Long) this.second, composer, flags); break;
            case 10: this.target.TermsButton(state, (Long) this.second, composer, flags); break;
            case 11: this.target.PurchaseContent(state, (ScrollState) this.second, composer, flags); break;
            case 12: this.target.LoadingIndicator(composer, flags); break;
            case 13: this.target.FeatureList(composer, flags); break;
            case 14: this.target.FeatureItem((Integer) this.first, (Integer) this.second, composer, flags); break;
            case 15: {
                // Order matches what ComparisonRow stores: index, title, value, iconRes.
                Object[] args = (Object[]) this.second;
                this.target.ComparisonRow(state, (Integer) args[0], (AnnotatedString) args[1], (String) args[2], (Integer) args[3], composer, flags);
                break;
            }
            // Kinds 0, 1 and 7 all come from SubscriptionList's three exits (empty list, normal
            // end, null list) and rerun it the same way.
            default: this.target.SubscriptionList(state, composer, flags); break;
        }
        return Unit.INSTANCE;
    }
}
