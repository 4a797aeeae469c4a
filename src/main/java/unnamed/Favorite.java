/*
 * Immutable saved place made of an id, a place kind, an optional custom name and an optional route
 * point, with value equality over all four fields. getDisplayName picks the label to show, falling
 * back from the custom name to the kind's string resource to the point's name. copy$default
 * rebuilds an instance with selected fields replaced.
 */
package unnamed;

import android.content.Context;

public final class Favorite {
    public final String id;
    public final PlaceKind kind;
    public final String name;
    public final RoutePoint point;

    public Favorite(String id, PlaceKind kind2, String text, RoutePoint routePoint) {
        this.id = id;
        this.kind = kind2;
        this.name = text;
        this.point = routePoint;
    }

    /**
     * Bit flags choose which fields keep their old value: 1 keeps the id, 4 the name and 8 the
     * point, and the kind is always kept. For example, i2 = 9 keeps the id and point and takes
     * str2 as the new name.
     */
    public static Favorite copy$default(Favorite favorite, String str, String str2, RoutePoint routePoint, int i2) {
        if ((i2 & 1) != 0) {
            str = favorite.id;
        }
        PlaceKind kind2 = favorite.kind;
        String str3 = str2;
        if ((i2 & 4) != 0) {
            str3 = favorite.name;
        }
        RoutePoint point2 = routePoint;
        if ((i2 & 8) != 0) {
            point2 = favorite.point;
        }
        return new Favorite(str, kind2, str3, point2);
    }

    public final String getDisplayName(Context context) {
        String str = this.name;
        String str2 = null;
        if (str != null) {
            // An empty name counts as absent, so "" falls through to the kind's label.
            str2 = str.length() > 0 ? str : null;
            if (str2 != null) {
                return str2;
            }
        }
        int labelRes = this.kind.labelRes;
        // A labelRes of 0 means the kind has no string resource; then the point's name is used, or
        // "" when there is no point or name.
        if (labelRes != 0) {
            return context.getString(labelRes);
        }
        RoutePoint routePoint = this.point;
        if (routePoint != null) {
            str2 = routePoint.name;
        }
        return str2 == null ? "" : str2;
    }

    public final boolean isHomeOrWork() {
        PlaceKind placeKind = this.kind;
        return placeKind == PlaceKind.HOME || placeKind == PlaceKind.WORK;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Favorite)) {
            return false;
        }
        Favorite other = (Favorite) obj;
        if (!ObjectUtils.equal(this.id, other.id)) {
            return false;
        }
        if (this.kind != other.kind) {
            return false;
        }
        if (!ObjectUtils.equal(this.name, other.name)) {
            return false;
        }
        return ObjectUtils.equal(this.point, other.point);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination over id, kind, name and point, with 0 for a
        // null name or point. The id is dereferenced directly, so a null id throws
        // NullPointerException here.
        int hashCode = (this.kind.hashCode() + (this.id.hashCode() * 31)) * 31;
        String str = this.name;
        int i2 = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        RoutePoint routePoint = this.point;
        if (routePoint != null) {
            i2 = routePoint.hashCode();
        }
        return hashCode2 + i2;
    }

    @Override
    public final String toString() {
        return "Favorite(id=" + this.id + ", kind=" + this.kind + ", name=" + this.name + ", point=" + this.point + ")";
    }

    public Favorite(String str, PlaceKind kind2, RoutePoint routePoint, int i2) {
        // No name is stored, and bit 8 of i2 drops the given route point in favour of null.
        this(str, kind2, null, (i2 & 8) != 0 ? null : routePoint);
    }
}
