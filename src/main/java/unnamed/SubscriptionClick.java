package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The subscription screen's taps, by kind: 0 the close button (back to the screen before), 1
 * restore purchases (the billing client's restore, which reports its own failure), 2 the terms and
 * privacy page, 3 picking the product card at index. The screen's first commit made these as
 * lambdas whose bodies are lost; they are written from the composables that create them.
 */
public final class SubscriptionClick implements Function0 {
    public final QueryState state;
    public final int kind;
    public final int index;

    public SubscriptionClick(QueryState state, int kind, int index) {
        this.state = state;
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 3) {
            this.state.selectedPlan.setIntValue(this.index);
            return Unit.INSTANCE;
        }
        MainActivity activity = this.state.parent.getActivity() instanceof MainActivity ? (MainActivity) this.state.parent.getActivity() : null;
        if (activity == null) {
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0:
                activity.popFragmentBack(null);
                break;
            case 1:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> activity.getSharedViewModel().restorePurchases(AnalyticsCategory.SUBSCRIPTION, continuation));
                break;
            default:
                activity.openUrl(activity.getString(R.string.terms_url));
                break;
        }
        return Unit.INSTANCE;
    }
}
