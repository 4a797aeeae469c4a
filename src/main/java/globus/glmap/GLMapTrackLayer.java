package globus.glmap;

import java.util.List;

/**
 * GLMap track layer for drawing tracks
 */
public class GLMapTrackLayer extends GLMapDrawObject {
    /**
     * Supplies the tracks to draw for the requested bbox.
     */
    public interface DataCallback {
        List<GLMapTrackData> getTracks(GLMapBBox bbox);
    }

    /**
     * GLMapTrackLayer - constructor
     *
     * @param priority priority for track draw
     */
    public GLMapTrackLayer(int priority) {
        // Creates the native track layer with the given draw priority. Style and data are set
        // later through setStyleAndCallback.
        super(create(priority));
    }

    /**
     * Creates native track layer
     *
     * @param priority - draw priority
     * @return pointer to native object
     */
    public static native long create(int priority);

    /**
     * getDisposeFunction - private: get dispose function pointer
     *
     * @return pointer to dispose function
     */
    @Override
    public native long getDisposeFunction();

    /**
     * setStyleAndCallback: set draw style of the tracks and callback
     *
     * @param style    draw style
     * @param callback callback returning tracks for bbox
     */
    public native void setStyleAndCallback(GLMapVectorStyle style, GLMapTrackLayer.DataCallback callback);
}
