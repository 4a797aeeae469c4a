package unnamed;

public final class TouchTracker {
    /**
     * -1 in activePointer and in both lastPoint coordinates is the starting value.
     */
    public int activePointer = -1;
    public final IntPoint lastPoint;
    public boolean dragged;

    public TouchTracker() {
        IntPoint point = new IntPoint();
        point.x = -1;
        point.y = -1;
        lastPoint = point;
    }
}
