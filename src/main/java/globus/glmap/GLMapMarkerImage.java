/*
 * Holds a named bitmap with an optional offset for marker styles; the two-argument constructor
 * leaves offset null.
 */
package globus.glmap;

import android.graphics.Bitmap;
import android.graphics.Point;

public class GLMapMarkerImage {

    public String name;
    public Point offset;
    public Bitmap bitmap;

    public GLMapMarkerImage(String name, Bitmap bitmap)
    {
        this.bitmap = bitmap;
        this.name = name;
    }

    public GLMapMarkerImage(String name, Bitmap bitmap, Point offset)
    {
        this.bitmap = bitmap;
        this.offset = offset;
        this.name = name;
    }
}
