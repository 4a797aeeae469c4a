/*
 * Holds no state and ignores its arguments, null ones included; one shared INSTANCE serves every
 * caller. A caller's first call on it, whether a draw, a transform, a clip, a save or a depth
 * toggle, ends that caller's drawing with an exception.
 */
package unnamed;

/**
 * A canvas on which every operation throws {@link UnsupportedOperationException}.
 */
public final class UnsupportedPathBuilder implements DrawCanvas {
    /**
     * Stateless, so a single instance can be shared freely.
     */
    public static final UnsupportedPathBuilder INSTANCE = new UnsupportedPathBuilder();

    @Override
    public final void drawImage(ImageHandle image, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void translate(float v, float v2) {
        // Transform calls fail as well, so a caller cannot even set up a matrix before drawing.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rotate(float v) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawCircle(float radius, long center, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageRect(ImageHandle image, long v1, long v2, long v3, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(ShapePath path, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRoundRect(float x, float y, float v3, float v4, float v5, float v6, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void save() {
        // save throws, so a caller never reaches a matching restore, which would also throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long v1, long v2, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(float v1, float v2, float v3, float v4, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void concat(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipPath(ShapePath path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float v1, float v2, float v3, float v4, int op) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void scale(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void enableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void saveLayer(Bounds bounds, DrawPaint paint) {
        // Throws before looking at bounds or paint, so null arguments make no difference.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void disableZ() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArc(float x, float y, float x1, float y1, float x2, float y2, DrawPaint paint) {
        throw new UnsupportedOperationException();
    }
}
