package unnamed;

import globus.glmap.GLMapVectorObject;

/** A map object (a search result or an object tapped on the map) in the details panel. */
public final class ObjectDetails extends DetailsData {
    public final GLMapVectorObject vectorObject;

    public ObjectDetails(GLMapVectorObject vectorObject) {
        this.vectorObject = vectorObject;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ObjectDetails && vectorObject.equals(((ObjectDetails) obj).vectorObject);
    }

    @Override
    public int hashCode() {
        return vectorObject.hashCode();
    }
}
