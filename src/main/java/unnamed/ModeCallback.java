package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The default mode's callbacks. kind 0 and 1 run once the location permission is granted: the map
 * starts following the location (0) or also turns with the compass (1). kind 2 to 7 follow the
 * settings: the units (2: the bottom text), the trip computer (4) and the buttons shown on the map
 * (3, 5, 6, 7: the controls).
 */
public final class ModeCallback implements Runnable, Function0<Unit> {
    public final DefaultMode mode;
    public final int kind;

    public ModeCallback(DefaultMode mode, int kind) {
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public void run() {
        invoke();
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                mode.setTrackingMode(2, true);
                break;
            case 1:
                mode.setTrackingMode(3, true);
                break;
            case 2:
                mode.updateBottomText();
                break;
            case 4:
                mode.updateTripStats();
                break;
            default:
                mode.updateControls(false, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
