package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import globus.glmap.GLMapDrawAttributes;
import globus.glmap.GLMapValue;

/**
 * Robolectric shadow standing in for GLMapDrawAttributes' native getters: icon name and tint of
 * attributes made with an icon; no text.
 */
@Implements(value = GLMapDrawAttributes.class, isInAndroidSdk = false)
public class ShadowGLMapDrawAttributes {
    /** Native data of draw attributes (and styles). */
    public static final class Data {
        final String style;
        final String iconName;
        final int tint;

        Data(String style, String iconName, int tint) {
            this.style = style;
            this.iconName = iconName;
            this.tint = tint;
        }
    }

    @RealObject
    private GLMapDrawAttributes real;

    private Data data() {
        Object data = NativeHeap.of(real);
        return data instanceof Data ? (Data) data : new Data(null, null, 0);
    }

    @Implementation
    protected GLMapValue getIconName() {
        return data().iconName == null ? null : new GLMapValue(data().iconName);
    }

    @Implementation
    protected int getIconTint() {
        return data().tint;
    }

    @Implementation
    protected float getIconScale() {
        return 1;
    }
}
