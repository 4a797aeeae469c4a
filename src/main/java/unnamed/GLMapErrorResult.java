package unnamed;

import globus.glmap.GLMapError;

/**
 * A failed route request: the error the routing engine reported.
 */
public final class GLMapErrorResult {
    public final GLMapError error;

    public GLMapErrorResult(GLMapError error) {
        this.error = error;
    }
}
