/*
 * Holds touch state: the tracked pointer id, the last point and whether a drag occurred, with -1
 * marking unset values.
 */
package unnamed;

import android.graphics.Point;

public final class TouchTracker {
    public int activePointer = -1;
    public final Point lastPoint;
    public boolean dragged;

    public TouchTracker() {
        Point point = new Point();
        point.x = -1;
        point.y = -1;
        lastPoint = point;
    }
}
