/*
 * Native-backed set of marker styles to which marker images are added. The convenience addStyle
 * overloads wrap a single image in a one-element array and/or pass null style and anchor. They all
 * end in the native three-argument addStyle and return its int result.
 */
package globus.glmap;

import android.graphics.Point;

public class GLMapMarkerStyleCollection extends GLNativeObject {

    static {
        GLMapManager.loadLibrary();
    }

    public GLMapMarkerStyleCollection()
    {
        super(create());
    }

    public static native long create();

    public native void setDataCallback(GLMapMarkerStyleCollectionDataCallback callback);

    public native int addStyle(GLMapMarkerImage [] markers, GLMapVectorStyle style, Point anchor);

    public int addStyle(GLMapMarkerImage [] markers)
    {
        return addStyle(markers, null, null);
    }

    public int addStyle(GLMapMarkerImage marker)
    {
        return addStyle(new GLMapMarkerImage[]{marker});
    }

    public int addStyle(GLMapMarkerImage marker, GLMapVectorStyle style, Point anchor)
    {
        return addStyle(new GLMapMarkerImage[]{marker}, style, anchor);
    }

    public native void setStyleName(int index, String name);

    public static native void setMarkerStyle(long object, int index);

    public static native void setMarkerText(long object, String text, int index, Point textAlignment, GLMapVectorStyle textStyle);

    @Override
    public native long getDisposeFunction();
}
