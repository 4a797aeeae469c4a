/*
 * Plain holder of eight state slots, bounds, two callbacks and an enabled flag. Its overridden
 * methods only read or assign fields.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ViewStateHolder implements StateHolder {
   public StateSlot primary;
   public StateSlot secondary;
   public StateSlot tertiary;
   public StateSlot quaternary;
   public StateSlot fifth;
   public StateSlot sixth;
   public StateSlot seventh;
   public StateSlot eighth;
   public Bounds store;
   public Function1 onChange;
   public Function1 onDismiss;
   public boolean enabled;

   @Override
   public final boolean getEnabled() {
      return this.enabled;
   }

   @Override
   public final void setOnChange(StateCallback callback) {
      // The callback is stored in a Function1 field, so StateCallback must be a Function1 type;
      // setOnDismiss works the same way.
      this.onChange = callback;
   }

   @Override
   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public final void setStore(Bounds bounds) {
      this.store = bounds;
   }

   @Override
   public final void setOnDismiss(StateCallback callback) {
      this.onDismiss = callback;
   }
}
