/*
 * Builds an edge path from one addArc call with arguments 0, width times sweepAngle, 180 and 90,
 * followed by one straight line.
 */
package unnamed;

public final class ArcShape extends CategoryStrategy {
    @Override // unnamed.CategoryStrategy
    public final void buildPath(EdgePath edgePath, float width, float sweepAngle) {
        edgePath.addArc(0.0f, sweepAngle * width, 180.0f, 90.0f);
        float f = width * sweepAngle;
        // sin 90° is 1 and sin 0° is 0, so the line ends at (f, 0); for width 10 and sweepAngle
        // 0.5 that is (5, 0).
        edgePath.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * f), (float) (Math.sin(Math.toRadians(0.0d)) * f));
    }
}
