/*
 * Compose row content that draws one label at 17 sp, or skips drawing when Compose reports that
 * nothing changed.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** (moved from ContentLambda case 1) A button's label text: the onboarding's download button. */
public final class ButtonLabelText implements Function3 {
   public final Object capturedValue;

   public ButtonLabelText(String label) {
      this.capturedValue = label;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3) {
         String label = (String) capturedValue;
         RowScope scope = (RowScope) arg1;
         Composer composer = (Composer) arg2;
         int changed = (Integer) arg3;
         scope.getClass();
         // Bits 0x11 of changed equal 16 only when the parameters are known unchanged and the
         // group may be skipped. For example, changed = 16 gives shouldRun 0, while 17 or 0 gives
         // 1.
         int shouldRun = (changed & 0x11) != 16 ? 1 : 0;
         int forceFlag = changed & 1;
         Composer impl = composer;
         if (impl.shouldExecute(shouldRun != 0, forceFlag)) {
            SubscriptionScreenParts.text(label, null, SubscriptionScreenParts.UNSPECIFIED, SubscriptionScreenParts.sp(17.0F), null, 0, null, impl, 0);
         } else {
            // On a skip, skipToGroupEnd keeps the text composed earlier in place.
            impl.skipToGroupEnd();
         }
         return Unit.INSTANCE;
   }
}
