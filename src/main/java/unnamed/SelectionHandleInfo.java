/*
 * Immutable value that describes one selection handle: which handle it is, its packed position,
 * its anchor and whether it is visible. equals, hashCode and toString all use the same four
 * fields, and they delegate the position to VelocityVector helpers.
 */
package unnamed;

public final class SelectionHandleInfo {
    public final SelectionHandle handle;
    public final HandleAnchor anchor;
    public final boolean visible;
    public final long position;

    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        // The identity check returns early; otherwise handle and anchor are compared by reference,
        // and the position is compared through VelocityVector.areEqual.
        if (this == o) {
            result = true;
        } else {
            if (o instanceof SelectionHandleInfo) {
                SelectionHandleInfo i = (SelectionHandleInfo) o;
                if (this.handle == i.handle) {
                    long thisPos = this.position;
                    long thatPos = i.position;
                    if (VelocityVector.areEqual(thisPos, thatPos) && this.anchor == i.anchor && this.visible == i.visible) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, following the same fields that equals
        // compares, so equal instances hash alike.
        int hashPosition = HashHelper.mix(this.handle.hashCode() * 31, this.position, 31);
        int hashAnchor = (this.anchor.hashCode() + hashPosition) * 31;
        return Boolean.hashCode(this.visible) + hashAnchor;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SelectionHandleInfo(handle=");
        SelectionHandle handle = this.handle;
        builder.append(handle);
        builder.append(", position=");
        long handlePosition = this.position;
        // The position is printed through VelocityVector.format rather than as a raw long.
        builder.append((Object) VelocityVector.format(handlePosition));
        builder.append(", anchor=");
        HandleAnchor handleAnchor = this.anchor;
        builder.append(handleAnchor);
        builder.append(", visible=");
        return StringHelper.appendLast(builder, this.visible, ')');
    }

    public SelectionHandleInfo(SelectionHandle handle, long position, HandleAnchor anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }
}
