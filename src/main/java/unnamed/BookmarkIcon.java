/*
 * Value object pairing an optional color with a required icon type. equals compares both fields by
 * reference, and hashCode counts a null color as 0.
 */
package unnamed;

public final class BookmarkIcon {
    public final PoiColor color;
    public final MapIconType icon;

    public BookmarkIcon(PoiColor poiColor, MapIconType mapIconType) {
        // getClass() throws NullPointerException for a null icon type, so icon is never null,
        // while color may be.
        mapIconType.getClass();
        this.color = poiColor;
        this.icon = mapIconType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof BookmarkIcon) && this.color == ((BookmarkIcon) obj).color && this.icon == ((BookmarkIcon) obj).icon;
    }

    @Override
    public final int hashCode() {
        return this.icon.hashCode() + ((this.color == null ? 0 : this.color.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "BookmarkIcon(color=" + this.color + ", icon=" + this.icon + ")";
    }
}
