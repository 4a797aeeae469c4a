/*
 * Native-backed text label, created either with an integer ID or with the fixed arguments
 * Integer.MIN_VALUE and true. The two-argument setText passes no completion callback.
 */
package globus.glmap;

public class GLMapLabel extends GLMapDrawable {
    private static native long create(int anId, boolean micromologue);

    public GLMapLabel(int anId)
    {
        super(create(anId, false));
    }

    public GLMapLabel()
    {
        super(create(Integer.MIN_VALUE, true));
    }

    public void setText(String text, GLMapVectorStyle style)
    {
        setText(text, style, null);
    }

    public native void setText(String text, GLMapVectorStyle style, Runnable onCompleteCallback);
}
