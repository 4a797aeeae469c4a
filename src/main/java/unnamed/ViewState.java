/*
 * Declares mutable state with no behavior; other code reads and writes its public fields directly.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.graphics.drawable.ColorDrawable;

public abstract class ViewState {
    public int primaryValue;
    public int secondaryValue;
    public VelocityPair velocity;
    public boolean active;
    public ColorDrawable background;
    public Insets insets;
}
