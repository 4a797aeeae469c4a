/*
 * Adds objects through the inherited add, then builds a FrozenList from the backing array and the
 * current size, setting shared before the array is passed on.
 */
package unnamed;

public final class ArrayBuilder extends BuilderBase {
    public ArrayBuilder(int capacity) {
        super(capacity);
    }

    @Override
    public final BuilderBase build(Object obj) {
        add(obj);
        return this;
    }

    public final FrozenList build() {
        this.shared = true;
        Object[] array = this.contents;
        return FrozenLists.fromArray(this.size, array);
    }
}
