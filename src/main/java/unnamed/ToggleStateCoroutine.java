/*
 * A coroutine body for BackupViewModel that, by mode, either records or clears the model's single
 * pendingRequest. Mode 0 creates an ActionRequest only when none is pending, launches a
 * SuspendTask with it if nodeSource exists, and records it. Other modes wrap the pending request
 * in ActionRequestAlt, launch a kind-1 SuspendTask, and clear it. invoke builds a fresh instance
 * through create and runs it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleStateCoroutine extends qz5 implements Function2 {
   public final int mode;

   public final BackupViewModel owner;

   public ToggleStateCoroutine(BackupViewModel owner, ix0 completion, int mode) {
      super(2, completion);
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final ix0 create(Object value, ix0 completion) {
      switch(this.mode) {
         case 0:
            return new ToggleStateCoroutine(this.owner, completion, 0);
         default:
            return new ToggleStateCoroutine(this.owner, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      switch(this.mode) {
         case 0:
            // The scope is cast to CoroutineScopeOwner, which fails with ClassCastException for
            // other types, but create then ignores it.
            return ((ToggleStateCoroutine)this.create((CoroutineScopeOwner)scope, (ix0)completion)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((ToggleStateCoroutine)this.create((CoroutineScopeOwner)scope, (ix0)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object arg) {
      NodeSource nodeSource;
      switch(this.mode) {
         case 0:
            AppHelpers.throwOnFailure(arg);
            // A pending request makes mode 0 do nothing, so repeated calls launch at most one task
            // until mode 1 clears it.
            if (owner.pendingRequest != null) {
               return Unit.INSTANCE;
            }

            ActionRequest request = new ActionRequest();
            nodeSource = owner.nodeSource;
            if (nodeSource != null) {
               CoroutineLauncher.launch(owner.getCoroutineScope(), null, null, new SuspendTask(nodeSource, request, null, 0), 3);
            }

            // The request is recorded even when nodeSource was null and no task was launched, so
            // later mode-0 calls still return early.
            owner.pendingRequest = request;

            return Unit.INSTANCE;
         default:
            AppHelpers.throwOnFailure(arg);
            ActionRequest pending = owner.pendingRequest;
            if (pending == null) {
               return Unit.INSTANCE;
            } else {
               ActionRequestAlt release = new ActionRequestAlt(pending);
               nodeSource = owner.nodeSource;
               if (nodeSource != null) {
                  CoroutineLauncher.launch(owner.getCoroutineScope(), null, null, new SuspendTask(nodeSource, release, null, 1), 3);
               }

               // Cleared after launching, so a second call finds null and returns at once.
               owner.pendingRequest = null;
               return Unit.INSTANCE;
            }
      }
   }
}
