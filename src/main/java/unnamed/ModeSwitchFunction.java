/*
 * Builds draw-time lambdas whose behaviour depends on the constructor used: one stores mode 0 with
 * a Function0, the other mode 1 with a StateFlowSource. invoke switches on mode to cast the shared
 * payload and its input. Mode 0 wraps content drawing in an OutlineDrawer with a rounded outline.
 * Mode 1 fills a rounded rectangle with the flow's current color, optionally strokes its border
 * when flag is set, then draws the content.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ModeSwitchFunction implements Function1 {
    public final int mode;
    public final long timeout;
    public final Object payload;
    public final boolean flag;

    public ModeSwitchFunction(long timeout, Function0 payload, boolean flag) {
        this.mode = 0;
        this.timeout = timeout;
        this.payload = payload;
        this.flag = flag;
    }

    public ModeSwitchFunction(boolean flag, long timeout, StateFlowSource payload) {
        this.mode = 1;
        this.flag = flag;
        this.timeout = timeout;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.mode) {
            case 0: {
                Function0 function = (Function0) this.payload;
                DrawCacheScope drawWithContent = (DrawCacheScope) input;
                // The corner radius is half the float held in the high 32 bits of the cached size,
                // so a high float of 120 gives a radius of 60.
                ShapeOutline outline = MathUtils3.roundedOutline(drawWithContent, Float.intBitsToFloat((int) (drawWithContent.cacheParams.getSize() >> 32)) / 2.0f);
                ColorLambda color = new ColorLambda(this.timeout, 5);
                return drawWithContent.onDrawWithContent(new OutlineDrawer(function, this.flag, outline, color));
            }
            default: {
                StateFlowSource track = (StateFlowSource) this.payload;
                DrawScopeDelegate drawScope = (DrawScopeDelegate) input;
                float radiusX = drawScope.toPx(8.0f);
                float radiusY = drawScope.toPx(8.0f);
                // corner radius packed as two floats (x in the high, y in the low 32 bits)
                long offsetPx = (long) Float.floatToRawIntBits(radiusX) << 32 | Float.floatToRawIntBits(radiusY) & 0xffffffffL;
                DrawScope2.drawRoundRect(drawScope, ((ColorValue) track.getValue()).value, 0L, 0L, offsetPx, null, 246);
                if (this.flag) {
                    long sizePx = drawScope.drawParams.getSize();
                    StrokeStyle strokeStyle = new StrokeStyle(drawScope.toPx(2.0f), 0.0f, 0, 0, 30);
                    // timeout goes into the same argument slot in which the fill above gets the
                    // flow's color value.
                    DrawScope2.drawRoundRect(drawScope, this.timeout, 0L, sizePx, offsetPx, strokeStyle, 226);
                }
                // The content is drawn after both rectangles, so it is painted over the fill and
                // the border.
                drawScope.drawContent();
                return Unit.INSTANCE;
            }
        }
    }
}
