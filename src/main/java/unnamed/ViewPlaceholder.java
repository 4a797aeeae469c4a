/*
 * Wraps a View in PlaceholderBase with a bind that does nothing, so binding any ListItem2 leaves
 * the view as it is.
 */
package unnamed;

import android.view.View;

public final class ViewPlaceholder extends PlaceholderBase {
    public ViewPlaceholder(View view) {
        super(view);
    }

    @Override // unnamed.PlaceholderBase
    public final void bind(ListItem2 item) {
    }
}
