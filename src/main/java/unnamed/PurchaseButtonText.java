/*
 * Composable row content that picks the purchase button's label from the selected plan and the
 * stored product id, and draws it with the subscribe font from the screen's LocalFonts.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

/**
 * The text of the subscription screen's purchase button (ContentLambda's case 9, moved here).
 */
public final class PurchaseButtonText implements Function3 {
    public final Object capturedValue;

    public PurchaseButtonText(QueryState state) {
        capturedValue = state;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
      String noProductId = null;
      int zero = 0;
         QueryState state = (QueryState) capturedValue;
         RowScope scope = (RowScope) arg1;
         Composer composer = (Composer) arg2;
         int changed = (Integer) arg3;
         scope.getClass();
         // Bits 0x11 of the changed mask equal 16 only when nothing changed; in that case, if the
         // composer allows it, the text is skipped.
         int shouldRun = (changed & 0x11) != 16 ? 1 : zero;
         int forceFlag = changed & 1;
         Composer impl = composer;
         if (impl.shouldExecute(shouldRun != 0, forceFlag)) {
            List products = state.getProducts();
            ProductItem product;
            // Products may still be null, and getOrNull gives null when selectedPlan's index is
            // outside the list, for example index 2 of a two-item list; a null product counts as
            // not premium.
            if (products != null) {
               product = (ProductItem) CollectionsKt.getOrNull(products, state.selectedPlan.getIntValue());
            } else {
               product = null;
            }
            // Shows start_trial unless the product is the premium one or an active product is
            // stored. In those cases it shows action_continue.
            SubscriptionScreenParts.text(StringResources_androidKt.stringResource(
                  !ObjectUtils.areEqual(product != null ? product.getProductId() : noProductId, "com.example.app.premium")
                  && ((String) state.productId.getValue()).length() == 0
                  ? com.garvobex.GalileoPro.R.string.start_trial
                  : com.garvobex.GalileoPro.R.string.action_continue, impl, 0), null, 0L, 0L, null,
                  0, ((SubscriptionFonts) impl.consume(SubscriptionFragment.Companion.getLocalFonts())).subscribe, impl, 0);
         } else {
            // Skipping keeps the text composed last time.
            impl.skipToGroupEnd();
         }
         return Unit.INSTANCE;
    }
}
