package globus.glmap;

/**
 * GLMapTrack draw track GLTrackData objects with style.
 */
public class GLMapTrack extends GLMapTrackLayer {
    /**
     * GLMapTrack - constructor.
     *
     * @param trackData data for track.
     * @param priority drawobject priority
     */
    public GLMapTrack(int priority) {
        this(null, priority);
    }

    /**
     * GLMapTrack - constructor.
     *
     * @param trackData data for track.
     * @param priority drawobject priority
     */
    public GLMapTrack(GLMapTrackData trackData, int priority) {
        // The native track layer is created first, with the given draw priority.
        super(priority);
        // A null trackData is allowed; the track then has no data until setData is called.
        if (trackData != null) {
            setData(trackData);
        }
    }

    /**
     * setData: set data of the track
     *
     * @param data track data
     */
    public native void setData(GLMapTrackData data);

    /**
     * setData: set data and draw style of the track
     *
     * @param data     track data
     * @param style    draw style
     * @param callback called when the new data is shown, may be null
     */
    public native void setData(GLMapTrackData data, GLMapVectorStyle style, Runnable callback);

    /**
     * setStyle: set draw style of the track
     *
     * @param style draw style
     */
    public native void setStyle(GLMapVectorStyle style);

    /**
     * setProgressIndex: the part of the track before this point index is drawn as passed
     *
     * @param progressIndex point index, may be fractional
     */
    public native void setProgressIndex(double progressIndex);

    /**
     * setProgressEndIndex: the part of the track after this point index is drawn as passed
     *
     * @param progressEndIndex point index, may be fractional
     */
    public native void setProgressEndIndex(double progressEndIndex);

    /**
     * setProgressColor: colour of the part of the track drawn as passed
     *
     * @param color ARGB colour
     */
    public native void setProgressColor(int color);
}
