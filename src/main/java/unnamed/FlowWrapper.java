package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * inner is never itself a FlowWrapper, so one unwrap step is enough.
 */
public final class FlowWrapper implements FlowStage {
   public final FlowStage inner;
   public final Function1 transform;

   public FlowWrapper(FlowStage outer, Function1 transform) {
      this.transform = transform;
      // unwrap nested wrappers so that only the innermost stage is kept
      if (outer instanceof FlowWrapper) {
         outer = ((FlowWrapper)outer).inner;
      }

      this.inner = outer;
   }
}
