/*
 * A two-mode suspend lambda that tests a stored value against a fixed state. Kind 0 answers
 * whether a ProcessState is ShutDown. Any other kind answers whether a ProcessPhase is not START.
 * invoke makes a fresh instance that holds the argument and runs invokeSuspend on it, so the
 * receiver's own value is not used by invoke.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateCheckCoroutine extends qz5 implements Function2 {
   public Object value;
   public final int stateKind;

   public StateCheckCoroutine(int arity, ix0 completion, int stateKind) {
      super(arity, completion);
      this.stateKind = stateKind;
   }

   @Override
   public final ix0 create(Object value, ix0 completion) {
      StateCheckCoroutine coroutine;
      // Any nonzero stateKind produces a kind-1 copy, and the arity is fixed at 2.
      switch(this.stateKind) {
         case 0:
            coroutine = new StateCheckCoroutine(2, completion, 0);
            coroutine.value = value;
            return coroutine;
         default:
            coroutine = new StateCheckCoroutine(2, completion, 1);
            coroutine.value = value;
            return coroutine;
      }
   }

   @Override
   public final Object invoke(Object state, Object completion) {
      switch(this.stateKind) {
         case 0:
            return ((StateCheckCoroutine)this.create(state, (ix0)completion)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((StateCheckCoroutine)this.create(state, (ix0)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.stateKind) {
         case 0:
            // A failed result is rethrown here before any comparison is made.
            AppHelpers.throwOnFailure(result);
            return (ProcessState)this.value == ProcessState.ShutDown;
         default:
            Object phase = this.value;
            AppHelpers.throwOnFailure(result);
            return (ProcessPhase)phase != ProcessPhase.START;
      }
   }
}
