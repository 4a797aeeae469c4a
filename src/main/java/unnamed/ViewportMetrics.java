/*
 * Read-only access to a viewport's scale, rotation and validity.
 */
package unnamed;

public interface ViewportMetrics {
    float getScale();

    float getRotation();

    boolean isValid();
}
