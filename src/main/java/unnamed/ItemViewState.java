/*
 * A plain mutable holder for one item view: alpha, enabled flag, range, position, count, flags,
 * and current and pending spec/value pairs.
 */
package unnamed;

import android.view.View;

public final class ItemViewState {
   public float alpha;
   public boolean enabled;
   public int start;
   public View view;
   public int position;
   public int count;
   public int flags;

   public SetTransitionAnimator spec;

   public Object value;

   public SetTransitionAnimator pendingSpec;
   
   public int end;

   public Object pendingValue;

   public Object extraValue;
}
