/*
 * Holds five captured values and a changed-flags int so that a later two-argument call, given a
 * Composer, replays composeLambda.render with them. The second argument of that call is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoundFrameCallback implements Function2 {
  public final int changed;
  public final Object access;
  public final Object name;
  public final Object resultView;
  public final Object binder;
  public final ComposeLambda composeLambda;
  public final Object value;

    public BoundFrameCallback(ComposeLambda composeLambda, Object access, Object name, Object resultView, Object binder, Object value, int changed) {
        this.composeLambda = composeLambda;
        this.changed = changed;
        this.access = access;
        this.name = name;
        this.resultView = resultView;
        this.binder = binder;
        this.value = value;
    }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // The low bit is forced on after IntMath.toFlags, so even changed = 0 reaches render with
      // bit 0 set.
      this.composeLambda.render(this.access, this.name, this.resultView, this.binder, this.value, composer, IntMath.toFlags(this.changed) | 1);
      return Unit.INSTANCE;
   }
}
