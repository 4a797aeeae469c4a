/*
 * A continuation that resumes Animatable.run. invokeSuspend records the resumed result, sets the
 * sign bit of label, and calls run again with null arguments, passing itself.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import kotlin.jvm.functions.Function0;

public final class SuspendingContinuation extends ContinuationImpl {
   public final Animatable owner;
   public Collector collector;
   public Function0 block;
   public float progress;
   public Object result;
   public int label;

   public SuspendingContinuation(Animatable owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // resume the suspended call with this continuation
      return this.owner.run(null, null, this);
   }
}
