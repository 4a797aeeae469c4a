/*
 * A continuation for FlowSource.process: it stores the result it is resumed with, flags bits, and
 * calls process again with null, false and itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StateMachineResume extends ContinuationImpl {
   public Object result;

   public int bits;

   public final FlowSource owner;

   public StateMachineResume(FlowSource owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the sign bit marks this call as a resumption
      this.bits |= Integer.MIN_VALUE;
      return this.owner.process((Object)null, false, (Continuation)this);
   }
}
