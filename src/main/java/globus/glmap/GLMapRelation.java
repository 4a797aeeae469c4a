/*
 * Tag container for a map relation, backed by a native object. Its constructor is private, so only
 * this class or native code can construct instances. Tag access, JSON output, equality and hashing
 * all go through native methods.
 */
package globus.glmap;

public class GLMapRelation extends GLNativeObject implements GLMapTagsContainer {
    private GLMapRelation(long relHandler)
    {
        super(relHandler);
    }

    @Override
    public native long getDisposeFunction();

    @Override
    public native GLMapValue localizedName(GLMapLocaleSettings settings);

    @Override
    public native GLMapValue valueForKey(String key);

    @Override
    public native GLMapValue [] valuesForKey(String key);

    @Override
    public native void setValueForKey(String key, String value);

    @Override
    public native void copyProperties(GLMapTagsContainer suppressTags);

    public native String asJSON();

    public static native Object createFromJSONOrError(String json);

    @Override
    public boolean equals(Object other)
    {
        // Non-relations, including null, are rejected before isEqual, so the native comparison
        // only ever receives a GLMapRelation.
        return (other instanceof GLMapRelation) && isEqual((GLMapRelation)other);
    }

    private native boolean isEqual(GLMapRelation relation);

    @Override
    public native int hashCode();
}
