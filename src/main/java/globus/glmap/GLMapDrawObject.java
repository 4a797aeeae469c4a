package globus.glmap;

/**
 * Common class for all drawable components of {@link SelneRex}.
 *
 * @see GLMapDrawable
 * @see GLMapImageGroup
 */
public abstract class GLMapDrawObject extends GLNativeObject {
    /**
     * Takes a handle already made by a subclass's static native create method. The handle must
     * exist when super() runs, so it is built inside the super call's argument.
     */
    public GLMapDrawObject(long objectID) {
        super(objectID);
    }

    /**
     * Returns a value, which indicates position of this object in the z-order of the parent
     * {@link SelneRex}.
     *
     * @return A z-index of the drawable.
     */
    public native int getDrawOrder();

    /**
     * Sets whether this object must be hidden.
     *
     * @param hidden {@code true} to hide the object, and {@code false} to make it visible.
     */
    public native void setHidden(boolean hidden);

    /**
     * Returns whether this object is in hidden state.
     *
     * @return {@code true} if the object is hidden, and {@code false} otherwise.
     */
    public native boolean isHidden();
}
