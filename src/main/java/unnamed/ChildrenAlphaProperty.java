/*
 * Animatable Float property of a ViewGroup: set stores the value in a view tag and copies it to
 * each direct child's alpha, and get reads that tag back.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.garvobex.GalileoPro.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty childrenAlphaProperty = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    @Override
    public Object get(Object view) {
        Float alpha = (Float) ((ViewGroup) view).getTag(R.id.mtrl_internal_children_alpha_tag);
        if (alpha != null) {
            return alpha;
        }

        // A group whose tag was never set reports fully opaque.
        return 1.0F;
    }

    @Override
    public void set(Object view, Object value) {
        ViewGroup group = (ViewGroup) view;
        Float alpha = (Float) value;
        float alphaValue = alpha;
        group.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int childCount = group.getChildCount();

        // Only children present now are changed; children added later keep their own alpha.
        for (int i = 0; i < childCount; ++i) {
            group.getChildAt(i).setAlpha(alphaValue);
        }

    }

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }
}
