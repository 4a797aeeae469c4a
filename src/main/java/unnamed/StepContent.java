package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * (moved from Function4Dispatcher cases 0 to 3) A destination of the onboarding's graph whose
 * step takes the state alone: 0 the welcome, 1 what's new, 2 the location search, 3 the
 * notifications. Its arguments are the transition scope, the back stack entry and the composer.
 */
public final class StepContent implements Function4 {
   public final int classId;
   public final Object receiver;

   public StepContent(int classId, Object receiver) {
      this.classId = classId;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
      OnboardingState target = (OnboardingState) this.receiver;
      Object command = arg1;
      Object request = arg2;
      Composer scope = (Composer) arg3;
      ((Integer) arg4).intValue();
      command.getClass();
      request.getClass();
      switch (this.classId) {
         case 0:
            ComposeScreenFragment.Companion.guruMapsView(target, scope, 48);
            return Unit.INSTANCE;
         case 1:
            ComposeScreenFragment.Companion.whatsNewView(target, scope, 48);
            return Unit.INSTANCE;
         case 2:
            ComposeScreenFragment.Companion.locationDetectingView(target, scope, 48);
            return Unit.INSTANCE;
         default:
            ComposeScreenFragment.Companion.pushPermissionView(target, scope, 48);
            return Unit.INSTANCE;
      }
   }
}
