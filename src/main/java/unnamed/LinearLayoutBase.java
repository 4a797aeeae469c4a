package unnamed;

import android.content.Context;
import androidx.appcompat.widget.LinearLayoutCompat;

public abstract class LinearLayoutBase extends LinearLayoutCompat implements LayoutComponent {
    /**
     * The superclass is given the view's context.
     */
    protected LinearLayoutBase(Context context) {
        super(context);
    }
}
