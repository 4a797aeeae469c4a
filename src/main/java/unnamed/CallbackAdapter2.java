/*
 * Adapts a one-argument Kotlin function call into a call on a click handler. Both constructors
 * keep only the handler and drop the other arguments, and the kind they set does not change what
 * invoke does.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter2 implements Function1 {
   public final int kind;
   public final ClickHandlerPlaceholder handler;

   public CallbackAdapter2(SourceElement source, SourceElementHolder holder, ClickHandlerPlaceholder handler, List items, boolean flag) {
      this.kind = 1;
      this.handler = handler;
   }

   public CallbackAdapter2(SourceElementHolder holder, ClickHandlerPlaceholder handler, List items, boolean flag) {
      this.kind = 0;
      this.handler = handler;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      TypeSubstitutor substitutor = (TypeSubstitutor) arg;
      switch (kind) {
      case 0:
         // Calling getClass acts as a null check: a null argument throws NullPointerException
         // before the handler runs.
         substitutor.getClass();
         this.handler.handle();
         break;
      default:
         substitutor.getClass();
         this.handler.handle();
         break;
      }

      return null;
   }
}
