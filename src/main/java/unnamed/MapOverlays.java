package unnamed;

import android.graphics.PointF;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapLabel;
import globus.glmap.GLMapVectorLayer;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;
import globus.glmap.SelneRexState;

/**
 * The ruler over the map: a line between two points that two fingers held on the map (MapStateAction,
 * CaptureStateHandler), labelled with the distance between them on the ground. Its ends are at
 * (startX, startY) and (endX, endY) in view pixels, where one finger can grab and drag them
 * (OverlayDragHandle).
 */
public final class MapOverlays {
    public final MainActivity activity;
    public final SelneRexRenderer renderer;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public final MapPoint start = new MapPoint();
    public final MapPoint end = new MapPoint();
    /** The distance between the ends in metres. */
    public double distance;
    public GLMapVectorLayer line;
    public GLMapLabel label;

    public MapOverlays(MainActivity activity, SelneRexRenderer renderer) {
        this.activity = activity;
        this.renderer = renderer;
    }

    /** Puts the ends at the two view points, converted to the map as the captured state shows it. */
    public final void set(SelneRexState state, float x0, float y0, float x1, float y1) {
        startX = x0;
        startY = y0;
        endX = x1;
        endY = y1;
        state.convertDisplayToInternal(x0, y0, start);
        state.convertDisplayToInternal(x1, y1, end);
        update();
    }

    /** Moves one end (0 the start, 1 the end) to the view point, on the map as it is now shown. */
    public final void moveEnd(int which, float x, float y) {
        if (which == 0) {
            startX = x;
            startY = y;
            renderer.convertDisplayToInternal(x, y, start);
        } else {
            endX = x;
            endY = y;
            renderer.convertDisplayToInternal(x, y, end);
        }
        update();
    }

    /** Puts the ends' view positions back over their map points. */
    public final void placeEnds() {
        PointF point = renderer.convertInternalToDisplay(start, new PointF());
        startX = point.x;
        startY = point.y;
        renderer.convertInternalToDisplay(end, point);
        endX = point.x;
        endY = point.y;
    }

    /** Takes the ruler off the map. */
    public final void remove() {
        if (line != null) {
            renderer.remove(line);
            line = null;
        }
        if (label != null) {
            renderer.remove(label);
            label = null;
        }
    }

    private void update() {
        distance = new MapGeoPoint(start).distanceToGeoPoint(new MapGeoPoint(end));
        GLMapVectorObject segment = GLMapVectorObject.createMultiline(new MapPoint[][] {{new MapPoint(start), new MapPoint(end)}});
        if (line == null) {
            line = new GLMapVectorLayer(5);
            renderer.add(line);
        }
        line.setVectorObject(segment, MapStyles.lineDashed, null);
        if (label == null) {
            label = new GLMapLabel(18);
            label.setRotatesWithMap(false);
            renderer.add(label);
        }
        // The distance stands at the middle of the line.
        label.setPosition(new MapPoint((start.x + end.x) / 2, (start.y + end.y) / 2));
        label.setText(CoordinateFormatter.makeDistanceFromMeters(distance, false).toText(), MapStyles.labelText);
    }
}
