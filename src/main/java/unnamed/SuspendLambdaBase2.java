/*
 * Base for suspend lambdas that records their arity; when no completion is set, toString describes
 * the lambda through ClassReferenceHelper rather than ContinuationImpl.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambdaBase2 extends ContinuationImpl implements FunctionBase {
   private final int arity;

   public SuspendLambdaBase2(int arity, Continuation completion) {
      super(completion);
      this.arity = arity;
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public String toString() {
      return this.getCompletion() == null ? ClassReferenceHelper.instance.describe(this) : super.toString();
   }
}
