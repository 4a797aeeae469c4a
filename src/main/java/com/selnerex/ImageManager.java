/*
 * Loads image assets through an AssetManager and returns Android Bitmaps, rendering vector images
 * stored as protobuf-encoded SVG trees and copying raster images into ARGB_8888 bitmaps. For a
 * vector image, renderSVG sizes a bitmap from the root frame, then the two drawSvg methods walk
 * the element tree depth-first on one Canvas. Each element saves the canvas, lets
 * applyGeneralParams concatenate its transform and derive a SvgRenderContext (alpha, fill, stroke,
 * fill rule), draws its path, recurses into children and restores. Gradient fills are resolved by
 * id with findElementByID, and buildPath turns each path element into an android.graphics.Path.
 */
package com.selnerex;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.FillType;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.webkit.MimeTypeMap;

import java.io.InputStream;

import com.selnerex.proto.Svg.ProtoAffineTransformMatrix;
import com.selnerex.proto.Svg.ProtoColor;
import com.selnerex.proto.Svg.ProtoCurve;
import com.selnerex.proto.Svg.ProtoPoint;
import com.selnerex.proto.Svg.ProtoSVGElement;
import com.selnerex.proto.Svg.ProtoSVGElementGradient;
import com.selnerex.proto.Svg.ProtoSVGElementPath;
import com.selnerex.proto.Svg.ProtoSVGElementPath.PathPoint;
import com.selnerex.proto.Svg.ProtoSVGGeneralParams;
import com.selnerex.proto.Svg.ProtoSVGPaint;
import com.selnerex.proto.Svg.ProtoSVGRoot;

public class ImageManager {
    private AssetManager assetManager;
    /**
     * Multiplies every scale passed to the SVG renderers, so vector output is sized in device
     * pixels.
     */
    public float screenScale;

    /**
     * Uses the given screen scale as is, with no rounding.
     */
    public ImageManager(AssetManager assetManager, float screenScale) {
        this.assetManager = assetManager;
        this.screenScale = screenScale;
    }

    public ImageManager(AssetManager assetManager, Display display) {
        this.assetManager = assetManager;

        // With the rounding below, a scaledDensity of 1.3 becomes 2.6, rounds to 3 and halves to
        // 1.5, while 2.1 becomes 4.2, then 4, then 2.0.
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Round the scaled density to the nearest multiple of 0.5
        screenScale = Math.round(metrics.scaledDensity * 2.0f) / 2.0f;
        Log.w("ImageManager", String.format("Density %f (dpi=%d, scale=%f)", metrics.density, metrics.densityDpi, metrics.scaledDensity));
    }

    /**
     * Inherited drawing state handed down the element tree; a child that overrides anything gets
     * its own copy, so the parent's context is never changed.
     */
    private class SvgRenderContext {
        int alpha;
        ProtoSVGPaint fill, stroke;
        FillType fillType;

        SvgRenderContext() {
            alpha = 255;
            fillType = Path.FillType.EVEN_ODD;
        }

        /**
         * Shallow copy: fill and stroke stay references to the same paint messages.
         */
        SvgRenderContext(SvgRenderContext initContext) {
            this.alpha = initContext.alpha;
            this.stroke = initContext.stroke;
            this.fill = initContext.fill;
            this.fillType = initContext.fillType;
        }
    }

    /**
     * Derives the context for one element and applies its transform to the canvas. A new context
     * is made only when opacity, fill or stroke is present; otherwise the caller's context object
     * itself is returned. The transform is concatenated onto the canvas and stays in force until
     * the caller restores the canvas.
     */
    private SvgRenderContext applyGeneralParams(ProtoSVGGeneralParams params, final SvgRenderContext context, Canvas canvas) {
        SvgRenderContext renderContext = null;

        if (params.hasOpacity()) {
            if (renderContext == null)
                renderContext = new SvgRenderContext(context);

            // Opacity compounds down the tree and truncates: 255 times 0.5 gives 127, and a nested
            // 0.5 then gives 63.
            renderContext.alpha = (int) (renderContext.alpha * params.getOpacity());
        }

        if (params.hasFill()) {
            if (renderContext == null)
                renderContext = new SvgRenderContext(context);

            renderContext.fill = params.getFill();
            // Without an odd flag the inherited fill rule stays, which starts as EVEN_ODD; true
            // selects EVEN_ODD and false selects WINDING.
            if (renderContext.fill.hasOdd())
                renderContext.fillType = renderContext.fill.getOdd() ? Path.FillType.EVEN_ODD
                        : Path.FillType.WINDING;
        }

        if (params.hasStroke()) {
            if (renderContext == null)
                renderContext = new SvgRenderContext(context);

            renderContext.stroke = params.getStroke();
        }

        if (params.hasTransform()) {
            Matrix transformMtx = new Matrix();
            ProtoAffineTransformMatrix transform = params.getTransform();

            // Each missing coefficient falls back to the identity matrix value.
            final float a = (float) (transform.hasA() ? transform.getA() : 1.0f);
            final float b = (float) (transform.hasB() ? transform.getB() : 0.0f);
            final float c = (float) (transform.hasC() ? transform.getC() : 0.0f);
            final float d = (float) (transform.hasD() ? transform.getD() : 1.0f);
            final float tx = (float)(transform.hasTx() ? transform.getTx() : 0.0f);
            final float ty = (float)(transform.hasTy() ? transform.getTy() : 0.0f);

            // Android's row-major 3x3 layout, so a point maps to x' = a*x + c*y + tx and y' = b*x
            // + d*y + ty.
            transformMtx.setValues(new float[]{
                    a, c, tx,
                    b, d, ty,
                    0, 0, 1
            });

            canvas.concat(transformMtx);
        }

        return (renderContext != null) ? renderContext : context;
    }

    private Paint createPaint() {
        Paint result = new Paint();
        result.setAntiAlias(true);
        result.setDither(true);
        return result;
    }

    /**
     * Draws every top-level child of the root with the same starting context.
     */
    private void drawSvg(final ProtoSVGRoot root, Canvas canvas, final SvgRenderContext context) {
        final ProtoSVGGeneralParams params = root.getParams();
        for (int childIdx = 0; childIdx < params.getChildsCount(); childIdx++)
            drawSvg(root, params.getChilds(childIdx), canvas, context);
    }

    /**
     * Draws one element and its subtree. The save and the final restore bracket everything, so
     * transforms applied for this element or its group or defs never reach its siblings. A group
     * or defs on the same element starts from the context produced by its path params, if any, and
     * their children are drawn as well.
     */
    private void drawSvg(final ProtoSVGRoot root, final ProtoSVGElement elem, Canvas canvas, final SvgRenderContext initContext) {
        Paint paint;
        SvgRenderContext context = initContext;
        canvas.save();

        if (elem.hasPath()) {
            // Path params are applied before any drawing, so their transform also covers the fill
            // and stroke below.
            context = applyGeneralParams(elem.getPath().getParams(), initContext, canvas);

            // Fill path
            if (context.fill != null) {
                // A fill with paintOff set draws nothing, not even the default black.
                if (!context.fill.getPaintOff()) {
                    if (context.fill.hasRefId()) {
                        // A reference that finds no element, or an element that is not a gradient,
                        // leaves the path unfilled.
                        final ProtoSVGElement referencedElem = findElementByID(root, context.fill.getRefId());
                        if (referencedElem != null && referencedElem.hasGradient()) {
                            final ProtoSVGElementGradient referencedGradient = referencedElem.getGradient();
                            boolean concatedTransformMtx = false;

                            // The gradient transform gets its own save so that it can be undone
                            // after the fill, before the stroke is drawn.
                            if (referencedGradient.hasGradientTransform()) {
                                canvas.save();

                                concatedTransformMtx = true;

                                ProtoAffineTransformMatrix transform = referencedGradient.getGradientTransform();
                                Matrix transformMtx = new Matrix();
                                transformMtx.setValues(new float[]{
                                        transform.getA(), transform.getC(), transform.getTx(),
                                        transform.getB(), transform.getD(), transform.getTy(),
                                        0, 0, 1
                                });

                                canvas.concat(transformMtx);
                            }

                            Shader shader = null;
                            final int referencedGradientStopsCount = referencedGradient.getStopsCount();
                            int[] colors = new int[referencedGradientStopsCount];
                            float[] offsets = new float[referencedGradientStopsCount];
                            for (int stopIdx = 0; stopIdx < referencedGradientStopsCount; stopIdx++) {
                                ProtoSVGElementGradient.GradientStop stop = referencedGradient.getStops(stopIdx);
                                ProtoColor color = stop.getColor();

                                // Offsets are passed straight to the shader, which expects
                                // positions from 0 to 1 in stop order.
                                offsets[stopIdx] = stop.getOffset();
                                // Stop alpha is a fraction: 0.5 gives (int) 127.5 = 127; without
                                // it the stop is opaque, and the context alpha is not applied to
                                // gradient colours.
                                if (stop.hasAlpha())
                                    colors[stopIdx] = Color.argb((int) (stop.getAlpha() * 255), color.getR(), color.getG(), color.getB());
                                else
                                    colors[stopIdx] = Color.rgb(color.getR(), color.getG(), color.getB());
                            }

                            // A start and end point select a linear gradient, otherwise a centre
                            // and radius select a radial one; with neither, no paint is made and
                            // the fill is skipped.
                            if (referencedGradient.hasStartPoint() && referencedGradient.hasEndPoint()) {
                                final ProtoPoint startPoint = referencedGradient.getStartPoint();
                                final ProtoPoint endPoint = referencedGradient.getEndPoint();

                                shader = new LinearGradient(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(),
                                        colors, offsets, TileMode.CLAMP);

                                paint = createPaint();
                            }
                            else if (referencedGradient.hasCenter() && referencedGradient.hasR()) {
                                final ProtoPoint center = referencedGradient.getCenter();

                                shader = new RadialGradient(center.getX(), center.getY(), referencedGradient.getR(),
                                        colors, offsets, TileMode.CLAMP);

                                paint = createPaint();
                            }
                            else
                                paint = null;

                            if (paint != null) {
                                paint.setShader(shader);
                                paint.setStyle(Paint.Style.FILL);

                                canvas.drawPath(buildPath(elem.getPath(), context), paint);
                            }

                            if (concatedTransformMtx)
                                canvas.restore();
                        }
                    }
                    else {
                        paint = createPaint();
                        // A fill with no colour paints black at the context alpha.
                        if (context.fill.hasColor()) {
                            final ProtoColor color = context.fill.getColor();
                            paint.setARGB(context.alpha, color.getR(), color.getG(), color.getB());
                        }
                        else
                            paint.setARGB(context.alpha, 0, 0, 0);

                        paint.setStyle(Paint.Style.FILL);

                        canvas.drawPath(buildPath(elem.getPath(), context), paint);
                    }
                }
            }
            else {
                // With no fill in the context at all, the path is still filled in black, as SVG
                // does by default.
                paint = createPaint();
                paint.setARGB(context.alpha, 0, 0, 0);
                paint.setStyle(Paint.Style.FILL);

                canvas.drawPath(buildPath(elem.getPath(), context), paint);
            }

            // Stroke path
            if (context.stroke != null && !context.stroke.getPaintOff()) {
                // A stroke is drawn only when it carries a colour; its width is in path units,
                // since the canvas is already scaled.
                if (context.stroke.hasColor()) {
                    final ProtoColor color = context.stroke.getColor();

                    paint = createPaint();
                    paint.setARGB(context.alpha, color.getR(), color.getG(), color.getB());
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(context.stroke.getStrokeWidth());

                    canvas.drawPath(buildPath(elem.getPath(), context), paint);
                }
            }


        }
        // Group children inherit the context derived from the group params.
        if (elem.hasGroup()) {
            ProtoSVGGeneralParams groupParams = elem.getGroup();
            SvgRenderContext groupRenderContext = applyGeneralParams(groupParams, context, canvas);

            for (int childIdx = 0; childIdx < groupParams.getChildsCount(); childIdx++)
                drawSvg(root, groupParams.getChilds(childIdx), canvas, groupRenderContext);
        }
        // Defs children go through the same drawing path as group children.
        if (elem.hasDefs()) {
            ProtoSVGGeneralParams defsParams = elem.getDefs();
            SvgRenderContext defsRenderContext = applyGeneralParams(defsParams, context, canvas);

            for (int childIdx = 0; childIdx < defsParams.getChildsCount(); childIdx++)
                drawSvg(root, defsParams.getChilds(childIdx), canvas, defsRenderContext);
        }

        // Undoes every transform and nested save made while drawing this element.
        canvas.restore();
    }

    /**
     * Depth-first search for a gradient element whose params carry the given id; no other element
     * kind can match. Defs children are searched before group children, so the first match in that
     * order wins among duplicate ids.
     */
    private ProtoSVGElement findElementByID(final ProtoSVGRoot root, final ProtoSVGElement elem, final String id) {
        if (elem.hasGradient() && elem.getGradient().getParams().hasId()
                && elem.getGradient().getParams().getId().equals(id)) {
            return elem;
        }
        else {
            ProtoSVGElement found;
            // On an element without defs or group these getters return an empty message, so the
            // loops run zero times.
            for (int defIdx = 0; defIdx < elem.getDefs().getChildsCount(); defIdx++)
                if ((found = findElementByID(root, elem.getDefs().getChilds(defIdx), id)) != null)
                    return found;

            for (int grpIdx = 0; grpIdx < elem.getGroup().getChildsCount(); grpIdx++)
                if ((found = findElementByID(root, elem.getGroup().getChilds(grpIdx), id)) != null)
                    return found;
        }

        return null;
    }

    /**
     * Searches the root's children in order and returns null when no gradient has the id.
     */
    private ProtoSVGElement findElementByID(final ProtoSVGRoot root, final String id) {
        ProtoSVGElement found;
        final ProtoSVGGeneralParams params = root.getParams();
        for (int childIdx = 0; childIdx < params.getChildsCount(); childIdx++)
            if ((found = findElementByID(root, params.getChilds(childIdx), id)) != null)
                return found;

        return null;
    }

    /**
     * Renders the tree into a new bitmap. The effective scale is scale times screenScale; a 24 by
     * 24 frame at scale 1 and screenScale 1.5 gives 36 by 36 pixels, with fractional sizes rounded
     * up by ceil. A non-zero tintColor recolours the result, so a colour value of 0 cannot be used
     * as a tint.
     */
    private Bitmap renderSVG(final ProtoSVGRoot root, float scale, int tintColor) {
        scale *= screenScale;
        final int canvasSize[] = new int[2];
        canvasSize[0] = (int) Math.ceil(root.getFrame().getW() * scale);
        canvasSize[1] = (int) Math.ceil(root.getFrame().getH() * scale);

        // Create background for canvas
        Bitmap svgBitmap = Bitmap.createBitmap(canvasSize[0], canvasSize[1], Bitmap.Config.ARGB_8888);
        Canvas canvasBitmap = new Canvas(svgBitmap);
        canvasBitmap.drawARGB(0, 0xFF, 0xFF, 0xFF);
        // The translation comes before the scale, so it is given in pixels: the bounds origin,
        // scaled, lands on bitmap pixel (0, 0).
        canvasBitmap.translate(-root.getBounds().getX() * scale, -root.getBounds().getY() * scale);
        canvasBitmap.scale(scale, scale);

        // Render path in canvas
        SvgRenderContext renderContext = new SvgRenderContext();
        drawSvg(root, canvasBitmap, renderContext);

        // Copies the image, blends the tint over it with OVERLAY, then draws the original with
        // DST_IN so only pixels where the image had alpha remain, with that alpha.
        if (tintColor != 0) {
            Bitmap tintedSvgBitmap = Bitmap.createBitmap(svgBitmap.getWidth(), svgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap = new Canvas(tintedSvgBitmap);
            Paint paint = createPaint();

            canvasBitmap.drawBitmap(svgBitmap, 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
            paint.setColor(tintColor);
            canvasBitmap.drawRect(0, 0, svgBitmap.getWidth(), svgBitmap.getHeight(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            paint.setColor(0xFFFFFFFF);
            canvasBitmap.drawBitmap(svgBitmap, 0, 0, paint);

            // The untinted bitmap is released here and only the tinted copy is returned.
            svgBitmap.recycle();
            svgBitmap = tintedSvgBitmap;
        }

        return svgBitmap;
    }

    /**
     * Builds one Path from a path element, combining every shape it holds: point commands, a
     * circle, an oval and a rectangle are all added when present. The fill rule comes from the
     * context.
     */
    Path buildPath(final ProtoSVGElementPath elem, final SvgRenderContext rc) {
        Path path = new Path();
        path.setFillType(rc.fillType);

        // Add points
        if (elem.getPointsCount() != 0) {
            for (int pointIdx = 0; pointIdx < elem.getPointsCount(); pointIdx++) {
                final PathPoint point = elem.getPoints(pointIdx);
                // Within one point the order is move, line, curve, then close, so a single point
                // can start a subpath and draw from it.
                if (point.hasMoveTo())
                    path.moveTo(point.getMoveTo().getX(), point.getMoveTo().getY());
                if (point.hasLineTo())
                    path.lineTo(point.getLineTo().getX(), point.getLineTo().getY());
                if (point.hasCurveTo()) {
                    final ProtoCurve cp = point.getCurveTo();
                    path.cubicTo(cp.getCp1X(), cp.getCp1Y(), cp.getCp2X(), cp.getCp2Y(), cp.getX(), cp.getY());
                }

                if (point.hasClosePath()) {
                    if (point.getClosePath())
                        path.close();
                }
            }
        }

        // A radius alone is enough; unset centre coordinates read as 0.
        if (elem.hasR())
            path.addCircle(elem.getCx(), elem.getCy(), elem.getR(), Direction.CCW);

        // Left, top, right, bottom are cx - rx, cy - ry, cx + rx and cy + ry; cx 10 and rx 4 span
        // 6 to 14.
        if (elem.hasCx() && elem.hasCy())
            path.addOval(new RectF(elem.getCx() - elem.getRx(), elem.getCy() - elem.getRy(), elem.getCx() + elem.getRx(),
                    elem.getCy() + elem.getRy()), Direction.CCW);

        // Add rectangle
        if (elem.hasRect()) {
            // Width and height are turned into edges: x 2 with w 10 gives left 2 and right 12.
            path.addRect(new RectF(elem.getRect().getX(), elem.getRect().getY(), elem.getRect().getX()
                    + elem.getRect().getW(), elem.getRect().getY() + elem.getRect().getH()), Direction.CCW);
        }

        return path;
    }

    /**
     * Recycles the bitmap; the caller must not draw or read it afterwards.
     */
    void close(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * Chooses the loader from the extension: "svgpb", in any case, is parsed as a protobuf SVG
     * tree and rendered, and anything else is decoded as a raster image. scale and tintColor are
     * used only for svgpb. Any exception, including a missing asset or a parse error, is logged
     * and the method returns null.
     */
    public Bitmap open(String fileName, float scale, int tintColor) {
        final String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);

        if (extension.equalsIgnoreCase("svgpb")) {
            try {
                final InputStream stream = assetManager.open(fileName);
                final ProtoSVGRoot root;
                try {
                    root = ProtoSVGRoot.parseFrom(stream);
                } finally {
                    // The stream is closed even when parsing throws; the exception still reaches
                    // the outer catch.
                    stream.close();
                }

                return renderSVG(root, scale, tintColor);
            } catch (Exception exception) {
                Log.v("ImageManager", "svgpb loading failed:" + exception.getMessage());
                exception.printStackTrace();
            }
            return null;
        } else {
            try {
                final InputStream stream = assetManager.open(fileName);
                Bitmap image;
                try {
                    image = BitmapFactory.decodeStream(stream);
                } finally {
                    stream.close();
                }

                // If decodeStream cannot decode the data it returns null, this line throws, and
                // the catch below returns null.
                int width = image.getWidth(), height = image.getHeight();
                int pixels[] = new int[width * height];

                image.getPixels(pixels, 0, width, 0, 0, width, height);
                image.recycle();

                // The copied pixels give a new ARGB_8888 bitmap whatever the decoded config was,
                // and the decoded bitmap has already been recycled.
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception exception) {
                Log.v("ImageManager", "loading failed:" + exception.getMessage());
                exception.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same as the svgpb branch of open, but parses the tree from bytes held in memory; returns
     * null on any failure.
     */
    public Bitmap renderSVG(byte[] data, float scale, int tintColor) {
        try {
            final ProtoSVGRoot root = ProtoSVGRoot.parseFrom(data);

            return renderSVG(root, scale, tintColor);
        } catch (Exception exception) {
            Log.v("ImageManager", "svgpb loading failed:" + exception.getMessage());
            exception.printStackTrace();
        }
        return null;

    }
}
