/*
 * Holds an oval's bounds with a start and sweep angle, and appends that arc to a path whose
 * coordinates are in another space.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPath extends nm5 {
    public static final RectF tmpRect = new RectF();
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;
    public float sweepAngle;
    public float startAngle;

    public ArcPath(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    @Override
    public final void addArcTo(Matrix matrix, Path path) {
        // Overwrites the inherited matrix a with the inverse of the given matrix. The arc is then
        // added in the oval's own frame, and the given matrix is applied again afterwards.
        Matrix matrix2 = this.a;
        matrix.invert(matrix2);
        path.transform(matrix2);
        float f = this.right;
        float f2 = this.bottom;
        // One static rectangle is reused on every call. With forceMoveTo false, arcTo joins the
        // path's current point to the arc start with a line.
        RectF rectF = tmpRect;
        rectF.set(this.left, this.top, f, f2);
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
