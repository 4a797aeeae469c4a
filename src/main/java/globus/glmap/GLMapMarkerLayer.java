/*
 * Native-backed layer of map markers. Each constructor first creates the native layer for the
 * given group, then fills it. The fill comes either from a vector object list with a cascade style
 * or from an arbitrary object array, both styled by a marker style collection. Later calls
 * replace, modify or restyle the contents, and can ask about grouping or objects near a point.
 */
package globus.glmap;

import java.util.Set;

public class GLMapMarkerLayer extends GLMapDrawObject {
    static {
        GLMapManager.loadLibrary();
    }

    public GLMapMarkerLayer(GLMapVectorObjectList objects, GLMapVectorCascadeStyle style,
                            GLMapMarkerStyleCollection styleCollection, double offset, int group) {
        super(create(group));
        replaceWithVectorObjects(objects, style, styleCollection, offset);
    }

    public GLMapMarkerLayer(Object [] objects, GLMapMarkerStyleCollection styleCollection,
                            double offset, int group){
        super(create(group));
        replace(objects, styleCollection, offset);
    }

    public native void replaceWithVectorObjects(GLMapVectorObjectList objects, GLMapVectorCascadeStyle style,
                                         GLMapMarkerStyleCollection styleCollection, double rowSpacingMeters);

    public native boolean markerIsGrouped(Object object);

    public native boolean haveObject(Object object);

    public native void replace(Object [] objects, GLMapMarkerStyleCollection styleCollection, double spacingRatio);

    public native void modify(Object[] newObjects, Set<Object> replaceObjects, boolean animated, Runnable completionHandler);

    public native Object [] objectsNearPoint(SelneRexRenderer view, MapPoint point, double insideDistance);

    public native void changeStyle(GLMapMarkerStyleCollection styleCollection);

    public static native long create(int group);

    @Override
    public native long getDisposeFunction();
}
