/*
 * Resumes a suspended AnimationState.animateToTarget call. Each resumption stores the incoming
 * result, flags label, and re-enters animateToTarget with this continuation so that method can
 * recover its saved label and result.
 */
package unnamed;

import androidx.compose.animation.core.AnimationState;

public final class MethodContinuation extends ContinuationImpl {
  public int label;
  public Object result;

  public final AnimationState animationState;

  public MethodContinuation(final AnimationState animationState, final ContinuationImpl continuation) {
    super(continuation);
    this.animationState = animationState;
  }

  @Override
  public Object invokeSuspend(final Object animationResult) {
    int label = this.label;
    result = animationResult;
    // The sign bit marks this call as a resumption of the suspended method.
    this.label = (label | Integer.MIN_VALUE);
    return animationState.animateToTarget(null, 0.0F, 0.0F, null, this);
  }
}
