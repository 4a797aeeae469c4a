/*
 * Function2 that renders ProcessContent from fifteen values captured at construction, taking the
 * composer from its first argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProcessRunner implements Function2 {
   public final String name;
   public final Function1 onResult;
   public final Modifier2 source;
   public final boolean flag;
   public final SinkSpec sink;
   public final OptionSet options;
   public final ActionPolicy policy;
   public final boolean strict;
   public final int retries;
   public final int limit;
   public final DisplayConfig config;
   public final Function1 onError;
   public final NodeSource extra;
   public final CallbackSet callbacks;
   public final ComposableContent scope;

   public ProcessRunner(
      String name,
      Function1 onResult,
      Modifier2 source,
      boolean flag,
      SinkSpec sink,
      OptionSet options,
      ActionPolicy policy,
      boolean strict,
      int retries,
      int limit,
      DisplayConfig config,
      Function1 onError,
      NodeSource extra,
      CallbackSet callbacks,
      ComposableContent scope,
      int flags
   ) {
      this.name = name;
      this.onResult = onResult;
      this.source = source;
      this.flag = flag;
      this.sink = sink;
      this.options = options;
      this.policy = policy;
      this.strict = strict;
      this.retries = retries;
      this.limit = limit;
      this.config = config;
      this.onError = onError;
      this.extra = extra;
      this.callbacks = callbacks;
      this.scope = scope;
   }

   @Override
   public Object invoke(Object composerObj, Object bitsObj) {
      UiComposer composer = (UiComposer)composerObj;
      int bits = ((Integer)bitsObj).intValue();
      // The second argument is not read; render always receives the flags computed from 1.
      int stamped = IntMath.changedFlags(1);
      ProcessContent.render(
         this.name,
         this.onResult,
         this.source,
         this.flag,
         this.sink,
         this.options,
         this.policy,
         this.strict,
         this.retries,
         this.limit,
         this.config,
         this.onError,
         this.extra,
         this.callbacks,
         this.scope,
         composer,
         stamped
      );
      // Returns Unit because a Kotlin Function2 must produce a value.
      return Unit.INSTANCE;
   }
}
