/*
 * Caches a MoveMapViews built from the stored text, the source style merged for a layout
 * direction, an empty item list and the density and font settings. update rebuilds it only when
 * none exists yet, when the layout direction differs from the last one, or when the cached
 * instance reports itself stale; otherwise it keeps the same instance.
 */
package unnamed;

import java.util.List;

public final class LazyJobHolder {
   public MoveMapViews cachedInstance;
   public LayoutDirectionKind lastKey;
   public final TextBuffer2 storage;
   public final StyleSpec source;
   public final int maxSize;
   public final int minSize;
   public final boolean flag;
   public final int level;
   public final DensityConverter scope;
   public final FontResolver handler;
   public final List items;

   public LazyJobHolder(TextBuffer2 storage, StyleSpec source, boolean flag, DensityConverter scope, FontResolver handler) {
      this.storage = storage;
      this.source = source;
      this.maxSize = Integer.MAX_VALUE;
      this.minSize = 1;
      this.flag = flag;
      this.level = 1;
      this.scope = scope;
      this.handler = handler;
      this.items = EmptyImmutableList.INSTANCE;
   }

   public final void update(LayoutDirectionKind layoutDirection) {
      MoveMapViews instance = this.cachedInstance;
      if (instance == null || layoutDirection != this.lastKey || instance.isStale()) {
         // Recording the direction means the next call with the same direction and a non-stale
         // instance reuses it.
         this.lastKey = layoutDirection;
         StyleSpec merged = CommonHelpers.mergeTextStyle(this.source, layoutDirection);
         instance = new MoveMapViews(this.storage, merged, this.items, this.scope, this.handler, true);
      }

      this.cachedInstance = instance;
   }
}
