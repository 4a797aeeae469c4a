/*
 * Draws shapes, lines, paths and images onto whatever canvas drawParams holds when the call runs.
 * It uses one lazily created fill paint and one lazily created stroke paint, both reused across
 * all calls. Each call reconfigures the shared paint through configurePaint, configureBrushPaint
 * or obtainPaint, changing a property only when its current value differs, and then passes the
 * paint to the canvas. Because the paints persist, every call sets shader, color filter, blend
 * mode and filtering explicitly, so settings left by one draw do not carry into the next.
 */
package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawTransform;
import android.graphics.Paint;
import android.graphics.Shader;

public final class PaintingDrawScope implements DrawScopeBase {
    /**
     * Holds this scope and a DrawTransform bound to the holder, both exposed through
     * getDrawContext.
     */
    public final DrawContextHolder drawContextHolder;
    public final DrawParams drawParams;
    /**
     * Each paint is created on first use and then reused; it stays null until a fill or stroke is
     * requested.
     */
    public PaintWrapper fillPaint;
    public PaintWrapper strokePaint;

    /**
     * Starts from default density, left-to-right, NoOpCanvas.INSTANCE and size 0, and draw calls
     * use whatever values drawParams holds when they run.
     */
    public PaintingDrawScope() {
        ScreenDensity density = CommonUtils.defaultDensity;
        DrawParams params = new DrawParams();
        params.density = density;
        params.layoutDirection = LayoutDirectionType.Ltr;
        params.canvas = NoOpCanvas.INSTANCE;
        params.size = 0L;
        this.drawParams = params;
        DrawContextHolder holder = new DrawContextHolder();
        holder.drawScope = this;
        holder.transform = new DrawTransform(10, holder);
        this.drawContextHolder = holder;
    }

    /**
     * Sets a solid color and clears any shader or color filter left by an earlier brush draw; it
     * also turns bitmap filtering on when it is off, whatever the style.
     */
    public static final PaintWrapper configurePaint(PaintingDrawScope scope, long color, PaintStyle style, int blendMode) {
        PaintWrapper paint = scope.obtainPaint(style);
        long current = paint.getColor();
        int stable = ColorValues.stable;
        if (!UnsignedLongs.areEqual(current, color)) {
            paint.setColor(color);
        }
        if ((Shader) paint.shader != null) {
            paint.setShader(null);
        }
        if (!ObjectUtils.areEqual((PaintColorFilter) paint.colorFilter, null)) {
            paint.setColorFilter(null);
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode);
        }
        if (!((Paint) paint.nativePaint).isFilterBitmap()) {
            paint.setFilterQuality(1);
        }
        return paint;
    }

    /**
     * Uses the stroke paint directly instead of obtainPaint. It fixes miter at 4, join 0 and blend
     * mode 3, while width and cap come from the arguments; a later obtainPaint stroke call resets
     * these from its StrokeStyle.
     */
    @Override
    public final void drawLine(long color, long start, long end, float strokeWidth, int cap) {
        DrawCanvas canvas = this.drawParams.canvas;
        PaintWrapper paint = this.strokePaint;
        if (paint == null) {
            paint = PaintFactory.createPaint();
            paint.setStyle(1);
            this.strokePaint = paint;
        }
        Paint nativePaint = (Paint) paint.nativePaint;
        long current = paint.getColor();
        int stable = ColorValues.stable;
        if (!UnsignedLongs.areEqual(current, color)) {
            paint.setColor(color);
        }
        if ((Shader) paint.shader != null) {
            paint.setShader(null);
        }
        if (!ObjectUtils.areEqual((PaintColorFilter) paint.colorFilter, null)) {
            paint.setColorFilter(null);
        }
        if (paint.blendMode != 3) {
            paint.setBlendMode(3);
        }
        if (nativePaint.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth);
        }
        if (nativePaint.getStrokeMiter() != 4.0f) {
            nativePaint.setStrokeMiter(4.0f);
        }
        if (paint.getStrokeCap() != cap) {
            paint.setStrokeCap(cap);
        }
        if (paint.getStrokeJoin() != 0) {
            paint.setStrokeJoin(0);
        }
        if (!nativePaint.isFilterBitmap()) {
            paint.setFilterQuality(1);
        }
        canvas.drawLine(start, end, paint);
    }

    @Override
    public final float getFontScale() {
        return this.drawParams.density.getFontScale();
    }

    @Override
    public final void drawCircle(float radius, long color, long center) {
        // Circles are always filled with blend mode 3, and the radius and packed center go to the
        // canvas unchanged.
        this.drawParams.canvas.drawCircle(radius, center, configurePaint(this, color, FillStyle.INSTANCE, 3));
    }

    // Fill reuses the shared fill paint; strokes reuse the stroke paint with the style's settings applied.
    public final PaintWrapper obtainPaint(PaintStyle style) {
        if (ObjectUtils.areEqual(style, FillStyle.INSTANCE)) {
            PaintWrapper fill = this.fillPaint;
            if (fill == null) {
                fill = PaintFactory.createPaint();
                fill.setStyle(0);
                this.fillPaint = fill;
            }
            return fill;
        }
        // Any other style is reported through Errors.noWhenBranchMatched; the null return follows
        // only if that call returns.
        if (!(style instanceof StrokeStyle)) {
            Errors.noWhenBranchMatched();
            return null;
        }
        PaintWrapper stroke = this.strokePaint;
        if (stroke == null) {
            stroke = PaintFactory.createPaint();
            stroke.setStyle(1);
            this.strokePaint = stroke;
        }
        Paint paint = (Paint) stroke.nativePaint;
        // Each stroke property is copied from the style only when it differs; for example, a width
        // of 2 on a paint already at 2 makes no setter call.
        if (paint.getStrokeWidth() != ((StrokeStyle) style).width) {
            stroke.setStrokeWidth(((StrokeStyle) style).width);
        }
        if (stroke.getStrokeCap() != ((StrokeStyle) style).cap) {
            stroke.setStrokeCap(((StrokeStyle) style).cap);
        }
        if (paint.getStrokeMiter() != ((StrokeStyle) style).miter) {
            paint.setStrokeMiter(((StrokeStyle) style).miter);
        }
        if (stroke.getStrokeJoin() != ((StrokeStyle) style).join) {
            stroke.setStrokeJoin(((StrokeStyle) style).join);
        }
        return stroke;
    }

    @Override
    public final DrawContextHolder getDrawContext() {
        return this.drawContextHolder;
    }

    @Override
    public final void drawPath(PathWrapper path, PaintBrush brush, float alpha, PaintStyle style, int blendMode) {
        // Brush paths clear the color filter and request filter quality 1.
        this.drawParams.canvas.drawPath(path, configureBrushPaint(brush, style, alpha, null, blendMode, 1));
    }

    @Override
    public final float getDensity() {
        return this.drawParams.density.getDensity();
    }

    @Override
    public final LayoutDirectionType getLayoutDirection() {
        return this.drawParams.layoutDirection;
    }

    /**
     * With a brush, the brush configures the paint for the given alpha and the current size.
     * Without one, the shader is cleared and the paint becomes black with the given alpha, which
     * is the mode drawImageRect uses.
     */
    public final PaintWrapper configureBrushPaint(PaintBrush brush, PaintStyle style, float alpha, PaintColorFilter colorFilter, int blendMode, int filterQuality) {
        PaintWrapper paint = obtainPaint(style);
        Paint nativePaint = (Paint) paint.nativePaint;
        if (brush != null) {
            brush.applyTo(alpha, getSize(), paint);
        } else {
            if ((Shader) paint.shader != null) {
                paint.setShader(null);
            }
            long current = paint.getColor();
            long black = ColorValues.BLACK;
            if (!UnsignedLongs.areEqual(current, black)) {
                paint.setColor(black);
            }
            // Alpha is compared on the 0..1 scale: a stored alpha of 128 reads as 128/255 ≈ 0.502,
            // so a request of 0.5 still calls setAlpha.
            if (nativePaint.getAlpha() / 255.0f != alpha) {
                paint.setAlpha(alpha);
            }
        }
        if (!ObjectUtils.areEqual((PaintColorFilter) paint.colorFilter, colorFilter)) {
            paint.setColorFilter(colorFilter);
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode);
        }
        // Filtering counts as 1 when on and 0 when off, so asking for 0 on a filtering paint calls
        // setFilterQuality(0).
        if ((nativePaint.isFilterBitmap() ? 1 : 0) != filterQuality) {
            paint.setFilterQuality(filterQuality);
        }
        return paint;
    }

    @Override
    public final void drawColoredPath(PathWrapper path, long color, PaintStyle style) {
        this.drawParams.canvas.drawPath(path, configurePaint(this, color, style, 3));
    }

    @Override
    public final void drawImageRect(BitmapImage image, long srcOffset, long srcSize, long dstOffset, float alpha, PaintColorFilter colorFilter, int filterQuality) {
        // Images use the fill paint with no brush, so the paint is black with the requested alpha,
        // color filter and quality.
        this.drawParams.canvas.drawImageRect(image, srcOffset, srcSize, dstOffset, configureBrushPaint(null, FillStyle.INSTANCE, alpha, colorFilter, 3, filterQuality));
    }

    @Override
    public final void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, PaintStyle style) {
        // Each packed long holds a float's bits in its high 32 bits (x or width) and its low 32
        // bits (y or height), giving bounds left=x, top=y, right=x+width and bottom=y+height.
        this.drawParams.canvas.drawArc(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 4294967295L)), Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 4294967295L)) + Float.intBitsToFloat((int) (topLeft & 4294967295L)), startAngle, sweepAngle, configurePaint(this, color, style, 3));
    }

    @Override
    public final void drawRect(int blendMode, long color, long topLeft, long size) {
        // With topLeft (10, 20) and size (30, 40), the rectangle spans 10..40 across and 20..60
        // down; the blend mode comes from the caller.
        this.drawParams.canvas.drawRect(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 4294967295L)), Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 4294967295L)) + Float.intBitsToFloat((int) (topLeft & 4294967295L)), configurePaint(this, color, FillStyle.INSTANCE, blendMode));
    }

    @Override
    public final void drawRoundRect(long color, long topLeft, long size, long cornerRadius, PaintStyle style) {
        // cornerRadius packs the x radius in the high bits and the y radius in the low bits, the
        // same layout as topLeft and size.
        this.drawParams.canvas.drawRoundRect(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 4294967295L)), Float.intBitsToFloat((int) (topLeft >> 32)) + Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 4294967295L)) + Float.intBitsToFloat((int) (topLeft & 4294967295L)), Float.intBitsToFloat((int) (cornerRadius >> 32)), Float.intBitsToFloat((int) (cornerRadius & 4294967295L)), configurePaint(this, color, style, 3));
    }
}
