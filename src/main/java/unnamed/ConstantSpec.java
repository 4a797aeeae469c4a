/*
 * A PathSegment subclass that exposes one shared instance, DEFAULT, built with the value 3 when
 * the class loads.
 */
package unnamed;

import androidx.compose.ui.graphics.PathSegment;

public final class ConstantSpec
extends PathSegment {
    public static final ConstantSpec DEFAULT;

    static {
        int n = 3 & 3;
        DEFAULT = new ConstantSpec(3);
    }

    public ConstantSpec(int n) {
        super(n);
    }
}
