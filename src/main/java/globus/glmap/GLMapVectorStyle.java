package globus.glmap;

/**
 * Class represents settings for rendering vector data
 */
public class GLMapVectorStyle extends GLMapDrawAttributes {
    static {
        // The native library must be loaded before createStyle is called.
        GLMapManager.loadLibrary();
    }

    /**
     * Constructor for vector style instance
     *
     * @param nativeObject pointer to vector style.
     */
    public GLMapVectorStyle(long nativeObject) {
        // Wraps an existing native vector style pointer.
        super(nativeObject);
    }

    /**
     * Creates style from string
     *
     * @param style Style string.
     * @return object
     */
    public static native GLMapVectorStyle createStyle(String style);

    /**
     * Creates draw attributes that show the given icon with the given tint
     *
     * @param iconName icon name.
     * @param tint     tint colour.
     * @return object
     */
    public static native GLMapVectorStyle createWithIconAndTint(String iconName, int tint);

    /**
     * Return pointer to dispose function
     *
     * @return pointer to dispose function
     */
    @Override
    public native long getDisposeFunction();

}
