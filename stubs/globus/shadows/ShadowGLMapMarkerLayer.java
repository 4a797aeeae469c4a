package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Set;

import globus.glmap.GLMapMarkerLayer;
import globus.glmap.GLMapMarkerStyleCollection;
import globus.glmap.GLMapVectorCascadeStyle;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.MapPoint;
import globus.glmap.SelneRexRenderer;

/**
 * Robolectric shadow standing in for GLMapMarkerLayer's native create: a marker layer is a draw
 * object; its markers are not drawn, and a change completes at once. A layer made of vector
 * objects keeps them, so a tap finds the markers within a distance of it (in points on the screen).
 */
@Implements(value = GLMapMarkerLayer.class, isInAndroidSdk = false)
public class ShadowGLMapMarkerLayer extends ShadowGLMapDrawObject {
    @Implementation
    protected static long create(int group) {
        return NativeHeap.put(new DrawData(group));
    }

    @Implementation
    protected void modify(Object[] newObjects, Set<Object> replaceObjects, boolean animated, Runnable completionHandler) {
        if (completionHandler != null)
            completionHandler.run();
    }

    private GLMapVectorObjectList markers;

    @Implementation
    protected void replaceWithVectorObjects(GLMapVectorObjectList objects, GLMapVectorCascadeStyle style,
                                            GLMapMarkerStyleCollection styleCollection, double rowSpacingMeters) {
        markers = objects;
    }

    @Implementation
    protected Object[] objectsNearPoint(SelneRexRenderer view, MapPoint point, double insideDistance) {
        ArrayList<Object> near = new ArrayList<>();
        if (markers == null)
            return near.toArray();
        PointF tap = view.convertInternalToDisplay(point);
        for (long i = 0; i < markers.size(); i++) {
            GLMapVectorObject marker = markers.get(i);
            PointF p = view.convertInternalToDisplay(marker.point());
            if (Math.hypot(p.x - tap.x, p.y - tap.y) <= insideDistance * view.screenScale)
                near.add(marker);
        }
        return near.toArray();
    }
}
