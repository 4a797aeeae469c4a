package globus.glmap;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the map SDK's missing GLMapFpsMeterDrawable: an overlay that shows the renderer's
 * actual frame rate as text in the top-left corner inside the insets.
 */
public class GLMapFpsMeterDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float actualFps;
    private int insetLeft, insetTop, insetRight, insetBottom;

    public GLMapFpsMeterDrawable(Resources resources) {
        paint.setColor(Color.RED);
        paint.setTextSize(14 * resources.getDisplayMetrics().density);
    }

    public void setActualFps(float actualFps) {
        this.actualFps = actualFps;
        invalidateSelf();
    }

    public void setInsets(int left, int top, int right, int bottom) {
        insetLeft = left;
        insetTop = top;
        insetRight = right;
        insetBottom = bottom;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(String.format("%.1f fps", actualFps), getBounds().left + insetLeft,
                getBounds().top + insetTop - paint.ascent(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
