/*
 * Wraps one native search category and links to its parent and children in the category tree.
 * equals and hashCode are both computed by native code.
 */
package globus.glsearch;

import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLNativeObject;

public class GLSearchCategory extends GLNativeObject {

    /**
     * Private; instances are created on the native side.
     */
    private GLSearchCategory(long ptr){
        super(ptr);
    }
    @Override
    public native long getDisposeFunction();

    public native GLSearchCategory getParent();
    public native GLSearchCategory[] getChilds();
    public native String getIdentifier();
    public native String getIconName();

    public native GLMapVectorObject getRefObject();
    private native boolean nativeEquals(GLSearchCategory other);
    @Override
    public native int hashCode();

    public native GLMapValue localizedName(GLMapLocaleSettings locale);

    @Override
    public boolean equals(Object other){
        // The instanceof check rejects null and foreign types before the native comparison runs.
        if (!(other instanceof GLSearchCategory))
            return false;

        return nativeEquals((GLSearchCategory)other);
    }

    public native void fillObjectCategory(GLMapVectorObject obj);
}
