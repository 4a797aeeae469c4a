/*
 * Implements the ByteStrings stroke width accessors by casting the host to StrokeAccessor and
 * delegating to its static helpers; any other host type throws ClassCastException.
 */
package unnamed;

public final class FloatPropertyAdapter extends ByteStrings {
    @Override // unnamed.ByteStrings
    public final float getStrokeWidth(ElevationHost elevationHost) {
        return StrokeAccessor.readWidth((StrokeAccessor) (Object) elevationHost);
    }

    @Override // unnamed.ByteStrings
    public final void setStrokeWidth(ElevationHost elevationHost, float f) {
        StrokeAccessor.writeWidth((StrokeAccessor) (Object) elevationHost, f);
    }
}
