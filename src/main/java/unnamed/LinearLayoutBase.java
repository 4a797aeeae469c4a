package unnamed;

import androidx.appcompat.widget.LinearLayoutCompat;

public abstract class LinearLayoutBase extends LinearLayoutCompat implements LayoutComponent {
    /**
     * The superclass is always given a null context.
     */
    protected LinearLayoutBase() {
        super(null);
    }
}
