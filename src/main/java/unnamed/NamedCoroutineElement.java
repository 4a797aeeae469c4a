/*
 * Coroutine context element that carries a name under one static key shared by every instance. Two
 * elements are equal when their names are equal, and toString renders CoroutineName(name).
 */
package unnamed;

public final class NamedCoroutineElement extends ContextElementBase {
    public static final CoordinateParser key = new CoordinateParser(5);
    public final String name;

    public NamedCoroutineElement(String str) {
        super(key);
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        // equals and hashCode both dereference name, so it must not be null.
        if (this != obj) {
            if (obj instanceof NamedCoroutineElement) {
                if (this.name.equals(((NamedCoroutineElement) obj).name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return HashUtils.appendAndClose(new StringBuilder("CoroutineName("), this.name, ')');
    }
}
