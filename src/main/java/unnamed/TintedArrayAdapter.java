/*
 * Adapter for an ExposedDropdownField's string options that highlights the row whose text equals
 * the field's current text. updateColors derives rippleColors and textColors from the menu's
 * textColors and accentColor, and getView reads them. Rows therefore reflect the menu colors as of
 * the last updateColors call, which the constructor makes once.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter {
    public ColorStateList rippleColors;
    public ColorStateList textColors;
    public final ExposedDropdownField menu;

    public TintedArrayAdapter(ExposedDropdownField menu, Context context, int resource, String[] objects) {
        super(context, resource, (Object[]) objects);
        this.menu = menu;
        this.updateColors();
    }

    public final void updateColors() {
        ColorStateList rippleColors = this.menu.textColors;
        if (rippleColors != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[0]
            };
            // The ripple uses the menu's pressed text color, or 0 if it has none, while pressed,
            // and 0 in every other state.
            rippleColors = new ColorStateList(states, new int[]{rippleColors.getColorForState(new int[]{android.R.attr.state_pressed}, 0), 0});
        } else {
            rippleColors = null;
        }

        this.rippleColors = rippleColors;
        ColorStateList textColors;
        // Needs a nonzero accentColor and a present textColors; otherwise textColors stays null.
        if (this.menu.accentColor != 0 && this.menu.textColors != null) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed},
                    new int[0]
            };
            int selectedColor = this.menu.textColors.getColorForState(new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, 0);
            int hoverColor = this.menu.textColors.getColorForState(new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, 0);
            // A minus sign on an attribute means that state must be absent, so the selected and
            // hovered colors apply only when not pressed. Each blends the menu's color for that
            // state with the accent, and all other states get the plain accent.
            textColors = new ColorStateList(states, new int[]{
                    ColorBlend.blend(selectedColor, this.menu.accentColor),
                    ColorBlend.blend(hoverColor, this.menu.accentColor),
                    this.menu.accentColor
                                                               });
        } else {
            textColors = null;
        }

        this.textColors = textColors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // contentEquals compares exact characters, so a difference in case or trailing spaces
            // makes a row not current.
            boolean isCurrent = this.menu.getText().toString().contentEquals(textView.getText());
            Drawable background = null;
            // Other rows get a null background, clearing whatever a recycled convertView still
            // carries.
            if (isCurrent && this.menu.accentColor != 0) {
                background = new ColorDrawable(this.menu.accentColor);
                if (this.rippleColors != null) {
                    background.setTintList(this.textColors);
                    RippleDrawable rippleDrawable = new RippleDrawable(this.rippleColors, background, (Drawable) null);
                    FocusRingDrawable indicatorDrawable = FocusRingDrawable.f(this.getContext(), rippleDrawable, (Drawable) null);
                    // The FocusRingDrawable only receives focusRingInsets in C.x; the background
                    // that gets set is still the ripple.
                    if (indicatorDrawable != null) {
                        indicatorDrawable.C.x = this.menu.focusRingInsets;
                    }
                    background = rippleDrawable;
                }
            }
            textView.setBackground(background);
        }
        return view;
    }
}
