/*
 * Map result variant that carries a map library error and passes 11 to the base constructor.
 * Equality and hashing depend only on that error.
 */
package unnamed;

import globus.glmap.GLMapError;

public final class MapResultError extends MapResult {
    public final GLMapError error;

    public MapResultError(GLMapError error) {
        super(11);
        this.error = error;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof MapResultError) && ObjectUtils.equal(this.error, ((MapResultError) obj).error);
    }

    public int hashCode() {
        return this.error.hashCode();
    }

    public String toString() {
        return "GLMap(error=" + this.error + ")";
    }
}
