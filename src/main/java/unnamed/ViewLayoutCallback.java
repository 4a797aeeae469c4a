/*
 * Callback that lays out one child view within the given parent bounds, width and hint array.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutCallback extends ViewCallback {
  void layoutChild(
      View child,
      int parentLeft,
      int parentTop,
      int parentRight,
      int parentBottom,
      int parentWidth,
      int[] layoutHints);
}
