/*
 * Passes a window's attributes to WindowAttributesHelper.apply; a null window throws
 * NullPointerException first.
 */
package unnamed;

import android.view.Window;

public class WindowStyler extends WindowStylerBase {
    @Override
    public void applyWindowAttributes(Window window) {
        window.getClass();
        WindowAttributesHelper.apply(window.getAttributes());
    }
}
