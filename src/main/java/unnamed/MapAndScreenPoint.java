/*
 * An immutable pair of a screen position and the map point under it. Equality compares the
 * coordinates with Float.compare, so NaN equals NaN and 0.0 differs from -0.0. The map point is
 * compared with its own equals.
 */
package unnamed;

import globus.glmap.MapPoint;

public final class MapAndScreenPoint {
    public final float screenX;
    public final float screenY;
    public final MapPoint mapPoint;

    public MapAndScreenPoint(float screenX, float screenY, MapPoint mapPoint) {
        this.screenX = screenX;
        this.screenY = screenY;
        this.mapPoint = mapPoint;
    }

    @Override
    public final String toString() {
        return "MapAndScreenPoint(sx=" + this.screenX + ", sy=" + this.screenY + ", mapPoint=" + this.mapPoint + ")";
    }

    @Override
    public final int hashCode() {
        // The hash uses the same three fields as equals, so equal instances hash alike.
        return this.mapPoint.hashCode() + PathBuilder.hashStep(Float.hashCode(this.screenX) * 31, 31, this.screenY);
    }

    @Override
    public final boolean equals(Object args) {
        if (this == args) {
            return true;
        }
        return (args instanceof MapAndScreenPoint)
                && Float.compare(this.screenX, ((MapAndScreenPoint)args).screenX) == 0
                && Float.compare(this.screenY, ((MapAndScreenPoint)args).screenY) == 0
                && this.mapPoint.equals(((MapAndScreenPoint)args).mapPoint);
    }
}
