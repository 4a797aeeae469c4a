/*
 * Immutable value holding one gesture sample: progress, touch position, swipe edge and frame time.
 * It implements field-by-field equality, a matching hash and a readable toString.
 */
package unnamed;

public final class NavigationEvent {
    public final long frameTimeMillis;
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * The constructor takes progress first, but toString and hashCode start from touchX.
     */
    public NavigationEvent(float progress, float touchX, float touchY, int swipeEdge, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || NavigationEvent.class != o.getClass()) return false;
        NavigationEvent that = (NavigationEvent) o;
        // Touch coordinates are checked first, then progress, swipe edge and frame time, and the
        // first mismatch returns false.
        if (this.touchX != that.touchX) return false;
        if (this.touchY != that.touchY) return false;
        if (this.progress != that.progress) return false;
        if (this.swipeEdge != that.swipeEdge) return false;
        return this.frameTimeMillis == that.frameTimeMillis;
    }

    @Override
    public final int hashCode() {
        // touchX, touchY, progress and swipeEdge are folded through the HashCodes helpers with
        // multiplier 31, and the Long hash of frameTimeMillis is added last.
        int h = HashCodes.combineInt(this.swipeEdge, HashCodes.combineFloat(HashCodes.combineFloat(Float.hashCode(this.touchX) * 31, 31, this.touchY), 31, this.progress), 31);
        return Long.hashCode(this.frameTimeMillis) + h;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavigationEvent(touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        sb.append(this.swipeEdge);
        sb.append(", frameTimeMillis=");
        sb.append(this.frameTimeMillis);
        sb.append(')');
        return sb.toString();
    }
}
