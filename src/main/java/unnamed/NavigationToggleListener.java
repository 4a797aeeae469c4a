package unnamed;

import androidx.car.app.navigation.model.PanModeListener;

/**
 * The car screen's pan mode (its template's pan button, kind 0 without and 1 with navigation):
 * when the host enters pan mode the map leaves the user's position (NavigatingState, whose GPS
 * button brings it back), as the screen's own scroll, fling and scale gestures do.
 */
public final class NavigationToggleListener implements PanModeListener {
    public final AndroidAutoScreen screen;
    public final int kind;

    public NavigationToggleListener(AndroidAutoScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onPanModeChanged(boolean isInPanMode) {
        if (isInPanMode) {
            screen.setMode(NavigatingState.INSTANCE);
        }
    }
}
