package globus.glmap;

/**
 * Class represents settings for rendering vector data
 */
public class GLMapVectorCascadeStyle extends GLNativeObject {
    /**
     * Colour function for tinted icons: gets the tint and a colour of the icon, returns the colour
     * to draw.
     */
    public interface TintFunction {
        int apply(int tint, int color);
    }

    static {
        // The native library must be loaded before createStyle is called.
        GLMapManager.loadLibrary();
    }

    /**
     * Constructor for vector style instance
     *
     * @param nativeObject pointer to vector style
     */
    public GLMapVectorCascadeStyle(long nativeObject) {
        // Wraps an existing native cascade style pointer.
        super(nativeObject);
    }

    /**
     * Creates cascade style from string
     *
     * @param filter style string
     * @return object
     */
    public static native GLMapVectorCascadeStyle createStyle(String filter);

    /**
     * Return pointer to dispose function
     *
     * @return pointer to dispose function
     */
    @Override
    public native long getDisposeFunction();
}
