/*
 * Layout contract that builds results from placed items, packs three ints and a flag into a long,
 * and measures items.
 */
package unnamed;

public interface BlockCodec {
  LayoutResult create(PlacedItem[] items, LayoutScope scope, int[] iArr, int i, int i2);

  long encode(int i, int i2, int i3, boolean z);

  int getCount(PlacedItem item);

  int getSize(PlacedItem item);

  void process(int i, int[] iArr, int[] iArr2, LayoutScope scope);
}
