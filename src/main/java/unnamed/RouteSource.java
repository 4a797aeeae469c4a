/*
 * Subclasses must supply an offset; cursor and extra default to null, and style defaults to a
 * shared empty instance.
 */
package unnamed;

public abstract class RouteSource {
    public abstract Long getOffset();

    public CursorValue getCursor() {
        return null;
    }

    public StyleValues getStyle() {
        return EmptyHeaders.instance;
    }

    public ExtraValue getExtra() {
        return null;
    }
}
