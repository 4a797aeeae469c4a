/*
 * Immutable bundle of lookup arrays plus a default node, with count fixed to the length of
 * offsets.
 */
package unnamed;

public final class PackedTable {
    public final int[] offsets;
    public final TableNode[] nodes;
    public final int[][][] table;
    public final int[] indices;
    public final TableNode defaultNode;
    public final int count;

    /**
     * The argument order differs from the field order: the third argument is indices and the
     * fourth is table.
     */
    public PackedTable(int[] iArr, TableNode[] tableNodeArr, int[] iArr2, int[][][] iArr3, TableNode tableNode) {
        this.offsets = iArr;
        this.nodes = tableNodeArr;
        this.table = iArr3;
        this.indices = iArr2;
        this.defaultNode = tableNode;
        this.count = iArr.length;
    }
}
