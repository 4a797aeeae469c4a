/*
 * Radio button that reads three styled attributes: a button tint, a ripple colour and a
 * use-theme-colours flag. It can also derive a four-state tint from the theme's activated,
 * on-surface and surface colours. That derived tint is built once and cached. It is applied
 * through setUseMaterialThemeColors, or on attach when the flag is on and no button tint has been
 * set by then.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import com.garvobex.GalileoPro.R;

public final class MaterialRadioButton extends CompatRadioButton {
    /**
     * ColorStateList uses the first row that matches, so enabled and checked is tested first; the
     * colour array below follows the same row order.
     */
    public static final int[][] TINT_STATES = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };
    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // The context passed to super goes through MapGestureListener.wrapTheme with the default
        // radio button style, and getContext() below returns the context super received.
        super(MapGestureListener.wrapTheme(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs);
        Context context2 = getContext();
        TypedArray obtainStyledAttributes = StyledAttributes.obtain(context2, attrs, Styleables.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton, new int[0]);
        // Indexes 0 and 1 apply only when present, so an unset attribute leaves the inherited tint
        // and ripple unchanged; index 2 defaults to false.
        if (obtainStyledAttributes.hasValue(0)) {
            setButtonTintList(WriteCancelHelper.getColorStateList(context2, obtainStyledAttributes, 0));
        }
        if (obtainStyledAttributes.hasValue(1)) {
            setRippleColor(WriteCancelHelper.getColorStateList(context2, obtainStyledAttributes, 1));
        }
        this.useMaterialThemeColors = obtainStyledAttributes.getBoolean(2, false);
        // Recycled after all three indexes are read; the TypedArray must not be used afterwards.
        obtainStyledAttributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and reused afterwards, so a later theme change on this view does not
        // rebuild it.
        if (this.materialThemeTintList == null) {
            int t = IntMath.resolveColor(this, R.attr.colorControlActivated);
            int t2 = IntMath.resolveColor(this, R.attr.colorOnSurface);
            int t3 = IntMath.resolveColor(this, R.attr.colorSurface);
            int[] iArr = new int[4];
            // Each entry passes the surface colour, one other colour and a fraction to
            // IntMath.layer: enabled and checked uses colorControlActivated at 1.0, enabled and
            // unchecked uses colorOnSurface at 0.54, and both disabled rows use colorOnSurface at
            // 0.38.
            iArr[0] = IntMath.layer(t3, t, 1.0f);
            iArr[1] = IntMath.layer(t3, t2, 0.54f);
            iArr[2] = IntMath.layer(t3, t2, 0.38f);
            iArr[3] = IntMath.layer(t3, t2, 0.38f);
            this.materialThemeTintList = new ColorStateList(TINT_STATES, iArr);
        }
        return this.materialThemeTintList;
    }

    private void setRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            Drawable background = getBackground();
            // Only one wrapper level is removed; a ripple nested deeper, or any background that is
            // not a RippleDrawable, is left unchanged. A null colour list changes nothing.
            if (background instanceof DrawableWrapper) {
                background = ((DrawableWrapper) background).getDrawable();
            }
            if (background instanceof RippleDrawable) {
                ((RippleDrawable) background).setColor(colorStateList);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already set, from the attribute or from code, takes precedence over the theme
        // colours.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any button tint, including one set from attributes.
            setButtonTintList(null);
        }
    }
}
