/*
 * Singleton JsonElement; any two instances compare equal and share the class-based hash.
 */
package unnamed;

public final class EmptyMarker2 extends JsonElement {
    public static final EmptyMarker2 INSTANCE = new EmptyMarker2();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyMarker2;
    }

    @Override
    public final int hashCode() {
        return EmptyMarker2.class.hashCode();
    }
}
