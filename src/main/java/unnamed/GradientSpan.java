/*
 * Text span that paints characters with an alpha and with a shader taken from a derived snapshot
 * state, so text picks up the gradient each time the paint is updated.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class GradientSpan extends CharacterStyle implements UpdateAppearance {
    public final GradientBrush          gradient;
    public final float                  alpha;
    public final ParcelableMutableState color;
    public final DerivedSnapshotState shader;

    public GradientSpan(GradientBrush gradient, float f) {
        this.gradient = gradient;
        this.alpha = f;
        this.color = StateFactory.mutableState(new PackedFloatPair(9205357640488583168L));
        this.shader = SnapshotStates.derive(new ComposedLambda(26,this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Alpha is applied before the shader is read, and the shader is fetched from the derived
        // state on every draw update.
        TextPaintUtils.applyAlpha(textPaint, this.alpha);
        Shader shader = (Shader) this.shader.getValue();
        textPaint.setShader(shader);
    }
}
