package unnamed;

import com.garvobex.galileo.GalileoApp;

/**
 * The default mode's map callbacks. kind 1: the map moved; the bottom text is brought up to date
 * 100 ms after the moves stop (the debouncer). kind 0: that debounced update.
 */
public final class ModeRunnable implements Runnable {
    public final DefaultMode mode;
    public final int kind;

    public ModeRunnable(DefaultMode mode, int kind) {
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            mode.debouncer.scheduledAt = 0L;
            mode.updateBottomText();
            return;
        }
        if (mode.detached || mode.fragment.getActivity() == null) {
            return;
        }
        GalileoApp app = (GalileoApp) mode.fragment.requireActivity().getApplication();
        mode.debouncer.schedule(app.getMainHandler());
    }
}
