/*
 * Pairs a name with a value and prints them as "[name, class name]".
 */
package unnamed;

public final class NamedValue {
    public final String name;
    public final Object value;

    public NamedValue(Object value, String name) {
        this.value = value;
        this.name = name;
    }

    public final String describe() {
        // A null value throws NullPointerException here, so toString also fails for it.
        return "[" + this.name + ", " + ClassNameUtils.nameOf(this.value.getClass()) + "]";
    }

    @Override // java.lang.Object
    public final String toString() {
        return describe();
    }
}
