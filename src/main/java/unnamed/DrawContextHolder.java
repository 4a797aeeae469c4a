package unnamed;

import android.view.View;

/** The buttons of a details sheet's bottom bar (bottom_bar_realm_item). */
public final class DrawContextHolder {
    public View routeButton;
    public View shareButton;
    public View visibilityButton;
}
