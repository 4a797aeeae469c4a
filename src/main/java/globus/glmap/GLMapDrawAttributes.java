/*
 * A Java view of a native map object held by a handle: the constructor passes the handle to
 * GLNativeObject, and every getter is a native call that reads icon, text or style attributes.
 */
package globus.glmap;

public class GLMapDrawAttributes extends GLNativeObject {

    public GLMapDrawAttributes(long handle) {
        super(handle);
    }

    @Override
    public native long getDisposeFunction();
    public native GLMapValue getIconName();
    public native float getIconScale();
    public native int getIconTint();
    public native GLMapValue getText();
    public native GLMapValue getDetailsText();
    public native GLMapValue getDetailsDescription();
    public native GLMapVectorStyle getTextStyleSubset();
}
